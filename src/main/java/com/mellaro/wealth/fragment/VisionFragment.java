/*
 * Shows a paged list of articles fetched with the user's stored login name and auth token,
 * switching between a no-network panel, an empty panel and the list. initAfterActivityCreated asks
 * for page 1 and wires pull-to-refresh, load-more and item taps. onRefresh goes back to page 1 and
 * replaces the list, while onLoadMore moves to the next page and appends to it. requestData reads
 * the shared fields index and isRefresh when it is called, and its response handler rewrites
 * visionList, which the inner adapter draws row by row and the tap listener reads by position.
 * Tapping the network panel repeats the request with whatever index and mode are current.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Vision;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

//价值模块
@SuppressWarnings("ALL")
public class VisionFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bound by ButterKnife in initView and null before it; requestData toggles these three panels
     * to show no network, no items, or the list.
     */
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    /**
     * The swipe_target id marks the child that SwipeToLoadLayout scrolls.
     */
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The list the adapter draws and the tap listener reads; null until the first successful
     * refresh, then replaced on refresh and appended to on load more.
     */
    private List<Vision.VisionItem> visionList;
    /**
     * Its items are copied into visionList by addAll before it is cleared, so clearing it leaves
     * the shown rows in place.
     */
    private List<Vision.VisionItem> visionListTemp;    //缓存加载更多的数据
    /**
     * Scratch fields written by getView for the row being drawn and read back a few lines later.
     */
    private String articleTitle = null;
    private String articleDesc = null;
    private Vision.VisionItem visionItem;
    /**
     * Created up front but attached to the list only after a refresh returns at least one item.
     */
    private VisionAdapter mAdapter = new VisionAdapter();
    public static final String ARTICLE_URL = "articleUrl";
    public static final String IS_SHARE = "isShare";
    public static final String FORWARD_URL = "forwardUrl";
    public static final String FORWARD_TITLE = "forwardTitle";
    public static final String FORWARD_IMG_URL = "forwardImgUrl";
    public static final String FORWARD_DESC = "forwardDesc";
    private Vision vision;
    /**
     * One-based page number sent as "page": reset to 1 on refresh, raised by one on load more,
     * lowered by one when a load more fails.
     */
    private int index = 1;
    /**
     * Read when a page is asked for. True makes its response replace visionList, false append to
     * it.
     */
    private boolean isRefresh = true;

    /**
     * Inflates without attaching to container and binds the annotated fields, which must happen
     * before any request touches them.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        //加载布局文件
        View view = inflater.inflate(R.layout.fragment_vision, container, false);
        //把View对象传递到butterknife中
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        // Runs with the initial isRefresh true and index 1, so the first response fills the list
        // from scratch.
        requestData();
        //上拉加载更多或者下拉刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter draws visionList in order with no headers, so position indexes it
                // directly.
                Vision.VisionItem listItem = visionList.get(position);
                String articleUrl = listItem.getArticleUrl();
                String forwardDesc = listItem.getArticleDesc();
                String forwardImgUrl = listItem.getForwardImgUrl();
                String forwardUrl = listItem.getForwardUrl();
                String forwardTitle = listItem.getArticleTitle();
                String isShare = listItem.getIsShare();
                // Hands the item's URLs, title, description and share flag to the detail screen.
                ActivityHelper.goVisionDetail(getActivity(), articleUrl, forwardUrl, forwardTitle, forwardImgUrl, forwardDesc, isShare);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Both fields must be set before requestData, which sends index as the page and keeps
        // isRefresh for the response.
        isRefresh = false;
        index++;
        requestData();
        // The spinner is hidden after a fixed 1000 ms whether or not the request has finished.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }


    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3 have loaded, index is 3; a refresh sends page=1 and the
        // response replaces all rows.
        isRefresh = true;
        index = 1;
        requestData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * 加载数据
     */
    private void requestData() {
        // With neither wifi nor mobile data, nothing is sent and index is left alone, so a load
        // more made offline has already moved index on and a tap on the panel asks for that next
        // page.
        if (!CommonUtil.isWifi(getContext()) && !CommonUtil.isMobile(getContext())) {
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        } else {
            // Kept per request, so an answer still pending when the other kind starts keeps its own.
            final boolean refresh = isRefresh;
            // Credentials come from shared preferences on every call, and type is always "2".
            String loginName = SPUtils.getString("login_name");
            String auth = SPUtils.getString("auth");
            Map<String, String> params = new HashMap<>();
            params.put("loginname", loginName);
            params.put("type", "2");
            // Example: from a fresh list, two load mores raise index to 3, so page=3 is sent.
            params.put("page", String.valueOf(index));
            params.put("auth", auth);
            // Sends a GET to "app_1115" with these parameters; results arrive on the Subscriber
            // below.
            RetrofitClient.getInstance(getContext(), "https://wealth.example/APP/V1/app/v111/").createBaseApi().get("app_1115", params, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed load more steps back so the same page is asked again; a retry from
                    // the network panel (still shown) never stepped forward.
                    if (!refresh && networkRl.getVisibility() != View.VISIBLE) {
                        index--;
                    }
                    UIUtils.showToastReosurce(R.string.network_is_error);
                }

                @Override
                public void onNext(BaseResponse articlesResponse) {
                    // goUnlock receives the state code of every response before it is checked.
                    ActivityHelper.goUnlock(getActivity(), String.valueOf(articlesResponse.getState()));
                    // The response is written back to JSON and parsed again as Vision to get typed
                    // data. Only state 200 is handled, and any other state leaves the list and
                    // panels as they were.
                    String resultStr = JSON.toJSONString(articlesResponse);
                    switch (String.valueOf(articlesResponse.getState())) {
                        case "200"://请求成功
                            vision = JSON.parseObject(resultStr, Vision.class);
                            // A null or empty first page shows the empty panel. Otherwise the
                            // adapter is set again, so the list re-reads the count from the new
                            // visionList.
                            if(refresh){
                                visionList = vision.getData();
                                if (visionList == null || visionList.size() == 0) {
                                    networkRl.setVisibility(View.GONE);
                                    emptyRl.setVisibility(View.VISIBLE);
                                    contentRl.setVisibility(View.GONE);
                                } else {
                                    networkRl.setVisibility(View.GONE);
                                    emptyRl.setVisibility(View.GONE);
                                    contentRl.setVisibility(View.VISIBLE);
                                    listView.setAdapter(mAdapter);
                                }
                            }else{
                                // A load more leaves emptyRl untouched and shows the list. An
                                // empty page only shows a toast and keeps index where it is.
                                networkRl.setVisibility(View.GONE);
                                contentRl.setVisibility(View.VISIBLE);
                                visionListTemp = vision.getData();
                                //加在更多数据
                                if (visionListTemp != null && visionListTemp.size() != 0) {
                                    // addAll copies the element references, so the clear on the
                                    // next line empties only the temporary list.
                                    visionList.addAll(visionListTemp);
                                    visionListTemp.clear();
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    UIUtils.showToastReosurce(R.string.no_more_data);
                                }
                            }
                            break;
                    }
                }
            });
        }

    }

    /**
     * Called through the click listener set up in the binding class, so a retry uses the current
     * index and mode.
     */
    @OnClick(R.id.network_rl)
    public void noNetwork(View view) {
        //点击没网刷新后重新加载数据
        requestData();
    }

    /**
     * Reads the fragment's visionList directly. getCount needs it non-null, which holds because
     * the adapter is attached only after a non-empty refresh has set it.
     */
    class VisionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visionList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; the tap listener reads visionList by
            // position instead of going through them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String listImgUrl = null;
            String resource = null;
            if (visionList != null) {
                // The row's values are first copied into fragment fields and then read back when
                // the views are filled in.
                visionItem = visionList.get(position);
                listImgUrl = visionItem.getListImgUrl();
                resource = visionItem.getResource();
                articleTitle = visionItem.getArticleTitle();
                articleDesc = visionItem.getArticleDesc();
            }
            ViewHolder holder;
            // A new row inflates item_vision once and caches its child views in a ViewHolder tag;
            // a recycled row takes the holder from that tag.
            if (convertView == null) {
                convertView = View.inflate(WealthApplication.getContext(), R.layout.item_vision, null);
                holder = new ViewHolder();
                holder.vision_item_iv = convertView.findViewById(R.id.vision_item_iv);
                holder.tv_vision_item_floatview = convertView.findViewById(R.id.tv_vision_item_floatview);
                holder.media_flag_iv = convertView.findViewById(R.id.media_flag_iv);
                holder.tvLabel = convertView.findViewById(R.id.vision_item_title);
                holder.tvContent = convertView.findViewById(R.id.vision_item_abstract);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (visionList != null) {
                // An empty resource is an article with no overlay, "1" shows the audio badge, and
                // "2" or "3" the video badge. Any other value keeps whatever visibility the
                // recycled row had.
                if (TextUtils.isEmpty(resource)) {
                    //文章
                    holder.tv_vision_item_floatview.setVisibility(View.GONE);
                    holder.media_flag_iv.setVisibility(View.GONE);
                } else if ("1".equals(resource)) {
                    //音频
                    holder.tv_vision_item_floatview.setVisibility(View.VISIBLE);
                    holder.media_flag_iv.setVisibility(View.VISIBLE);
                    holder.media_flag_iv.setImageResource(R.mipmap.audio_pingwei);
                } else if ("2".equals(resource) || "3".equals(resource)) {
                    //视频
                    holder.tv_vision_item_floatview.setVisibility(View.VISIBLE);
                    holder.media_flag_iv.setVisibility(View.VISIBLE);
                    holder.media_flag_iv.setImageResource(R.mipmap.video_shiye);
                }
                // Glide loads the image tied to the host activity and center-crops it into the
                // row.
                Glide.with(getActivity()).load(listImgUrl).centerCrop().into(holder.vision_item_iv);
                holder.tvLabel.setText(articleTitle);
                holder.tvContent.setText(articleDesc);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        final class ViewHolder {
            ImageView vision_item_iv;
            TextView tv_vision_item_floatview;
            ImageView media_flag_iv;
            TextView tvLabel;
            TextView tvContent;
        }
    }

}
