/*
 * Loads the family wealth summary and a paged list of holdings for the signed-in customer and the
 * family members stored in preferences, using the app_1113 request. The three summary totals are
 * rewritten from every successful page. A refresh replaces the list and a load more appends to it,
 * with isRefresh choosing between the two. The fields index and totalCount decide whether another
 * page may be asked for, and a page shorter than 10 items marks the end by setting index to 100
 * and appending the existenceLast item. Network, empty and content panels are switched so that
 * only the one matching the last outcome is visible.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.WealthAdapter;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.FamilyJson;
import com.mellaro.wealth.model.WealthList;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 家族财富页面
 */
public class FamilyWealthFragment extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    /**
     * One-based page number sent as "page". The value 100 is a marker for "last page received":
     * (100 - 1) * 10 = 990 exceeds any totalCount below 990, so requestData stops asking.
     */
    private int index = 1;
    private List<WealthList.Existence> existencesList;
    private List<WealthList.Existence> existencesListTemp;
    private WealthAdapter mAdapter;
    /**
     * True replaces the list with the next response; false appends the response to the existing
     * list.
     */
    private boolean isRefresh = true;
    private WealthList.Existence existence;
    /**
     * Total item count from the last successful response; 0 until the first one arrives.
     */
    private int totalCount;
    private int currentPage;
    @BindView(R.id.swipe_target)
    ListView mListView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.tv_wealth_total_property)
    TextView mTotalProperty;//总财富
    @BindView(R.id.tv_wealth_total_property_font)
    TextView mTotalPropertyFont;
    @BindView(R.id.tv_wealth_actual_property)
    TextView mActualProperty;//实际参与财富
    @BindView(R.id.tv_wealth_actual_property_font)
    TextView mActualPropertyFont;
    @BindView(R.id.tv_wealth_allocated_property)
    TextView mAllocatedProperty;//被约束的财富
    @BindView(R.id.tv_wealth_allocated_property_font)
    TextView mAllocatedPropertyFont;
    WealthList wealth = null;

    private WealthList.ProductCustTitle productCustTitle;
    /**
     * Extra item appended after a page with fewer than 10 entries. Existence is an inner class, so
     * a throwaway WealthList instance serves as its outer object. Its type is set to "1" in
     * initAfterActivityCreated.
     */
    WealthList.Existence existenceLast = new WealthList().new Existence();

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_wealth, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {

        requestData();//获取家族财富数据

        existenceLast.setType("1");

        swipeToLoadLayout.setOnRefreshListener(this);//设置笔下监听，下拉刷新
        swipeToLoadLayout.setOnLoadMoreListener(this);//上划加载更多
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blocks only the last row, which can be existenceLast, and only when the list is
                // longer than totalCount. Example: totalCount 5 gives 5 items plus the extra item,
                // a size of 6. 6 > 5, so position 5 is ignored while positions 0 to 4 open
                // details. With totalCount 25 and 10 rows, 10 <= 25, so every row opens.
                if (position < existencesList.size() - 1 || existencesList.size() <= totalCount) {
                    existence = existencesList.get(position);
                    String productId = existence.getProductId();
                    String productName = existence.getProductName();
                    String orderId = existence.getOrderId();
                    String custId = existence.getCustId();
                    ActivityHelper.goWealthDetail(getActivity(), custId, productId, productName, orderId, "1");
                }
            }
        });
    }

    //请求财富数据
    private void requestData() {
        // Example with totalCount 23: index 3 gives 20 > 23, false, so page 3 is requested; index
        // 4 gives 30 > 23, true. Before any response totalCount is 0, and index 1 gives 0 > 0,
        // false, so the first load always goes out.
        boolean isNoMoreData = ((index - 1) * 10) > totalCount;
        // Offline, only the network panel is shown and nothing is requested. An index already
        // advanced by onLoadMore stays advanced, so tapping the panel later asks for that same
        // page.
        if (!CommonUtil.isWifi(getContext()) && !CommonUtil.isMobile(getContext())) {
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
            return;
        }

        // No request is made here, and index stays where onLoadMore left it.
        if (isNoMoreData) {
            // a retry from the network panel after loading more offline shows the list again
            networkRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.VISIBLE);
            UIUtils.showToastReosurce(R.string.no_more_data);
        } else {

            // Without stored family members, nothing is requested and the panels are left as they
            // are.
            String family_json = SPUtils.getString("family_json");

            if (TextUtils.isEmpty(family_json) || "[]".equals(family_json)) {
                return;
            }

            List<FamilyJson> familyJsonList = JSON.parseArray(family_json, FamilyJson.class);
            // Builds a comma-separated id list. Example: own id A plus family ids B and C gives
            // "A,B,C,", and deleteCharAt drops the trailing comma to give "A,B,C".
            StringBuilder sb = new StringBuilder();
            if (SPUtils.getBoolean("cust"))//如果用户在他的家里，那么请求全部家族财富，否则不添加自己名字
            {
                sb.append(SessionManager.getCustId());
                sb.append(",");
            }
            for (FamilyJson f : familyJsonList) {
                String familyCustId = f.getCustId();
                sb.append(familyCustId);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            String custId = sb.toString();

            Map<String, String> params = new HashMap<>();
            params.put("custIds", custId);
            params.put("page", String.valueOf(index));
            params.put("bizType", "1");

            RetrofitClient.getInstance(getContext(), "https://app.wealth.example/APP/V1/app/v114/").createBaseApi().
                    get("app_1113", params, new Subscriber<BaseResponse>() {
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
                        public void onNext(BaseResponse o) {
                            // Any non-null state is handed to goUnlock before it is checked. A
                            // null state becomes the string "null" and falls to the default
                            // branch, changing nothing.
                            if (o.getState() != null) {
                                ActivityHelper.goUnlock(getActivity(), o.getState());
                            }
                            String jsonStr = JSON.toJSONString(o.getData());
                            switch (String.valueOf(o.getState())) {
                                case "200":
                                    // parseInt throws NumberFormatException if the server's count
                                    // is not numeric. The new totalCount drives isNoMoreData on
                                    // the next request.
                                    totalCount = Integer.parseInt(o.getTotalCount());
                                    currentPage = Integer.parseInt(o.getCurrentPage());
                                    SessionManager.saveToken(o.getToken());

                                    wealth = JSON.parseObject(jsonStr, WealthList.class);
                                    // When the data does not parse, handling stops after the
                                    // counters and token have already been updated, and the panels
                                    // stay as they were.
                                    if (wealth == null) {
                                        return;
                                    }

                                    // Summary totals are rewritten on every successful page, load
                                    // more included.
                                    productCustTitle = wealth.getProductCustTitle();
                                    mTotalProperty.setText(productCustTitle.getValue1());
                                    mActualProperty.setText(productCustTitle.getValue2());
                                    mAllocatedProperty.setText(productCustTitle.getValue3());
                                    mTotalPropertyFont.setText(productCustTitle.getValue1Desc());
                                    mActualPropertyFont.setText(productCustTitle.getValue2Desc());
                                    mAllocatedPropertyFont.setText(productCustTitle.getValue3Desc());

                                    if (isRefresh) {
                                        existencesList = wealth.getArray();
                                        /*二级列表数据*/
                                        if (existencesList == null || existencesList.size() == 0) {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.VISIBLE);
                                            contentRl.setVisibility(View.GONE);
                                        } else {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.GONE);
                                            contentRl.setVisibility(View.VISIBLE);
                                            // A first page shorter than 10 is the last page.
                                            // Example: 7 items become 8 rows with existenceLast,
                                            // and index 100 makes the next load more show the
                                            // no-more-data toast.
                                            if (existencesList.size() < 10) {//用于隐藏加载更多
                                                index = 100;
                                                existencesList.add(existenceLast);
                                            }
                                            // The adapter is built from the whole parsed response,
                                            // not from existencesList alone.
                                            mAdapter = new WealthAdapter(wealth, getActivity());
                                            mListView.setAdapter(mAdapter);
                                        }
                                    } else {
                                        // The load-more path never shows the empty panel, even
                                        // when the page is empty.
                                        networkRl.setVisibility(View.GONE);
                                        contentRl.setVisibility(View.VISIBLE);
                                        existencesListTemp = wealth.getArray();
                                        if (existencesListTemp == null || existencesListTemp.size() == 0) {
                                            // An empty extra page sets the end marker without
                                            // appending existenceLast or refreshing the list.
                                            index = 100;
                                        } else {

                                            if (existencesListTemp.size() < 10) {//用于隐藏加载更多
                                                index = 100;
                                                existencesListTemp.add(existenceLast);
                                            }
                                            // addAll copies the references into existencesList, so
                                            // clearing the temporary list afterwards leaves the
                                            // shown rows intact.
                                            existencesList.addAll(existencesListTemp);
                                            existencesListTemp.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is advanced before the request; onError steps it back if the request fails.
        index++;
        requestData();
        // The loading spinner is stopped after a fixed 1000 ms, whether or not the response has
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
        // Resetting to page 1 also clears the end marker 100, so loading more works again after a
        // refresh.
        index = 1;
        requestData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @OnClick(R.id.network_rl)
    public void noNetwork(View v) {
        // Repeats the request with index and isRefresh as they were left, so a failed first load
        // is retried as a refresh and a failed load more as that same page.
        requestData();
    }
}
