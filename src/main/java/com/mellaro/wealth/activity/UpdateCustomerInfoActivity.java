/*
 * Shows a customer's details in an editable form and submits the changes to the server. initData
 * reads custPhone from the launching Intent, fills the gender and certificate-type option lists
 * and builds the three pickers. onResume fetches the customer by that phone, and initItem copies
 * the reply into both the fields and the views. The pickers write straight into the gender,
 * certificate-type and birthday fields, while the EditTexts are read only when submit is tapped.
 * updateCustomer checks the name, the loaded custId and the phone, then posts every field with the
 * sales id and closes the screen on state 200.
 */
package com.mellaro.wealth.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Certificate;
import com.mellaro.wealth.model.CustJson;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UpdateCustomerInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.card_type_tv)
    TextView cardTypeTv;
    @BindView(R.id.idNo_et)
    EditText idNoEt;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.address_et)
    EditText addressEt;

    /**
     * Form state sent on submit. Every field starts empty except custId, which stays null until a
     * fetch succeeds, and custPhone, which comes from the Intent. gender holds getCustSex's value
     * after a load, or 1 or 0 after a picker choice.
     */
    private String name = "", phone = "", gender = "", cardType = "", cardTypeCode = "", idNo = "", address = "", birthday = "", custId, custPhone;
    private List<String> genderList = new ArrayList<>();
    /**
     * Certificate types parsed from SPUtils. The description and code lists are filled from it in
     * the same order, so one picker index selects matching entries in both.
     */
    private List<Certificate> cardTypeList = new ArrayList<>();
    private List<String> cardTypeDescList = new ArrayList<>();
    private List<String> cardTypeCodeList = new ArrayList<>();

    private OptionsPickerView genderPickerView;
    private OptionsPickerView cardTypePickerView;
    private TimePickerView birthdayPickerView;

    /**
     * The last customer record fetched; it stays null until getCustomerInfo gets a 200 reply.
     */
    private CustJson custJson;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_customer_info);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        // The toolbar's basic item is renamed to Submit, and its clicks go to updateCustomer
        // through the listener set in initData.
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.submit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        // custPhone keys the fetch in getCustomerInfo; if the launching Intent lacks the extra, it
        // stays null.
        custPhone = getIntent().getStringExtra("custPhone");
        mToolbarTitle.setText(R.string.update_customer_info);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        updateCustomer();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The option lists are filled before the pickers that receive them are built.
        initCardTypeData();
        initGenderData();
        initGenderPicker();
        initCardTypePicker();
        initBirthdayPicker();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that, once the reply arrives, the form is replaced with
        // the server's copy whenever the screen returns to the foreground.
        getCustomerInfo();
    }

    public void initItem() {
        // While no record is loaded, the defaults and the views are left as they are.
        if(custJson != null) {
            name = custJson.getCustName();
            phone = custJson.getCustPhone();
            // The server's sex value is copied as it arrives; only a picker choice turns it into 1
            // or 0.
            gender = custJson.getCustSex();
            cardType = custJson.getCertificateTypeDesc();
            cardTypeCode = custJson.getCertificateTypeCode();
            idNo = custJson.getCertificate();
            birthday = custJson.getBirthday();
            address = custJson.getAddress();
            // custId is set only here, and updateCustomer refuses to submit until it has a value.
            custId = custJson.getCustId();

            nameEt.setText(name);
            phoneEt.setText(phone);
            // genderTv shows the raw server value, and cardTypeTv shows the type description
            // rather than its code.
            genderTv.setText(gender);
            cardTypeTv.setText(cardType);
            idNoEt.setText(idNo);
            birthdayTv.setText(birthday);
            addressEt.setText(address);
        }
    }

    @OnClick({R.id.gender_ll})
    public void showGender() {
        // The keyboard is hidden first so it does not cover the picker.
        hideSoftInput();
        genderPickerView.show();
    }

    @OnClick({R.id.card_type_ll})
    public void showCardType() {
        hideSoftInput();
        cardTypePickerView.show();
    }

    @OnClick({R.id.birthday_ll})
    public void showBirthday() {
        hideSoftInput();
        birthdayPickerView.show();
    }

    @OnClick({R.id.name_clear_iv})
    public void nameClear() {
        // Clearing the view is enough, because updateCustomer rereads every EditText on submit.
        nameEt.setText("");
    }

    @OnClick({R.id.phone_clear_iv})
    public void phoneClear() {
        phoneEt.setText("");
    }

    @OnClick({R.id.idNo_clear_iv})
    public void idNoClear() {
        idNoEt.setText("");
    }

    @OnClick({R.id.address_clear_iv})
    public void addressClear() {
        addressEt.setText("");
    }

    public void initGenderData() {
        // Index 0 becomes 1 and index 1 becomes 0 in the gender picker callback.
        genderList.add("男");
        genderList.add("女");
    }

    public void initCardTypeData() {
        // 证件类型
        String cardTypeStr = SPUtils.getString("certificateJson");

        // 解析
        cardTypeList = JSONArray.parseArray(cardTypeStr, Certificate.class);

        // Keeps the code and description lists aligned with cardTypeList; for example, the third
        // certificate supplies index 2 of both.
        for(Certificate certificate : cardTypeList) {
            cardTypeCodeList.add(certificate.getCertificateTypeCode());
            cardTypeDescList.add(certificate.getCertificateTypeDesc());
        }
    }

    /**
     * 弹出性别选择器
     */
    public void initGenderPicker() {// 弹出选择器

        genderPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {

                String gender = genderList.get(option1);
                genderTv.setText(gender);
                // 男 is stored as 1 and any other choice as 0, while the label keeps the chosen
                // text.
                if("男".equals(gender))
                    UpdateCustomerInfoActivity.this.gender = "1";
                else
                    UpdateCustomerInfoActivity.this.gender = "0";
            }
        }).setTitleText("性别").build();

        genderPickerView.setPicker(genderList);  //添加数据
    }

    /**
     * 弹出证件类型选择器
     */
    public void initCardTypePicker() {// 弹出选择器

        cardTypePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {

                // One index reads both the description, for display, and the code, for submission,
                // so the two lists must stay parallel.
                String cardType = cardTypeDescList.get(option1);
                cardTypeTv.setText(cardType);
                UpdateCustomerInfoActivity.this.cardType = cardType;
                UpdateCustomerInfoActivity.this.cardTypeCode = cardTypeCodeList.get(option1);
            }
        }).setTitleText("证件类型").build();

        cardTypePickerView.setPicker(cardTypeDescList);  //添加数据
    }

    /**
     * 弹出时间选择器
     */
    public void initBirthdayPicker() {// 弹出选择器

        // Only the year, month and day columns are enabled, with empty unit labels and doubled row
        // spacing.
        birthdayPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选择事件回调
                // A chosen date replaces any loaded birthday, but it reaches the server only on
                // submit.
                birthday = getTime(date);
                birthdayTv.setText(birthday);
            }
        }).setTitleText("日期").setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").isCenterLabel(false).setLineSpacingMultiplier(2f).build();
    }

    public String getTime(Date date) {
        // Yields year.month.day with a four-digit year and two-digit month and day, in the default
        // time zone; each call builds its own formatter.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    public void hideSoftInput() {
        // Hides the keyboard through each EditText's window token, so it closes whichever field
        // had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEt.getWindowToken(),0);
        imm.hideSoftInputFromWindow(phoneEt.getWindowToken(),0);
        imm.hideSoftInputFromWindow(idNoEt.getWindowToken(),0);
        imm.hideSoftInputFromWindow(addressEt.getWindowToken(),0);
    }

    /**
     * A failed fetch shows the network toast, and the form keeps its current values.
     */
    public void getCustomerInfo() {

        Map<String, String> params = new HashMap<String, String>();

        // 设置请求参数
        params.put("custPhone", custPhone);

        // Requests the customer from app_1113 with custPhone as the only parameter.
        RetrofitClient.getInstance(UpdateCustomerInfoActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/v115/").createBaseApi().get("app_1113", params,new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse response) {
                if(WealthApplication.commonStateCode(response.getState())) {
                    switch (response.getState()) {
                        // Only 200 loads data; any other accepted state leaves the form unchanged.
                        case "200":
                            // The untyped data is serialized back to JSON so fastjson can bind it
                            // to CustJson.
                            String jsonStr = JSON.toJSONString(response.getData());
                            custJson = JSON.parseObject(jsonStr, CustJson.class);
                            // initItem runs inside the callback after custJson is set, so the
                            // views update only when the reply arrives.
                            initItem();
                            break;
                        default:
                            break;
                    }
                }
            }
        });


    }

    public void updateCustomer() {
        // The text fields are reread and trimmed here, so surrounding spaces are never sent; the
        // picker-backed fields already hold their values.
        name = nameEt.getText().toString().trim();
        phone = phoneEt.getText().toString().trim();
        idNo = idNoEt.getText().toString().trim();
        address = addressEt.getText().toString().trim();

        // Checks run in order: empty name, missing custId, then the phone. A phone that
        // StringUtil.mobileCheck rejects ends the method with no request and no message.
        if (StringUtil.isBlank(name)) {
            // 姓名不能为空
            UIUtils.showToastReosurce(R.string.name_is_empty);
        } else if (custId == null) {
            // the customer never loaded, so there is no id to save the change under
            UIUtils.showToastReosurce(R.string.save_failure);
        } else if (StringUtil.mobileCheck(phone)) {

            // The sales id comes from SessionManager, not from the form.
            String salesId = SessionManager.getSaleId();
            Map<String, String> params = new HashMap<String, String>();

            // 设置请求参数
            params.put("address", address);
            // birthday and the certificate type fields go out as they were loaded or picked; they
            // may still be the initial empty strings.
            params.put("birthday", birthday);
            // The certificate number is sent upper-cased, so any lowercase letter typed in it
            // reaches the server as a capital.
            params.put("certificate", idNo.toUpperCase());
            params.put("certificateTypeCode", cardTypeCode);
            params.put("certificateTypeDesc", cardType);
            params.put("custId", custId);
            params.put("custName", name);
            params.put("custSex", gender);
            // The phone read from phoneEt is sent under the key custTel.
            params.put("custTel", phone);
            params.put("salesId", salesId);

            // 请求参数
            RequestBody body = JsonUtils.toJsonBody(params);

            // Posts the JSON body to app_1114; the result is reported only through toasts or by
            // closing the screen.
            RetrofitClient.getInstance(UpdateCustomerInfoActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/v115/").createBaseApi().json("app_1114", body, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Any transport or parsing error is reported as a save failure, and the form
                    // stays as entered.
                    UIUtils.showToastReosurce(R.string.save_failure);
                }

                @Override
                public void onNext(BaseResponse response) {
                    if (WealthApplication.commonStateCode(response.getState())) {
                        switch (response.getState()) {
                            // Only 200 counts as success and closes the screen; other accepted
                            // states show nothing and keep the form open.
                            case "200":
                                //修改成功
                                UIUtils.showToastReosurce(R.string.save_success);
                                finish();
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
