/*
 * Shows the wealth summary and a paged list of holdings for every organisation saved under
 * "org_json", fetched from endpoint "app_1113" with bizType "1". initAfterActivityCreated starts
 * the first load and wires pull to refresh, load more and row clicks. onRefresh and onLoadMore set
 * isRefresh and the page number index, then call requestData. The request's subscriber either
 * replaces the rows or appends a page to them. index, totalCount and existencesList are shared by
 * the request, its callbacks and the click handler, and the panels networkRl, emptyRl and
 * contentRl are switched to show the offline, empty or content state.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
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
import com.mellaro.wealth.model.OrgJson;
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
 * 理财Fragment
 */
public class OrgWealthFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.tv_wealth_total_property)
    TextView mTotalProperty;

    @BindView(R.id.tv_wealth_total_property_font)
    TextView mTotalPropertyFont;

    @BindView(R.id.tv_wealth_actual_property)
    TextView mActualProperty;

    @BindView(R.id.tv_wealth_actual_property_font)
    TextView mActualPropertyFont;

    @BindView(R.id.tv_wealth_allocated_property)
    TextView mAllocatedProperty;

    @BindView(R.id.tv_wealth_allocated_property_font)
    TextView mAllocatedPropertyFont;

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


    /**
     * Last parsed response, replaced on every successful call; the adapter keeps the one it was
     * built with at the latest refresh that had rows.
     */
    WealthList wealth = null;
    private int currentPage;
    /**
     * Rows behind the list: set from a refresh response and grown in place by each load more; the
     * click handler indexes into it by list position.
     */
    private List<WealthList.Existence> existencesList;
    /**
     * Holds one load-more page only until it is appended to existencesList, then cleared.
     */
    private List<WealthList.Existence> existencesListTemp;
    private WealthAdapter mAdapter;
    /**
     * Row count the server reports for the whole list; it starts at 0, so the first request with
     * index 1 is never judged past the end.
     */
    private int totalCount;
    private WealthList.ProductCustTitle productCustTitle;
    /**
     * Page number to request, starting at 1. After a short page it is set to 100, which makes (100
     * - 1) * 10 = 990 exceed any totalCount below 990, so later calls stop at the no-more-data
     * toast.
     */
    private int index = 1;
    /**
     * True for a refresh, which replaces the rows; false for a load more, which appends. It starts
     * true so the first load replaces.
     */
    private boolean isRefresh = true;
    private WealthList.Existence existence;

    /**
     * Marker entry, given type "1" in initAfterActivityCreated, appended after a page shorter than
     * 10 rows; this one instance is reused each time.
     */
    WealthList.Existence existenceLast = new WealthList().new Existence();

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The page number moves forward before the request is made; onError may step it back if
        // the request fails.
        isRefresh = false;
        index++;
        requestData();
        // The spinner is stopped after 1000 ms whatever happens to the request; the response
        // itself never stops it.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        // Going back to page 1 also lifts the 100 set after a short page, so loading more works
        // again after a refresh.
        index = 1;
        requestData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_wealth, container, false);
        // Fills the @BindView fields; they stay null until this runs, so no view may be touched
        // before initView returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        // The first load runs with isRefresh true and index 1, so its response replaces the list.
        requestData();

        existenceLast.setType("1");

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row opens the detail screen unless it is the last row while the list holds
                // more entries than totalCount, as happens once the marker has been appended.
                // Example: totalCount 5, five rows plus the marker make 6; position 5 gives 5 < 5
                // false and 6 <= 5 false, so nothing opens, while position 2 opens. With
                // totalCount 25 and two full pages (20 rows), position 19 opens because 20 <= 25.
                if (position < existencesList.size() - 1 || existencesList.size() <= totalCount) {
                    existence = existencesList.get(position);
                    String productId = existence.getProductId();
                    String productName = existence.getProductName();
                    String orderId = existence.getOrderId();
                    String custId = existence.getCustId();
                    // The last argument here is "3"; the personal list passes "2".
                    ActivityHelper.goWealthDetail(getActivity(), custId, productId, productName, orderId, "3");

                }
            }
        });
    }

    private void requestData() {
        // Only Wi-Fi or mobile data counts as connected; otherwise the network panel alone is
        // shown and no request is sent.
        if (!(CommonUtil.isWifi(getContext()) || CommonUtil.isMobile(getContext()))) { //没有网络
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        } else {
            // A page is past the end when the rows before it already exceed totalCount. Example:
            // with totalCount 25, page 3 gives 20 > 25 false and is requested, while page 4 gives
            // 30 > 25 true and only shows the toast.
            boolean isNoMoreData = (index - 1) * 10 > totalCount;
            if (isNoMoreData) {
                // a retry from the network panel after loading more offline shows the list again
                networkRl.setVisibility(View.GONE);
                contentRl.setVisibility(View.VISIBLE);
                UIUtils.showToastReosurce(R.string.no_more_data);
            } else {
                // The customer ids are the orgId of every entry stored as JSON under "org_json",
                // joined with commas. Example: ids A and B give "A,B,", which deleteCharAt trims
                // to "A,B". At least one entry is needed, because an empty builder would make
                // deleteCharAt(-1) throw.
                String orgString = SPUtils.getString("org_json");
                List<OrgJson> allOrgIds = JSON.parseArray(orgString, OrgJson.class);
                StringBuilder custIdsTemp = new StringBuilder();
                for (OrgJson orgIterator : allOrgIds) {
                    String custId = orgIterator.getOrgId();
                    custIdsTemp.append(custId);
                    custIdsTemp.append(",");
                }
                custIdsTemp.deleteCharAt(custIdsTemp.length() - 1);
                String custIds = custIdsTemp.toString();

                Map<String, String> params = new HashMap<>();
                params.put("custIds", custIds);
                params.put("page", String.valueOf(index));
                params.put("bizType", "1");
                // Asks endpoint "app_1113" for page index of the joined ids with bizType "1".
                RetrofitClient.getInstance(getContext(), "https://wealth-app.example/APP/V1/app/v114/").createBaseApi().get("app_1113", params,
                        new Subscriber<BaseResponse>() {

                            @Override
                            public void onCompleted() {
                            }

                            // A failed load more steps back so the same page is asked again; a retry
                            // from the network panel (still shown) never stepped forward.
                            @Override
                            public void onError(Throwable e) {
                                if (!isRefresh && networkRl.getVisibility() != View.VISIBLE) {
                                    index--;
                                }
                                UIUtils.showToastReosurce(R.string.network_is_error);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                // Every non-null state, 200 included, is passed to
                                // ActivityHelper.goUnlock before the switch; states other than
                                // "200" get no further handling here.
                                if (response.getState() != null) {
                                    ActivityHelper.goUnlock(getActivity(), response.getState());
                                }
                                String jsonStr = JSON.toJSONString(response.getData());
                                // String.valueOf turns a null state into "null", so the switch
                                // itself cannot fail on a missing state.
                                switch (String.valueOf(response.getState())) {
                                    case "200":
                                        // totalCount and currentPage arrive as strings;
                                        // Integer.parseInt throws NumberFormatException if either
                                        // is null or not a number.
                                        totalCount = Integer.parseInt(response.getTotalCount());
                                        currentPage = Integer.parseInt(response.getCurrentPage());
                                        SessionManager.saveToken(response.getToken());
                                        wealth = JSON.parseObject(jsonStr, WealthList.class);
                                        if (wealth != null) {
                                            productCustTitle = wealth.getProductCustTitle();
                                            // The summary header is rewritten from every
                                            // successful response, on refresh and load more alike.
                                            mTotalProperty.setText(productCustTitle.getValue1());
                                            mActualProperty.setText(productCustTitle.getValue2());
                                            mAllocatedProperty.setText(productCustTitle.getValue3());
                                            mTotalPropertyFont.setText(productCustTitle.getValue1Desc());
                                            mActualPropertyFont.setText(productCustTitle.getValue2Desc());
                                            mAllocatedPropertyFont.setText(productCustTitle.getValue3Desc());
                                            if (isRefresh) {
                                                existencesList = wealth.getArray();
                                                // An empty first page shows the empty panel instead
                                                // of the list, and the existing adapter is left as
                                                // it was.
                                                if (existencesList == null || existencesList.size() == 0) {
                                                    networkRl.setVisibility(View.GONE);
                                                    emptyRl.setVisibility(View.VISIBLE);
                                                    contentRl.setVisibility(View.GONE);
                                                } else {
                                                    networkRl.setVisibility(View.GONE);
                                                    emptyRl.setVisibility(View.GONE);
                                                    contentRl.setVisibility(View.VISIBLE);

                                                    int total = existencesList.size();
                                                    // Fewer than 10 rows means there is only this page:
                                                    // index becomes 100 to stop further loads, and the
                                                    // marker is appended. Example: 7 rows become 8 list
                                                    // entries.
                                                    if (total < 10) {
                                                        index = 100;
                                                        existencesList.add(existenceLast);
                                                    }
                                                    // A new adapter is built only on a refresh with
                                                    // rows; load more reuses it.
                                                    mAdapter = new WealthAdapter(wealth, getActivity());
                                                    mListView.setAdapter(mAdapter);
                                                }
                                            } else {
                                                networkRl.setVisibility(View.GONE);
                                                contentRl.setVisibility(View.VISIBLE);
                                                existencesListTemp = wealth.getArray();
                                                // An empty load-more page only stops further loads;
                                                // nothing is appended and no marker is added.
                                                if (existencesListTemp == null || existencesListTemp.size() == 0) {
                                                    index = 100;
                                                } else {
                                                    if (existencesListTemp.size() < 10) {
                                                        index = 100;
                                                        existencesListTemp.add(existenceLast);
                                                    }
                                                    // The new rows go onto existencesList, which came
                                                    // from the WealthList the adapter was built with,
                                                    // and the adapter is told to redraw. The temporary
                                                    // list is cleared after the copy.
                                                    existencesList.addAll(existencesListTemp);
                                                    existencesListTemp.clear();
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * Retries with the current index and isRefresh, so a load more that found no network asks for
     * that same page again rather than page 1.
     */
    @OnClick(R.id.network_rl)
    public void noNetwork(View view) {
        requestData();
    }


}
