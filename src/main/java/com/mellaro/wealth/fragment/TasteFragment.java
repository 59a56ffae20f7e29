/*
 * Shows a paged list of articles from a remote endpoint, with pull-to-refresh and load-more, and
 * opens a tapped article in TasteH5Activity with its share fields passed as intent extras.
 * requestData builds each request from the stored login name, auth and the current page index.
 * isRefresh decides whether a response replaces mTasteList or is appended to it. The network,
 * empty and content panels are switched by connectivity and by the response. The adapter reads
 * mTasteList directly and picks one of two row layouts by whether an item has a small image URL.
 */
package com.mellaro.wealth.fragment;

import android.content.Intent;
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
import com.mellaro.wealth.activity.TasteH5Activity;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Taste;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TasteFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * View type codes returned by getItemViewType; ListView needs them in the range 0 to
     * getViewTypeCount() minus 1.
     */
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;
    /**
     * Extra keys put on the intent for TasteH5Activity.
     */
    public static final String TASTE_FORWARD_DESC = "tasteForwardDesc";
    public static final String TASTE_FORWARD_TITLE = "tasteForwardTitle";
    public static final String TASTE_FORWARD_IMG_URL = "tasteForwardImgUrl";
    public static final String TASTE_FORWARD_URL = "tasteForwardUrl";
    public static final String TASTE_ISSHARE = "tasteisShare";
    public static final String ARTICLE_URL = "articleUrl";
    /**
     * Created once and set again on each refresh; it reads mTasteList directly, so after appending
     * a notifyDataSetChanged call is enough.
     */
    private TasteAdapter mAdapter = new TasteAdapter();
    private String forwardDesc;
    private String forwardTitle;
    private String forwardUrl;
    private String forwardImgUrl;
    private Taste mTaste;
    /**
     * Backing list for the adapter and the click listener; null until the first successful
     * response, replaced on refresh, appended to on load more.
     */
    private List<Taste.TasteItem> mTasteList;
    /**
     * Holds one loaded page during load more; it is emptied once its items are copied into
     * mTasteList.
     */
    private List<Taste.TasteItem> mTasteListTemp;
    /**
     * One-based page number sent as "page"; refresh resets it to 1 and load more raises it before
     * requesting.
     */
    private int index = 1;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * True for the first load and for refresh, false for load more; onNext uses it to replace or
     * append, and onError uses it to decide whether to step the page back.
     */
    private boolean isRefresh = true;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_taste, container, false);
        // Fields must be bound here, because initAfterActivityCreated and requestData use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        // The first request runs with isRefresh true and index 1, so page one fills the list.
        requestData();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mTasteList directly, since no header views are added to
                // this list.
                Taste.TasteItem tasteItem = mTasteList.get(position);
                String articleUrl = tasteItem.getArticleUrl();
                Intent intent = new Intent(getContext(), TasteH5Activity.class);
                forwardDesc = tasteItem.getArticleDesc();
                forwardTitle = tasteItem.getArticleTitle();
                forwardUrl = tasteItem.getForwardUrl();
                forwardImgUrl = tasteItem.getForwardImgUrl();
                String isShare = tasteItem.getIsShare();
                intent.putExtra(TASTE_FORWARD_DESC, forwardDesc);
                intent.putExtra(TASTE_FORWARD_TITLE, forwardTitle);
                intent.putExtra(TASTE_FORWARD_IMG_URL, forwardImgUrl);
                intent.putExtra(TASTE_FORWARD_URL, forwardUrl);
                intent.putExtra(TASTE_ISSHARE, isShare);
                intent.putExtra(ARTICLE_URL, articleUrl);
                TasteFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // For example, at page 3 a load more asks for page 4, and if it fails onError brings index
        // back to 3.
        isRefresh = false;
        index++;
        requestData();
        // The footer spinner is hidden after a fixed 1000 ms, whether or not the response has
        // arrived.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        requestData();
        // The refresh spinner is hidden after the same fixed delay.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Sends a request only on Wi-Fi or mobile data; otherwise it shows the network panel, whose
     * tap calls this again with the same index and isRefresh.
     */
    private void requestData() {
        if (CommonUtil.isWifi(getContext()) || CommonUtil.isMobile(getContext())) {
            String loginName = SPUtils.getString("login_name");
            String auth = SPUtils.getString("auth");
            Map<String, String> params = new HashMap<>();
            params.put("loginname", loginName);
            params.put("type", "1");
            params.put("page", String.valueOf(index));
            params.put("auth", auth);
            // The result comes back through the Subscriber below, where onNext reads the response
            // state.
            RetrofitClient.getInstance(getContext(), "https://app.wealth.example/WEALTH_APP/V1/app/v111/").createBaseApi().get("app_1115", params, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed load more steps back so the same page is asked again; a retry from
                    // the network panel (still shown) never stepped forward.
                    if (!isRefresh && networkRl.getVisibility() != View.VISIBLE) {
                        index--;
                    }
                    UIUtils.showToastReosurce(R.string.network_is_error);
                }

                @Override
                public void onNext(BaseResponse response) {
                    // The state is passed to ActivityHelper.goUnlock before any parsing.
                    ActivityHelper.goUnlock(getActivity(), String.valueOf(response.getState()));
                    // The generic response is written back to JSON and parsed as Taste to get
                    // typed items.
                    String jsonStr = JSON.toJSONString(response);
                    // Only state "200" is handled; any other state leaves the panels and list as
                    // they were.
                    switch (String.valueOf(response.getState())) {
                        case "200":
                            mTaste = JSON.parseObject(jsonStr, Taste.class);
                            if (isRefresh) {
                                mTasteList = mTaste.getData();
                                // An empty or missing first page shows the empty panel and skips
                                // attaching the adapter.
                                if (mTasteList == null || mTasteList.size() == 0) {
                                    networkRl.setVisibility(View.GONE);
                                    emptyRl.setVisibility(View.VISIBLE);
                                    contentRl.setVisibility(View.GONE);
                                    return;
                                }
                                networkRl.setVisibility(View.GONE);
                                emptyRl.setVisibility(View.GONE);
                                contentRl.setVisibility(View.VISIBLE);
                                // Setting the adapter again makes the list rebuild from the new
                                // mTasteList.
                                listView.setAdapter(mAdapter);
                            } else {
                                // The empty panel is not touched here, because it can only show
                                // after a refresh that returned nothing.
                                networkRl.setVisibility(View.GONE);
                                contentRl.setVisibility(View.VISIBLE);
                                mTasteListTemp = mTaste.getData();
                                // An empty page keeps index at the page that was asked for, so the
                                // next load more asks for the following one.
                                if (mTasteListTemp == null || mTasteListTemp.size() == 0) {
                                    UIUtils.showToastReosurce(R.string.no_more_data);
                                    return;
                                }
                                // Appends to the list object that the first page's data returned,
                                // which the adapter is already reading.
                                mTasteList.addAll(mTasteListTemp);
                                // Only the temporary list is cleared; the copied items stay in
                                // mTasteList.
                                mTasteListTemp.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                    }

                }

            });

        } else {
            // With no connection, only the network panel is shown, and tapping it retries.
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the network panel; it retries with the current page and mode.
     */
    @OnClick(R.id.network_rl)
    public void noNetwork(View view) {
        requestData();
    }

    /**
     * TYPE_ONE   item without a small image
     * TYPE_TWO   item with a small image
     */
    class TasteAdapter extends BaseAdapter {

        /**
         * Two row layouts, matching TYPE_ONE and TYPE_TWO.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            String listSmallImgUrl = mTasteList.get(position).getListSmallImgUrl();
            // For example, an item with a null or "" small image URL gets TYPE_ONE and any other
            // value gets TYPE_TWO.
            return TextUtils.isEmpty(listSmallImgUrl) ? TYPE_ONE : TYPE_TWO;
        }

        @Override
        public int getCount() {
            return mTasteList.size();
        }

        /**
         * Returns null and 0 below; the click listener reads mTasteList instead of using getItem
         * or the id.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // The fields stay null when mTasteList is null, and the rows are then left without
            // data.
            String iconUrl = null;
            String avatarUrl = null;
            String resource = null;
            String title = null;
            String describe = null;
            if (mTasteList != null) {
                Taste.TasteItem info = mTasteList.get(position);
                iconUrl = info.getListBigImgUrl();
                avatarUrl = info.getListSmallImgUrl();
                resource = info.getResource();
                title = info.getArticleTitle();
                describe = info.getArticleDesc();
            }
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ONE:
                    ViewHolder holder;
                    // ListView only hands back a convertView of the same view type, so the tag
                    // here is a ViewHolder.
                    if (convertView == null) {
                        convertView = View.inflate(WealthApplication.getContext(), R.layout.item_taste_type_two_fragment, null);
                        holder = new ViewHolder();
                        holder.iv_taste_type_two_pic = convertView.findViewById(R.id.iv_taste_type_two_pic);
                        holder.iv_taste_type_two_category = convertView.findViewById(R.id.iv_taste_type_two_category);
                        holder.tv_taste_type_two_title = convertView.findViewById(R.id.tv_taste_type_two_title);
                        holder.tv_taste_type_two_content = convertView.findViewById(R.id.tv_taste_type_two_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    if (mTasteList != null) {
                        // An empty resource hides the category icon, "1" shows the audio icon, and
                        // "2" or "3" shows the video icon.
                        if (TextUtils.isEmpty(resource)) {
                            holder.iv_taste_type_two_category.setVisibility(View.GONE);
                        } else if ("1".equals(resource)) {
                            holder.iv_taste_type_two_category.setVisibility(View.VISIBLE);
                            holder.iv_taste_type_two_category.setImageResource(R.mipmap.audio_pingwei);
                        } else if ("2".equals(resource)) {
                            holder.iv_taste_type_two_category.setVisibility(View.VISIBLE);
                            holder.iv_taste_type_two_category.setImageResource(R.mipmap.video_shiye);
                        } else if ("3".equals(resource)) {
                            holder.iv_taste_type_two_category.setVisibility(View.VISIBLE);
                            holder.iv_taste_type_two_category.setImageResource(R.mipmap.video_shiye);
                        }
                        // Glide is tied to the hosting activity and loads the big image cropped to
                        // fill the view.
                        Glide.with(getActivity()).load(iconUrl).centerCrop().into(holder.iv_taste_type_two_pic);
                        holder.tv_taste_type_two_title.setText(title);
                        holder.tv_taste_type_two_content.setText(describe);
                    }
                    break;
                case TYPE_TWO:
                    ViewHolderTwo holderTwo;
                    // A recycled row here always carries a ViewHolderTwo tag, for the same reason
                    // as in TYPE_ONE.
                    if (convertView == null) {
                        convertView = View.inflate(WealthApplication.getContext(), R.layout.item_taste_fragment, null);
                        holderTwo = new ViewHolderTwo();
                        holderTwo.iv_taste_pic = convertView.findViewById(R.id.iv_taste_pic);
                        holderTwo.tv_taste_avatar = convertView.findViewById(R.id.tv_taste_avatar);
                        holderTwo.iv_taste_category = convertView.findViewById(R.id.iv_taste_category);
                        holderTwo.tv_taste_title = convertView.findViewById(R.id.tv_taste_title);
                        holderTwo.tv_taste_content = convertView.findViewById(R.id.tv_taste_content);
                        convertView.setTag(holderTwo);
                    } else {
                        holderTwo = (ViewHolderTwo) convertView.getTag();
                    }
                    if (mTasteList != null) {
                        if (TextUtils.isEmpty(resource)) {
                            holderTwo.iv_taste_category.setVisibility(View.GONE);
                        } else if ("1".equals(resource)) {
                            holderTwo.iv_taste_category.setVisibility(View.VISIBLE);
                            holderTwo.iv_taste_category.setImageResource(R.mipmap.audio_pingwei);
                        } else if ("2".equals(resource)) {
                            holderTwo.iv_taste_category.setVisibility(View.VISIBLE);
                            holderTwo.iv_taste_category.setImageResource(R.mipmap.video_shiye);
                        } else if ("3".equals(resource)) {
                            holderTwo.iv_taste_category.setVisibility(View.VISIBLE);
                            holderTwo.iv_taste_category.setImageResource(R.mipmap.video_shiye);
                        }
                        Glide.with(getActivity()).load(iconUrl).centerCrop().into(holderTwo.iv_taste_pic);
                        // Only this layout shows the small image, which is what makes an item
                        // TYPE_TWO.
                        Glide.with(getActivity()).load(avatarUrl).centerCrop().into(holderTwo.tv_taste_avatar);
                        holderTwo.tv_taste_title.setText(title);
                        holderTwo.tv_taste_content.setText(describe);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Caches the views of the layout used for TYPE_ONE, so findViewById runs once per inflated
         * row.
         */
        final class ViewHolder {
            ImageView iv_taste_type_two_pic;
            ImageView iv_taste_type_two_category;
            TextView tv_taste_type_two_title;
            TextView tv_taste_type_two_content;
        }

        /**
         * Caches the views of the layout used for TYPE_TWO, including the small image view.
         */
        final class ViewHolderTwo {
            ImageView iv_taste_pic;
            ImageView tv_taste_avatar;
            ImageView iv_taste_category;
            TextView tv_taste_title;
            TextView tv_taste_content;
        }
    }
}
