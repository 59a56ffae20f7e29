/*
 * Shows a paged list of products from a remote API. Pull-to-refresh reloads the first page and
 * load-more appends the next one. onRefresh and onLoadMore set the isRefresh mode and the page
 * index, then call requestData. requestData checks connectivity and the known total, then sends a
 * GET whose callback either replaces the list and adapter or appends to them. Tapping a row opens
 * the appointment management screen for that product. The list, the adapter, the total and the
 * page index are shared between the gesture handlers and the asynchronous callbacks.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.InvestAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ProductAppointmentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public static final String PRODUCT = "product";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_TYPE = "product_type";
    @BindView(R.id.swipe_target)
    ListView productAppointmentLv;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Total row count from the last 200 response; it is 0 until one arrives.
     */
    private int totalCount;
    private int currentPage;
    /**
     * 当前页
     */
    private int index = 1;
    private InvestAdapter mAdapter;
    /**
     * True when the next request should replace the list, false when it should append. onRefresh
     * and onLoadMore set it just before they call requestData.
     */
    private boolean isRefresh = true;
    private String loginName;
    /**
     * Backs both the adapter and the row click handler. It is null until a refresh response with
     * rows arrives, and load-more appends to this same list in place.
     */
    private List<Product> products;
    private List<Product> productsTemp = new ArrayList<>();
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_appointment);
    }

    @Override
    public void initData() {
        // Loads page 1 in replace mode, because isRefresh starts true and index starts at 1.
        requestData();
        mToolbarTitle.setText(R.string.financial_planner_product_appointment);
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
        productAppointmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes products directly, so this relies on the adapter having been
                // built over this same list, which the refresh branch does.
                Product product = products.get(position);
                String productId = product.getProductId();
                String productTypeDesc = product.getProductTypeDesc();
                String productName = product.getProductName();
                ActivityHelper.goAppointmentManageActivity(ProductAppointmentActivity.this, productId, productTypeDesc, productName, product);
            }
        });
    }

    @Override
    public void initListener() {

    }

    private void requestData() {
        // With neither Wi-Fi nor mobile data, only the network view is shown and nothing is sent;
        // index keeps whatever value the caller set.
        if (!CommonUtil.isWifi(this) && !CommonUtil.isMobile(this)) {
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        } else {
            boolean noMoreData;
            // Pages hold 10 rows. With totalCount 25, page 3 is sent (20 > 25 is false) and page 4
            // is refused (30 > 25). Before any response totalCount is 0, so only page 1 gets
            // through.
            if ((index - 1) * 10 > totalCount) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            if (noMoreData) {
                UIUtils.showToastReosurce(R.string.no_more_data);
            } else {
                String auth = SPUtils.getString("auth");
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(index));
                // per request, so a later refresh or load-more can't change how this page applies
                final boolean refresh = isRefresh;
                RetrofitClient.getInstance(this, "https://app.example/APP/V1/app/v114/").createBaseApi().get("app_1119", params, new Subscriber<BaseResponse>() {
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
                        // Any non-null state, including a successful one, is passed to goUnlock
                        // before the data is examined.
                        if (response.getState() != null) {
                            ActivityHelper.goUnlock(ProductAppointmentActivity.this, response.getState());
                        }
                        // The data is written back out as JSON text, so it can be compared with an
                        // empty array and then parsed into a list of Product.
                        String jsonStr = JSON.toJSONString(response.getData());
                        // An empty array only shows a toast; the list, the counts and the visible
                        // panel stay as they were.
                        if ("[]".equals(jsonStr)) {
                            UIUtils.showToastReosurce(R.string.no_more_data);
                        } else {
                            // The state is compared as text, so a null state becomes "null" and
                            // falls to default. Only "200" updates anything.
                            switch (String.valueOf(response.getState())) {
                                case "200":
                                    // Both counts must be numeric strings, because parseInt throws
                                    // on anything else, including null.
                                    totalCount = Integer.parseInt(response.getTotalCount());
                                    currentPage = Integer.parseInt(response.getCurrentPage());
                                    if (refresh) {
                                        products = JSON.parseArray(jsonStr, Product.class);
                                        // A null or empty parse shows the empty panel. Otherwise
                                        // the content panel is shown and a new adapter is built
                                        // over the fresh products list.
                                        if (products == null || products.size() == 0) {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.VISIBLE);
                                            contentRl.setVisibility(View.GONE);
                                        } else {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.GONE);
                                            contentRl.setVisibility(View.VISIBLE);
                                            mAdapter = new InvestAdapter(products);
                                            productAppointmentLv.setAdapter(mAdapter);
                                        }
                                    } else {
                                        // Rows are copied into products in place, which needs
                                        // products and mAdapter from an earlier refresh that
                                        // returned rows. Clearing the temporary list afterwards
                                        // leaves products as the only list that keeps these rows.
                                        productsTemp = JSON.parseArray(jsonStr, Product.class);
                                        products.addAll(productsTemp);
                                        productsTemp.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        index = 1;
        requestData();
        // The spinner stops after a fixed 1000 ms, not when the response arrives, so it can
        // disappear before the list changes.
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
        // The index is advanced before requestData, so its no-more-data check tests the page about
        // to be requested. onError steps it back if that request fails.
        index += 1;
        requestData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }
}
