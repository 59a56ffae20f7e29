/*
 * Lists one customer's deal records ten per page. Pull-to-refresh restarts at page 1 and load-more
 * fetches the next page. index is the next page to ask for, isRefresh tells whether that page
 * replaces or extends the list, and totalCount from the last successful response limits how far
 * paging goes. A short or empty page sets index to 100, which the hasMoreData check refuses for
 * any total under 990. A short page also gets the existenceLast row appended. A failure or no
 * connection shows the network panel, and clicking it repeats the request.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.WealthAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.WealthList;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class BargainRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ListView mListView;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;

    private List<WealthList.Existence> existencesList;
    private WealthAdapter mAdapter;
    /**
     * Next page number. It starts at 1, is set to 100 to stop paging, and is reset to 1 by
     * onRefresh.
     */
    private int index = 1;
    /**
     * True while the next response should replace the list. onLoadMore sets it to false and
     * onRefresh sets it to true.
     */
    private boolean isRefresh = true;
    /**
     * Total record count from the last "200" response. It is 0 before any response, which still
     * lets page 1 through since (1-1)*10 <= 0.
     */
    private int totalCount;
    private int currentPage;
    /**
     * Holds the latest load-more page only until it is appended to existencesList.
     */
    private List<WealthList.Existence> existencesListTemp;
    private String custId;
    WealthList wealth = null;
    private WealthList.ProductCustTitle productCustTitle;
    private WealthList.Existence existence;
    /**
     * Row with type "1" appended after the last real row whenever a page comes back with fewer
     * than ten entries. The same instance is reused each time, and its type is set in initData.
     */
    WealthList.Existence existenceLast = new WealthList().new Existence();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_bargain_record);

    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            custId = intent.getStringExtra("cust_id");
        }

        // The first load uses the field defaults, isRefresh true and index 1.
        requestData();
        existenceLast.setType("1");
        mToolbarTitle.setText("成交记录");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Once index is 100 it keeps growing here, so the hasMoreData check keeps refusing and
        // each pull only shows the no-more-data toast.
        index++;
        requestData();

        // The loading indicator is dropped after a fixed second, independent of the response.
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
        // Resetting to page 1 also lifts the stop value of 100, so paging can resume after a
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

    private void requestData() {
        // For example, with totalCount 25, page 3 passes (20 <= 25) and page 4 fails (30 <= 25),
        // so the fourth request is never sent and the toast shows instead.
        boolean hasMoreData = (index - 1) * 10 <= totalCount;
        if (!CommonUtil.isWifi(this) && !CommonUtil.isMobile(this)) {
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        } else {
            if (hasMoreData) {

                Map<String, String> params = new HashMap<>();
                // Only this customer's records are requested, one page per call, with bizType
                // fixed at "2".
                params.put("custIds", custId);
                params.put("page", String.valueOf(index));
                params.put("bizType","2");
                // per request, so a later refresh or load-more can't change how this page applies
                final boolean refresh = isRefresh;

                RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v114/").createBaseApi().get("app_1113", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // as when offline; the panel's retry asks the same page again
                        networkRl.setVisibility(View.VISIBLE);
                        emptyRl.setVisibility(View.GONE);
                        contentRl.setVisibility(View.GONE);
                    }



                    @Override
                    public void onNext(BaseResponse response) {
                        String jsonStr = JSON.toJSONString(response.getData());
                        switch (response.getState()) {
                            case "200":
                                // Both counts are parsed from every successful page, so the
                                // hasMoreData bound follows the latest total.
                                totalCount = Integer.parseInt(response.getTotalCount());
                                currentPage = Integer.parseInt(response.getCurrentPage());
                                // The token from each successful response is stored through
                                // SessionManager.
                                SessionManager.saveToken(response.getToken());
                                wealth = JSON.parseObject(jsonStr, WealthList.class);
                                if (wealth != null) {
                                    productCustTitle = wealth.getProductCustTitle();
                                    if (refresh) {
                                        existencesList = wealth.getArray();
                                        if (existencesList != null && existencesList.size() != 0) {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.GONE);
                                            contentRl.setVisibility(View.VISIBLE);
                                            // Fewer than ten rows marks the last page, so paging
                                            // stops and the extra row goes at the end.
                                            if (existencesList.size() < 10) {
                                                index = 100;
                                                existencesList.add(existenceLast);
                                            }
                                            // The adapter is built from the whole WealthList and
                                            // is replaced on every refresh.
                                            mAdapter = new WealthAdapter(wealth, BargainRecordActivity.this);
                                            mListView.setAdapter(mAdapter);
                                        } else {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.VISIBLE);
                                            contentRl.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // a retry from the no-network panel shows the list again
                                        networkRl.setVisibility(View.GONE);
                                        contentRl.setVisibility(View.VISIBLE);
                                        existencesListTemp = wealth.getArray();
                                        if (existencesListTemp != null && existencesListTemp.size() != 0) {
                                            if(existencesListTemp.size()<10){
                                                index = 100;
                                                existencesListTemp.add(existenceLast);
                                            }
                                            // Appends to the list set up by the refresh branch and
                                            // notifies the adapter created there. addAll copies
                                            // the references, so clearing the page list on the
                                            // next line leaves the appended rows in place.
                                            existencesList.addAll(existencesListTemp);
                                            existencesListTemp.clear();
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page stops paging without adding the extra
                                            // row.
                                            index = 100;
                                        }
                                    }
                                }

                                break;
                        }
                    }
                });

            } else {
                // Reached once paging has stopped, so a toast is shown instead of making a
                // request; a retry from the no-network panel shows the list again.
                networkRl.setVisibility(View.GONE);
                contentRl.setVisibility(View.VISIBLE);
                UIUtils.showToastReosurce(R.string.no_more_data);
            }
        }
    }

    @OnClick(R.id.network_rl)
    public void noNetwork(View view) {
        // Uses the current index and isRefresh, so a failed first load retries as a refresh and a
        // failed load-more retries as an append.
        requestData();
    }
}
