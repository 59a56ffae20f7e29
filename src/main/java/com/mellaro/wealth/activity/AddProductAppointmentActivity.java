/*
 * Lets the user book a product for one of their customers. The screen shows the product passed in
 * the intent, then loads the customers and partners for the current sales ID and product. The
 * customer names fill a picker, and the partners fill a list whose adapter receives each valid
 * amount typed. The amount field reformats itself with commas as the user types and keeps the
 * cleaned digits in moneyStr. Submitting re-checks the customer and amount, multiplies the amount
 * by 10000, and posts the booking.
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
import android.view.inputmethod.InputMethodManager;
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
import com.mellaro.wealth.utils.DateUtils;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import rx.Subscriber;

public class AddProductAppointmentActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.add_appointment_manage_lv)
    ListView listview;
    @BindView(R.id.add_appointment_manage_input_money_et)
    EditText moneyEt;
    @BindView(R.id.add_appointment_manage_select_client_tv)
    TextView clientTv;
    @BindView(R.id.add_appointment_manage_product_type_tv)
    TextView producTypeTv;
    @BindView(R.id.add_appointment_manage_product_title_tv)
    TextView productTitleTv;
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
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    /**
     * Customer names in the order the server returned them; a picker selection index points
     * straight into this list.
     */
    private List<String> clientList = new ArrayList<String>();
    private List<ProductAppointment.Cust> custList;
    private List<ProductAppointment.Partner> partnerList;
    private OptionsPickerView clientPickerView;

    public static final String  FROM_TYPE = "from_type";
    private String saleId;
    private String productId;
    private String productName;
    private ProductAppointment productAppointment;
    private String custName;
    private ProductCoefficientAdapter adapter;
    /**
     * With matches(), the whole string must be either a positive integer with no leading zero or
     * exactly "0". For example "1200" and "0" pass, while "012", "1.5" and "-3" fail.
     */
    Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))");
    /**
     * Grouping is switched off in initData, so formatting 5 * 10000 = 50000.0 gives "50000" rather
     * than a comma-grouped string.
     */
    NumberFormat numberFormatInstance = NumberFormat.getNumberInstance();
    //客户姓名-id键值对
    private HashMap<String, String> map = new HashMap<String, String>();
    /**
     * The last amount typed with commas removed. afterTextChanged writes it and commitData reads
     * it, so it is null until the user first edits the field.
     */
    private String moneyStr;
    private Matcher matcher;

    private Product product;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_product_appointment);
    }

    @Override
    public void initData() {
        // Read once per screen; requestData sends this value, while commitData reads the session
        // again.
        saleId = SessionManager.getSaleId();
        numberFormatInstance .setGroupingUsed(false);
        Intent intent = getIntent();
        // The product views and the customer/partner request depend on the intent; the toolbar and
        // the amount listener below are set up either way.
        if(intent!=null){
            product = (Product) intent.getSerializableExtra("product");
        productId = intent.getStringExtra("product_id");
        // productName stays null without a product, and the product-detail menu action then passes
        // null along.
        productName = product != null ? product.getProductName() : null;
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

        // The only load of customers and partners. Without an intent, clientPickerView and adapter
        // stay null, and the null checks below cover that.
        requestData();}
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
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_basic:
                        // Opens the product detail for this product, passing the stored "auth"
                        // value and the flag "1".
                        ActivityHelper.goProductDetail(AddProductAppointmentActivity.this, productId, productName, SPUtils.getString("auth"), "1");
                        break;
                }
                return true;
            }
        });

        // Registered after the views are filled, so setting text in initData does not trigger
        // afterTextChanged.
        moneyEt.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);//设置右上角的填充菜单
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.product_detail); //修改文字
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fetches customers and partners with a GET to "app_1112", keyed by sales ID and product ID.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("salesId", saleId);
        params.put("productId", productId);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v115/").createBaseApi().get("app_1112", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Any state other than "200" is ignored without a message; only a transport
                // failure reaches onError.
                switch (baseResponse.getState()) {
                    case "200":
                        // The data arrives as an untyped object, so it is turned back into JSON
                        // text and parsed again into ProductAppointment.
                        String s = JSON.toJSONString(baseResponse.getData());
                        productAppointment = JSON.parseObject(s,ProductAppointment.class);
                        custList=productAppointment.getCust();
                        partnerList =productAppointment.getPartner();
                        // Appends to clientList, so the picker options come out in server order.
                        for (ProductAppointment.Cust cust : custList) {
                            String custName = cust.getCustName();
                            clientList.add(custName);
                            map.put(custName,cust.getCustId());
                        }
                        // The picker is built only after clientList is filled, because setPicker
                        // takes the list as it is at that moment.
                        initClientPicker();
                        // The adapter starts with money "0" until the user types an amount.
                        adapter = new ProductCoefficientAdapter(partnerList,"0");
                        listview.setAdapter(adapter);
                        break;
                }
            }
        });
    }


    private void initClientPicker() {
        clientPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index chosen in the picker, which matches clientList because the
                // picker was given that same list.
                String client = clientList.get(options1);
                clientTv.setText(client);
            }
        }).setTitleText("选择客户").build();
        clientPickerView.setPicker(clientList);

    }

    @OnClick(R.id.add_appointment_manage_submit_btn)
    public void submit(View v) {
        commitData();
    }

    @OnClick(R.id.add_appointment_manage_select_client_iv)
    public void selectClient(View view) {
        // Hides the soft keyboard first so that it does not cover the picker.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // the picker exists once the clients have loaded
        if (clientPickerView != null) {
            clientPickerView.show();
        }
    }


    @Override
    public void initListener() {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Commas are stripped first, so the comma-formatted text this method puts back still
        // matches the pattern when it re-enters the method.
        moneyStr = editable.toString().trim().replaceAll(",","");
        // An emptied field resets the partner list to "0" but does not show a message.
        if (TextUtils.isEmpty(moneyStr)) {
            if (adapter != null) {
                adapter.setMoney("0");
                adapter.notifyDataSetChanged();
            }
        } else {
            // Reformatting happens only for strings that pass the integer rule. Anything else
            // shows the invalid-amount toast, and moneyStr keeps the bad value.
            matcher = pattern.matcher(moneyStr);
            if (matcher.matches()) {
                if (!StringUtil.previousSum.equals(moneyStr)) {
                    String addCommaSum = StringUtil.addComma(moneyStr);
                    // setText fires this watcher again with, for example, "12,000"; that call
                    // strips the commas back to "12000" before matching.
                    moneyEt.setText(addCommaSum);
                    // Moves the cursor to the end, because replacing the text would otherwise
                    // reset the cursor position.
                    moneyEt.setSelection(addCommaSum.length());
                    // the list exists once the partners have loaded
                    if (adapter != null) {
                        adapter.setMoney(moneyStr);
                        adapter.notifyDataSetChanged();
                    }
                }
            }else{
                UIUtils.showToastString("您输入的金额不合法,请重新输入!");
            }

        }
    }

    /**
     * 提交产品预约信息
     */
    private void commitData() {
        // The customer is taken from the label the picker set, not from an index, so the ID lookup
        // below goes through map by name.
        custName = clientTv.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(custName)) {
            UIUtils.showToastString("请选择客户!");
        } else if (TextUtils.isEmpty(moneyStr)) {

            UIUtils.showToastString("请输入金额!");
        } else {
            // moneyStr is checked again because an invalid entry is still stored in it after the
            // toast.
            matcher = pattern.matcher(moneyStr);
            if (matcher.matches()) {
                //刷新列表数据
                adapter.setMoney(moneyStr);
                adapter.notifyDataSetChanged();
                //请求接口数据
                String money = numberFormatInstance.format(Double.parseDouble(moneyStr)*10000);
                // This is null if the label text is not a key in map.
                String custId = map.get(custName);
                String date = DateUtils.formatIntoDate(new Date());//this moment
                String saleId = SessionManager.getSaleId();

                // "1" marks the request as a new booking, as the inline note says.
                params.put("actionType", "1");//1：新增
                params.put("appointmentMoney", money);
                params.put("custId", custId);
                params.put("orderTimeDesc", date);
                params.put("productId", productId);
                params.put("salesId", saleId);
                RequestBody toJsonBody = JsonUtils.toJsonBody(params);
                // Posts the booking as a JSON body to "app_1102".
                RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v115/").createBaseApi().json("app_1102", toJsonBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On "200" the screen closes. On "400" a message is shown and the screen
                        // stays open. Other states are ignored.
                        switch (baseResponse.getState()) {
                            case "200":
                                UIUtils.showToastString("预约成功");
                                finish();
                                break;
                            case "400":
                                UIUtils.showToastString("该客户已提交产品预约记录");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.save_failure);
                    }
                });
            } else {
                UIUtils.showToastString("您输入的金额不合法,请重新输入!");

            }


        }
    }
}
