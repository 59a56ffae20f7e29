/*
 * Shows the planner's summary screen. On start it asks the app_1106 endpoint for the figures of
 * the signed-in salesId. On a "200" state it parses them into a FinancialPlanner, stores the
 * customer ids and certificate list under "custIds" and "certificateJson" in SPUtils, and fills
 * five counts. The certificate JSON stored here is what FinancialPlannerH5Activity's bridge later
 * hands to its web page. The remaining methods are click handlers that open other screens through
 * ActivityHelper or close this one.
 */
package com.mellaro.wealth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.FinancialPlanner;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FinancialPlannerActivity extends BaseActivity {
    @BindView(R.id.financial_planner_order_tv)
    public TextView addOrderTv;

    @BindView(R.id.financial_planner_manage_assets_character_tv)
    public TextView manageAssetsTv;

    @BindView(R.id.financial_planner_total_customer_tv)
    public TextView totalCustomerTv;

    @BindView(R.id.financial_planner_newly_increased_tv)
    public TextView newlyIncreasedCustomerNumberTv;

    @BindView(R.id.financial_planner_attend_meeting_number_of_peopler_tv)
    public TextView thisYearConferenceCustNumberTv;

    @BindView(R.id.financial_planner_my_client_ll)
    public LinearLayout myClientLl;

    @BindView(R.id.financial_planner_activity_manage_ll)
    public LinearLayout activityManageLl;

    /**
     * Set only from a "200" response; initUIData reads it and is called only after the null check.
     */
    private FinancialPlanner financialPlanner;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_financial_planner);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void initListener() {
    }

    @OnClick(R.id.financial_planner_huitui_iv)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.financial_planner_my_client_ll)
    public void toClientActivity() {
        ActivityHelper.goClientActivity(this);
    }

    @OnClick(R.id.financial_planner_activity_manage_ll)
    public void toActManageActivity() {
        ActivityHelper.goActivityManageActivity(this);
    }

    @OnClick(R.id.financial_planner_product_appointment_ll)
    public void toProductAppointmentActivity() {
        ActivityHelper.goProductAppointmentActivity(this);
    }

    @OnClick(R.id.financial_planner_tag_ll)
    public void toCustomerOrderActivity() {
        // The tag row opens the customer order list.
        ActivityHelper.goCustomerOrderActivity(this);
    }


    /**
     * Public, but the screen calls it only from initData, once per start.
     */
    public void requestData() {
        String saleId = SessionManager.getSaleId();

        Map<String, String> params = new HashMap<>();
        params.put("salesId", saleId);

        RetrofitClient.getInstance(this, "https://app.wealth-platform.example/WEALTH_APP/V1/app/v115/").createBaseApi()
                .get("app_1106", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request is dropped without a message, so the counts keep their
                    // layout text.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only state "200" is handled; any other state leaves the views as laid
                        // out.
                        switch (response.getState()) {

                            case "200":
                                String jsonStr = JSON.toJSONString(response.getData());
                                financialPlanner = JSON.parseObject(jsonStr, FinancialPlanner.class);
                                if (financialPlanner != null) {
                                    String custIds = financialPlanner.getCustIds();
                                    FinancialPlanner.SalesPublic salesPublic = financialPlanner.getSalesPublic();
                                    String certificateList = salesPublic.getCertificateList();
                                    SPUtils.putString("custIds", custIds);
                                    SPUtils.putString("certificateJson", certificateList);

                                    initUIData();
                                }
                                break;
                        }
                    }
                });
    }

    private void initUIData() {
        // Field and getter names differ: the order view shows getMarchOrder and the assets view
        // shows getTotalOrder, each string set unchanged.
        addOrderTv.setText(financialPlanner.getMarchOrder());
        manageAssetsTv.setText(financialPlanner.getTotalOrder());
        totalCustomerTv.setText(financialPlanner.getTotalCustNumber());
        newlyIncreasedCustomerNumberTv.setText(financialPlanner.getThisYearAddCustNumber());
        thisYearConferenceCustNumberTv.setText(financialPlanner.getThisYearConferenceCustNumber());
    }


    /**
     * Takes the clicked View because the binding passes it; the method does not use it.
     */
    @OnClick(R.id.financial_planner_name_card_iv)
    public void goNameCardActivity(View view) {
        ActivityHelper.goNameCardActivity(this);
    }


}
