/*
 * Loads a paged list of investment products with the app_1112 request, sending the login name and
 * auth value from preferences. It supports pull to refresh and load more: isRefresh decides
 * whether a page replaces or extends products, and index and totalCount decide when paging stops.
 * A tap on a row passes its position and the list to CommonUtil.checkIdentity. Network, empty and
 * content panels are switched to match the last outcome.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.InvestAdapter;
import com.mellaro.wealth.base.BaseFragment;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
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

/**
 * 投资Fragment
 */
public class InvestFragment extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {
    public static final String INVESTOR = "investor";
    /**
     * One-based page number sent as "page"; unlike the family wealth page, it is never set to an
     * end marker.
     */
    private int index = 1;
    private final static int TYPE_TWO_ATTRIBUTE = 0;
    private final static int TYPE_THREE_ATTRIBUTE = 1;
    private List<Product> products;
    /**
     * Replaced by every load-more parse, so this initial empty list only stands until the first
     * extra page.
     */
    private List<Product> productsTemp = new ArrayList<>();
    private InvestAdapter mAdapter;
    private boolean isRefresh = true;
    private int totalCount;
    private int currentPage;

    public static final String INVEST_PRODUCT_ID = "InvestProductId";
    public static final String INVEST_PRODUCT_NAME = "InvestProductName";
    public static final String INVEST_PRODUCT_CUST_ID = "custId";
    public static final String INVEST_PRODUCT_ORDER_ID = "orderId";
    public static final String INVEST_PRODUCT_ORDER_TYPE = "type";
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_invest, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAfterActivityCreated() {
        requestData();
        swipeToLoadLayout.setOnRefreshListener(this);//设置笔下监听，下拉刷新
        swipeToLoadLayout.setOnLoadMoreListener(this);//上划加载更多
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // products is still null until the first successful refresh.
                CommonUtil.checkIdentity(position, products, getActivity());

            }
        });
    }

    //请求投资数据
    private void requestData() {
        // The end of the list is detected only through totalCount. Example with totalCount 23:
        // pages 1 to 3 are requested, then index 4 gives 30 > 23 and the no-more-data toast
        // appears. Each further load more raises index again.
        boolean isNoMoreData = ((index - 1) * 10) > totalCount;
        if (!CommonUtil.isWifi(getContext()) && !CommonUtil.isMobile(getContext())) {
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
            return;
        }
        // No request is made here, and index stays advanced.
        if (isNoMoreData) {
            // a retry from the network panel after loading more offline shows the list again
            networkRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.VISIBLE);
            UIUtils.showToastReosurce(R.string.no_more_data);
        } else {
            // The stored login name and auth value are sent unchanged with each page request.
            String loginName = SPUtils.getString("login_name");
            String auth = SPUtils.getString("auth");
            Map<String, String> params = new HashMap<>();
            params.put("loginname", loginName);
            params.put("page", String.valueOf(index));
            params.put("auth", auth);

            RetrofitClient.getInstance(getContext(), "https://app.wealth.example/APP/V1/app/v114/").createBaseApi().
                    get("app_1112", params, new Subscriber<BaseResponse>() {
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
                            // Any non-null state goes to goUnlock first. A null state becomes
                            // "null" and ends in the default branch.
                            if (o.getState() != null) {
                                ActivityHelper.goUnlock(getActivity(), o.getState());
                            }
                            String jsonStr = JSON.toJSONString(o.getData());
                            switch (String.valueOf(o.getState())) {
                                case "200":
                                    // parseInt throws NumberFormatException on a non-numeric
                                    // count. The new totalCount decides when the next load more
                                    // stops.
                                    totalCount = Integer.parseInt(o.getTotalCount());
                                    currentPage = Integer.parseInt(o.getCurrentPage());
                                    SessionManager.saveToken(o.getToken());
                                    if (isRefresh) {
                                        // A refresh replaces the whole list and builds a new
                                        // adapter. An empty result shows the empty panel instead.
                                        products = JSON.parseArray(jsonStr, Product.class);
                                        if (products == null || products.size() == 0) {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.VISIBLE);
                                            contentRl.setVisibility(View.GONE);
                                        } else {
                                            networkRl.setVisibility(View.GONE);
                                            emptyRl.setVisibility(View.GONE);
                                            contentRl.setVisibility(View.VISIBLE);
                                            mAdapter = new InvestAdapter(products);
                                            listView.setAdapter(mAdapter);
                                        }
                                    } else {
                                        // The load-more path never shows the empty panel.
                                        networkRl.setVisibility(View.GONE);
                                        contentRl.setVisibility(View.VISIBLE);
                                        productsTemp = JSON.parseArray(jsonStr, Product.class);
                                        // An unparseable page is skipped. An empty page appends
                                        // nothing but still notifies the adapter.
                                        if (productsTemp == null) {
                                            break;
                                        }
                                        // Appends to the list created by the last refresh, which
                                        // the current adapter was built with.
                                        products.addAll(productsTemp);
                                        productsTemp.clear();
                                        mAdapter.notifyDataSetChanged();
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
        // The page is advanced before the request; onError steps it back on failure.
        index++;
        requestData();
        // The spinner is stopped after a fixed 1000 ms, independent of the response.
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
        // Starts again from page 1 and replaces the list when the response arrives.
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
        // Retries with index and isRefresh unchanged, so the same kind of load and the same page
        // are requested again.
        requestData();
    }
}
