/*
 * Shows a product appointment for one customer, lets the user change its amount or cancel it, and
 * sends the change to the server. initData reads the product and customer from the Intent, fills
 * the views and calls requestData, whose "200" reply builds the partner list adapter and puts the
 * current amount into the money field. Typing in that field goes through afterTextChanged, which
 * keeps moneyStr as bare digits and passes it to the adapter. The submit button and the cancel
 * dialog both end in commitData, which checks moneyStr, multiplies it by 10000 and posts it.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.adapter.ProductCoefficientAdapter;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Product;
import com.mellaro.wealth.model.ProductAppointment;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.DateUtils;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CommonDialog;

import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import rx.Subscriber;

public class ModifyProductAppointmentActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.tv_invest_attr_one)
    TextView attrOneTv;
    @BindView(R.id.tv_invest_attr_one_intro)
    TextView attrOneIntroTv;
    @BindView(R.id.tv_invest_attr_one_unit)
    TextView attrOneUnitTv;
    @BindView(R.id.tv_invest_attr_two)
    TextView attrTwoTv;
    @BindView(R.id.tv_invest_attr_two_intro)
    TextView attrTwoIntroTv;
    @BindView(R.id.tv_invest_attr_two_unit)
    TextView attrTwoUnitTv;
    @BindView(R.id.tv_invest_attr_three)
    TextView attrThreeTv;
    @BindView(R.id.tv_invest_attr_three_intro)
    TextView attrThreeIntroTv;
    @BindView(R.id.tv_invest_attr_three_unit)
    TextView attrThreeUnitTv;
    @BindView(R.id.modify_appointment_manage_product_title_tv)//产品名称
            TextView productTitleTv;
    @BindView(R.id.modify_appointment_manage_input_money_et)//金额
            EditText moneyEt;
    @BindView(R.id.modify_appointment_manage_product_type_tv)//产品类型
            TextView producTypeTv;
    @BindView(R.id.modify_appointment_manage_select_client_tv) //选择客户
            TextView clientTv;
    @BindView(R.id.modify_appointment_manage_lv)
    ListView listview;
    /**
     * Both lists are set from the "200" reply of requestData; partnerList is what the adapter
     * shows.
     */
    private List<ProductAppointment.Cust> custList;
    private List<ProductAppointment.Partner> partnerList;
    private OptionsPickerView clientPickerView;
    public static final String FROM_TYPE = "from_type";
    private String saleId;
    private String productId;//产品id
    private String productName;//产品名称
    private Product product;//产品信息
    private String custName;
    private String custId;//客户id
    private String productAmount;//产品预约金额
    /**
     * Amount in units of 10000, as bare digits with commas removed. requestData, afterTextChanged
     * and commitData all read and write it, and commitData sends it multiplied by 10000.
     */
    private String moneyStr;
    private ProductAppointment productAppointment;
    /**
     * Null until requestData gets a "200" reply, so every use below checks for null first.
     */
    private ProductCoefficientAdapter adapter;


    @Override
    protected void initView() {
        setContentView(R.layout.modify_product_appointment);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        saleId = SessionManager.getSaleId();
        //不使用分组分隔符
        numberFormatInstance.setGroupingUsed(false);
        Intent intent = getIntent();
        if (intent != null) {
            product = (Product) intent.getSerializableExtra("product");
            productId = intent.getStringExtra("product_id");
            // productName stays null when no product extra was passed, and is then handed on as
            // null to the product detail screen.
            productName = product != null ? product.getProductName() : null;
            custName = intent.getStringExtra("cuct_name");
            productAmount = intent.getStringExtra("product_amount");
            custId = intent.getStringExtra("cust_id");
            clientTv.setText(custName);
            if (product != null) {
                attrOneTv.setText(product.getValue1());
                attrOneIntroTv.setText(product.getValue1Desc());
                attrOneUnitTv.setText(product.getValue1Unit());
                attrTwoTv.setText(product.getValue2());
                attrTwoIntroTv.setText(product.getValue2Desc());
                attrTwoUnitTv.setText(product.getValue2Unit());
                attrThreeTv.setText(product.getValue3());
                attrThreeIntroTv.setText(product.getValue3Desc());
                attrThreeUnitTv.setText(product.getValue3Unit());
                productTitleTv.setText(product.getProductName());
                producTypeTv.setText(product.getProductTypeDesc());
            }
            //请求数据
            requestData();
        }
        // The toolbar setup below runs for every launch, including one where getIntent returned
        // null and no request was made.
        mToolbarTitle.setText(R.string.financial_planner_add_appointment);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the menu_basic item does anything. Every click returns true, so each one counts as
        // handled.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // Opens product detail with the product id, the product name, the stored
                        // "auth" value and the fixed "1".
                        ActivityHelper.goProductDetail
                                (ModifyProductAppointmentActivity.this, productId, productName, SPUtils.getString("auth"), "1");
                        break;
                }
                return true;
            }
        });
        // Registered last, so the view fills above do not run afterTextChanged. A setText on
        // moneyEt after this point does, such as the one in requestData's reply.
        moneyEt.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar's own menu, not the Menu passed in. menu_basic is
        // then given the product detail title.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.product_detail);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads customers and partners for this product and customer. Only state "200" is handled;
     * other states and errors leave the list empty, and errors show the network toast.
     */
    private void requestData() {
        // All three ids come from fields set in initData; a missing extra goes in as null.
        Map<String, String> params = new HashMap<>();
        params.put("salesId", saleId);
        params.put("productId", productId);
        params.put("custId", custId);
        //请求接口
        Subscriber subscriber = new Subscriber<BaseResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                switch (baseResponse.getState()) {
                    case "200":
                        // The data object is written back to JSON and parsed again, to map it onto
                        // ProductAppointment.
                        String jsonStr = JSON.toJSONString(baseResponse.getData());
                        productAppointment = JSON.parseObject(jsonStr, ProductAppointment.class);
                        custList = productAppointment.getCust();
                        partnerList = productAppointment.getPartner();
                        // The adapter is assigned only here, after a "200" reply, and starts with
                        // the current amount (sent ×10000), shown in the field in units of 10000.
                        moneyStr = CommonUtil.handleMoney(productAmount).replaceAll(",", "");
                        adapter = new ProductCoefficientAdapter(partnerList, moneyStr);
                        listview.setAdapter(adapter);
                        moneyEt.setText(StringUtil.addComma(moneyStr));
                        break;
                }

            }
        };
        // The request names the "app_1110" endpoint and carries the three ids in params.
        RetrofitClient.getInstance(this, "https://app.example/APP/V1/app/v115/").createBaseApi()
                .get("app_1110", params, subscriber);
    }

    /**
     * Submits with action "1" and whatever amount moneyStr holds at that moment.
     */
    @OnClick(R.id.modify_appointment_manage_submit_btn)
    public void submit(View view) {
        //提交预约
        commitData("1");
    }

    /**
     * Asks for confirmation first. Only the confirm button calls commitData("0"), and both buttons
     * dismiss the dialog.
     */
    @OnClick(R.id.modify_appointment_manage_cancel_btn)
    public void cancelMody(View view) {
        final CommonDialog mDialog = new CommonDialog(this);
        mDialog.setTitle("取消预约后\n该客户的预约将被取消");
        mDialog.setMessage("是否确认取消");
        mDialog.setTextContentSize(16);
        mDialog.setYesOnclickListener("确认取消预约", new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                commitData("0");
                mDialog.dismiss();
            }
        });
        mDialog.setNoOnclickListener("我在想想", new CommonDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Accepts only whole numbers: a single 0, or digits that do not start with 0. With matches()
     * the whole string must fit, so "120" and "0" pass while "012", "1.5" and "-3" fail.
     */
    Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))");
    /**
     * Shared by afterTextChanged and commitData; each of them replaces it before use.
     */
    private Matcher matcher;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Commas are stripped before the check, so "12,000" becomes "12000".
        moneyStr = s.toString().trim().replaceAll(",", "");
        if (TextUtils.isEmpty(moneyStr)) {
            // An empty field sets the adapter amount to "0" but leaves moneyStr empty, so a later
            // commitData stops at its empty check.
            if (adapter != null) {
                adapter.setMoney("0");
                adapter.notifyDataSetChanged();
            }
        } else {
            matcher = pattern.matcher(moneyStr);
            if (matcher.matches()) {
                // The field is rewritten only when the digits differ from StringUtil.previousSum.
                // The setText below calls this method again with the comma form, which strips back
                // to the same digits.
                if (!StringUtil.previousSum.equals(moneyStr)) {
                    String addCommaSum = StringUtil.addComma(moneyStr);
                    moneyEt.setText(addCommaSum);
                    // Moves the cursor to the end of the newly set text.
                    moneyEt.setSelection(addCommaSum.length());
                    // The adapter gets the bare digits, never the comma form. It exists once the
                    // partners have loaded.
                    if (adapter != null) {
                        adapter.setMoney(moneyStr);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Non-matching text such as "1.5" only shows a toast. moneyStr keeps the rejected
                // text, so commitData rejects it again.
                UIUtils.showToastString("您输入的金额不合法,请重新输入!");
            }
        }
    }

    /**
     * Created when the activity is constructed; initData later turns grouping off.
     */
    NumberFormat numberFormatInstance = NumberFormat.getNumberInstance();


    /**
     * actionType is sent to the server as is: "1" submits and "0" cancels the appointment.
     */
    private void commitData(String actionType) {
        // "0" 表示取消预约
        if ("0".equals(actionType)) {
            // Cancelling always sends an amount of 0, whatever the field holds, so the empty check
            // and pattern check below pass.
            moneyStr = "0";
        }
        Map<String, String> params = new HashMap<>();
        // When the amount is empty, params stays empty and nothing is sent.
        if (TextUtils.isEmpty(moneyStr)) {
            UIUtils.showToastString("请输入金额!");
        } else {
            matcher = pattern.matcher(moneyStr);
            if (matcher.matches()) {
                // Before sending, the adapter is given the amount being sent, if the adapter
                // exists.
                if (adapter != null) {
                    adapter.setMoney(moneyStr);
                    adapter.notifyDataSetChanged();
                }
                // The field holds units of 10000, so "25" becomes 250000.0 and, without grouping,
                // the string "250000".
                String money = String.valueOf(numberFormatInstance.format(Double.parseDouble(moneyStr) * 10000));
                // orderTimeDesc is the time of sending, formatted by DateUtils.
                String date = DateUtils.formatIntoDate(new Date());
                params.put("actionType", actionType);
                params.put("appointmentMoney", money);
                params.put("custId", custId);
                params.put("orderTimeDesc", date);
                params.put("productId", productId);
                params.put("salesId", saleId);
                // The whole params map goes out as one JSON request body.
                RequestBody jsonBody = JsonUtils.toJsonBody(params);

                //请求接口
                Subscriber subscriber = new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.save_failure);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        // Only "200" closes the screen. "400" shows that the customer already has
                        // an appointment record, and any other state does nothing.
                        switch (baseResponse.getState()) {
                            case "400":
                                UIUtils.showToastString("该客户已提交产品预约记录");
                                break;
                            case "200":
                                finish();
                                break;
                        }
                    }
                };
                // Posts the JSON body to the "app_1102" endpoint.
                RetrofitClient.getInstance(this, "https://app.example/APP/V1/app/v115/").createBaseApi()
                        .json("app_1102", jsonBody, subscriber);
            } else {
                UIUtils.showToastString("您输入的金额不合法,请重新输入!");
            }
        }
    }

}
