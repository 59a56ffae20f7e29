/*
 * Shows a sales person's customer orders as a list paged ten rows at a time, with pull-to-refresh
 * and load-more. Both gestures set isRefresh and index and then call requestData, which sends
 * salesId and page to the app_1118 endpoint. On a "200" state, a refresh replaces the adapter with
 * one built from the parsed WealthList, while load-more appends the page's rows to existencesList
 * and notifies the adapter. A page shorter than ten rows gets the marker row existenceLast
 * appended and sets index to 100, which stops later requests.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.WealthAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.WealthList;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class CustomerOrderActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    ListView mListView;

    /**
     * Page to request next, starting at 1. The value 100 marks that the last page has been seen,
     * so the guard in requestData turns later load-more calls into a toast until onRefresh resets
     * it.
     */
    private int index = 1;
    private int currentPage, totalCount;
    /**
     * Starts true, so the request from initData builds the adapter rather than appending to it.
     */
    private boolean isRefresh = true;

    private WealthList.ProductCustTitle productCustTitle;

    private WealthAdapter mAdapter;
    WealthList wealth = null;
    private List<WealthList.Existence> existencesList, existencesListTemp;
    private WealthList.Existence existence;
    /**
     * One shared row appended after the last real row of the list; initData gives it type "1".
     */
    WealthList.Existence existenceLast = new WealthList().new Existence();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_order);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.financial_planner_customer_order);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        requestData();

        existenceLast.setType("1");

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void requestData() {
        // With ten rows a page, page n starts after (n-1)*10 rows. With totalCount 25 and index 4,
        // 30 > 25, so it shows a toast and sends no request; with index 3, 20 > 25 is false, so it
        // asks. With index 100 only a totalCount of at least 990 lets a request through. Before
        // any response totalCount is 0 and index is 1, so 0 > 0 is false and the first page is
        // asked.
        boolean noMoreData = (index - 1) * 10 > totalCount;
        if (noMoreData) {
            UIUtils.showToastReosurce(R.string.no_more_data);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("salesId", SessionManager.getSaleId());
            params.put("page", String.valueOf(index));
            // per request, so a later refresh or load-more can't change how this page applies
            final boolean refresh = isRefresh;

            RetrofitClient.getInstance(this, "https://app.wealth-platform.example/WEALTH_APP/V1/app/v114/").createBaseApi()
                    .get("app_1118", params, new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            UIUtils.showToastReosurce(R.string.network_is_error);
                            // the page is asked again on the next load-more
                            if (!refresh) {
                                index--;
                            }
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // Any non-null state is passed to ActivityHelper.goUnlock before the
                            // state is checked below.
                            if (response.getState() != null) {
                                ActivityHelper.goUnlock(CustomerOrderActivity.this, response.getState());
                            }

                            String jsonStr = JSON.toJSONString(response.getData());

                            // String.valueOf turns a null state into "null". Only "200" changes
                            // anything, so other states leave the list as it was.
                            switch (String.valueOf(response.getState())) {
                                case "200":
                                    // Both counts arrive as strings; totalCount feeds the next
                                    // guard in requestData.
                                    totalCount = Integer.parseInt(response.getTotalCount());
                                    currentPage = Integer.parseInt(response.getCurrentPage());
                                    // The response's token is stored in SessionManager.
                                    SessionManager.saveToken(response.getToken());

                                    wealth = JSON.parseObject(jsonStr, WealthList.class);
                                    if (wealth != null) {
                                        productCustTitle = wealth.getProductCustTitle();
                                        if (refresh) {
                                            existencesList = wealth.getArray();

                                            // a short page means there is nothing more to load
                                            if (existencesList != null && existencesList.size() < 10) {
                                                index = 100;
                                                existencesList.add(existenceLast);
                                            }

                                            // A refresh builds a new adapter from the whole
                                            // WealthList rather than updating the old one.
                                            mAdapter = new WealthAdapter(wealth, CustomerOrderActivity.this);
                                            mListView.setAdapter(mAdapter);
                                        } else {
                                            existencesListTemp = wealth.getArray();
                                            // An empty or missing load-more page only sets the
                                            // stop marker and leaves the list untouched.
                                            if (existencesListTemp != null && existencesListTemp.size() != 0) {
                                                if (existencesListTemp.size() < 10) {
                                                    index = 100;
                                                    existencesListTemp.add(existenceLast);
                                                }
                                                existencesList.addAll(existencesListTemp);
                                                // The rows now sit in existencesList, so the
                                                // per-page list is emptied.
                                                existencesListTemp.clear();
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                index = 100;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        requestData();

        // The spinner is hidden after one second whether or not the response has arrived.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeToLoadLayout.setRefreshing(false);

            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The index is raised before the request, so the guard checks the page about to be asked;
        // onError lowers it again when the request fails.
        index++;
        requestData();

        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);

            }
        }, 1000);
    }
}
