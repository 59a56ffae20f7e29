/*
 * Shows one product's appointments for the session's salesperson. From this screen the user can
 * add an appointment, open one to change it, or open the product's detail page. initData reads the
 * product id, type, name and the serialized Product from the launching intent, fills the header
 * and calls requestData. onResume and pull-to-refresh both call requestData again. Each "200"
 * response replaces appointmentList, and a non-empty one also gets a new adapter. The item click
 * handler reads appointmentList by position. Navigation goes through ActivityHelper, passing the
 * stored product and productId along.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.AppointmentAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Appointment;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AppointmentManageActivity extends BaseActivity implements OnRefreshListener {
    public static final String PRODUCT_AMOUNT = "product_amount";
    public static final String APPOINTMENT = "appointment";
    public static final String CUCT_NAME = "cuct_name";
    public static final String CUST_ID = "cust_id";
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.swipe_target)
    ListView appointmentManagementLv;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.network_rl)
    RelativeLayout networkRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    /**
     * Read once in initData from the "product_id" extra. It is sent with every appointment request
     * and passed to the add, modify and detail screens.
     */
    private String productId;
    private String productType;
    private String productName;
    /**
     * Most recently parsed response. Its total money fills totalMoneyTv and its list backs the
     * adapter.
     */
    private Appointment appointment;
    @BindView(R.id.appointment_manage_product_title_tv)
    TextView productTitleTv;
    @BindView(R.id.appointment_manage_product_type_tv)
    TextView productTypeTv;
    @BindView(R.id.appointment_manage_total_money_number_tv)
    TextView totalMoneyTv;
    private AppointmentAdapter mAdapter;
    /**
     * Rows shown by mAdapter. They are replaced on each "200" response, and the item click handler
     * uses them to map a tapped position to its appointment.
     */
    private List<Appointment.AppointmentItem> appointmentList;
    private Product product;

    @Override
    protected void initView() {
        // Sets the layout that holds every view bound with @BindView, and initData writes to those
        // views.
        setContentView(R.layout.activity_appointment_manage);
    }

    @Override
    public void initData() {

        Intent intent = this.getIntent();
        // With no intent the header stays blank and no load starts here, though onResume still
        // calls requestData.
        if (intent != null) {
            productId = intent.getStringExtra("product_id");
            productType = intent.getStringExtra("product_type");
            productName = intent.getStringExtra("product_name");
            product = (Product) intent.getSerializableExtra("product");

            productTitleTv.setText(productName);
            productTypeTv.setText(productType);
            requestData();

        }


        mToolbarTitle.setText(R.string.product_appointment_appointment_manage);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // Opens the product detail screen for this productId and name, passing the
                        // value stored under "auth" and the fixed argument "1".
                        ActivityHelper.goProductDetail(AppointmentManageActivity.this, productId, productName, SPUtils.getString("auth"), "1");
                        break;
                }
                return true;
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);

        appointmentManagementLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes appointmentList directly, so the list and the adapter must
                // come from the same response, as requestData sets them together.
                Appointment.AppointmentItem item = appointmentList.get(position);
                ActivityHelper.goModifyProductAppointmentActivity(AppointmentManageActivity.this,product,item.getCustName(), item.getAppointmentMoney(),item.getCustId(),productId);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar's own menu rather than the menu argument, and the
        // menu_basic item is then relabelled with the product-detail string. Clicks reach the
        // toolbar listener set in initData.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.product_detail);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRefresh() {
        // Reloads at once. The spinner is cleared after a fixed 1000 ms whether or not the
        // response has arrived.
        requestData();

        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * 添加预约
     */
    @OnClick(R.id.appointment_manage_add_appointment_btn)
    public void addAppointment(View view) {

        // Hands the current product and productId to the add screen. The list reloads through
        // onResume when this activity returns to the foreground.
        ActivityHelper.goAddProductAppointmentActivity(this,product,productId);
    }


    /**
     * Loads the product's appointments for the current salesperson. After a network failure, an
     * error or a "200" response, exactly one of the network, empty and content panels is visible.
     * Any other state leaves the panels as they were.
     */
    private void requestData() {
        // Offline means neither Wi-Fi nor mobile data. In that case no request is sent.
        if (!CommonUtil.isWifi(this) && !CommonUtil.isMobile(this)) {
            networkRl.setVisibility(View.VISIBLE);
            emptyRl.setVisibility(View.GONE);
            contentRl.setVisibility(View.GONE);
        } else {
            // The query pairs the session's sale id with this product, so the list holds only that
            // salesperson's appointments for it.
            String saleId = SessionManager.getSaleId();
            Map<String, String> params = new HashMap<>();
            params.put("salesId", saleId);
            params.put("productId", productId);

            RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v115/").createBaseApi().get("app_1109", params, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Any failure of the request is shown the same way as having no connection.
                    networkRl.setVisibility(View.VISIBLE);
                    emptyRl.setVisibility(View.GONE);
                    contentRl.setVisibility(View.GONE);
                }

                @Override
                public void onNext(BaseResponse response) {
                    switch (response.getState()) {
                        case "200":
                            // response.getData() is serialized back to JSON and parsed as
                            // Appointment, which turns the generic data into the typed model.
                            String jsonStr = JSON.toJSONString(response.getData());
                            appointment = JSON.parseObject(jsonStr, Appointment.class);
                            // The total is formatted by CommonUtil.handleMoney and is shown even
                            // when the list is empty.
                            String money = CommonUtil.handleMoney(appointment.getAppointmentTotalMoney());
                            totalMoneyTv.setText(money);
                            appointmentList = appointment.getList();
                            // A null or empty list shows the empty panel. The previous adapter
                            // stays on the ListView but is hidden with the content panel.
                            if (appointmentList != null && appointmentList.size() != 0) {
                                networkRl.setVisibility(View.GONE);
                                emptyRl.setVisibility(View.GONE);
                                contentRl.setVisibility(View.VISIBLE);
                                // A new adapter is built for each non-empty load, replacing the
                                // previous one.
                                mAdapter = new AppointmentAdapter(appointmentList);
                                appointmentManagementLv.setAdapter(mAdapter);
                            } else {
                                networkRl.setVisibility(View.GONE);
                                emptyRl.setVisibility(View.VISIBLE);
                                contentRl.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well as on every return, so the first launch sends the request
        // both from initData and from here.
        requestData();
    }
}
