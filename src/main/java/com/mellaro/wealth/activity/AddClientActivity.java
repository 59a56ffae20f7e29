/*
 * Collects a new customer's name, phone, gender, ID type, ID number, address and birthday, then
 * submits them as a JSON body to "app_1101". The text fields are read only at submit time. Gender,
 * ID type and birthday come from three pickers whose callbacks store codes and display text in
 * fields. initData fills the gender and ID-type lists first and then builds the pickers over them.
 * The toolbar's submit item, inflated in onCreateOptionsMenu, triggers createCustomer; a "200"
 * reply closes the screen, and "4103" shows a customer-exists message while keeping the form open.
 */
package com.mellaro.wealth.activity;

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

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.Certificate;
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

/**
 * 添加新客户
 */
public class AddClientActivity extends BaseActivity{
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
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;

    /**
     * All three pickers are built in initData, and the show methods below call them without a null
     * check, so initData must run before any click.
     */
    private OptionsPickerView genderPickerView;
    private OptionsPickerView cardTypePickerView;
    private TimePickerView birthdayPickerView;


    private String name = "";
    private String phone = "";
    /**
     * Stays empty until a gender is picked. After that it is "1" when 男 is chosen and "0"
     * otherwise.
     */
    private String gender = "";
    private String cardType = ""; //证件类型
    private String cardTypeCode = ""; // 证件类型编号
    private String idNo = "";
    private String address = "";
    /**
     * Stays empty until a date is picked. After that it holds the text from getTime, which is both
     * displayed and sent.
     */
    private String birthday = "";
    private List<String> genderList = new ArrayList<>();
    /**
     * Replaced by the parsed list in initCardTypeData; only its codes and descriptions are used
     * afterwards.
     */
    private List<Certificate> cardTypeList = new ArrayList<>();
    /**
     * This list and the next one run in parallel: index i in both comes from the same Certificate.
     * That is what lets a picker index map a shown description to its code.
     */
    private List<String> cardTypeDescList = new ArrayList<>();
    private List<String> cardTypeCodeList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_client);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated straight into the toolbar and its single item retitled as submit.
        // Clicks on it are handled by the listener set in initData.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.submit);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.add_customer);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        //点击返回事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only menu_basic does anything, but every click is reported as handled by
                // returning true.
                switch (item.getItemId()){
                    case R.id.menu_basic:
                        //提交信息
                        createCustomer();
                        break;
                }
                return true;
            }
        });
        //证件类型解析
        initCardTypeData();
        //性别数据
        initGenderData();
        //性别选择器
        initGenderPicker();
        //证件类型选择器
        initCardTypePicker();
        //初始化生日选择器
        initBirthdayPicker();
    }

    @OnClick(R.id.gender_rl)
    public void showGender(){
        // Closes the keyboard before the picker appears. The other two show methods do the same.
        hideSoftInput();
        genderPickerView.show();
    }


    @OnClick(R.id.card_type_rl)
    public void showCardType(){
        hideSoftInput();
        cardTypePickerView.show();
    }


    @OnClick(R.id.birthday_rl)
    public void showBirthday(){
        hideSoftInput();
        birthdayPickerView.show();
    }

    @OnClick(R.id.name_clear)
    public void nameClear(){
        nameEt.setText("");
    }
    @OnClick(R.id.phone_clear)
    public void phoneClear(){
        phoneEt.setText("");
    }
    @OnClick(R.id.idNo_clear)
    public void idNoClear(){
        idNoEt.setText("");
    }
    @OnClick(R.id.address_clear)
    public void addressClear(){
        addressEt.setText("");
    }

    /**
     * 初始化性别数据
     */
    public void initGenderData() {
        // The picker shows these labels in this order, so option index 0 is 男 and index 1 is 女.
        genderList.add("男");
        genderList.add("女");
    }

    /**
     * 获取存储在本地的证件类型的数据，解析并且放在 cardTypeList
     */
    public void initCardTypeData(){
        // Parses the ID types stored locally under "certificateJson" into Certificate objects.
        String cardTypeStr = SPUtils.getString("certificateJson");
        cardTypeList = JSONArray.parseArray(cardTypeStr,Certificate.class);
        // Appends code and description in the same iteration, which keeps the two lists
        // index-aligned.
        for (Certificate certificate : cardTypeList){
            cardTypeCodeList.add(certificate.getCertificateTypeCode());
            cardTypeDescList.add(certificate.getCertificateTypeDesc());
        }

    }


    /**
     * 性别选择器
     */
    public void initGenderPicker() {
        genderPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String gender1 = genderList.get(options1);
                genderTv.setText(gender1);
                // Only an exact "男" yields "1"; the other option, 女, yields "0".
                if ("男".equals(gender1)){
                    gender = "1";
                } else {
                    gender = "0";
                }

            }
        }).setTitleText("性别").build();
        genderPickerView.setPicker(genderList);
    }

    /**
     * 证件类型选择器
     */
    public void initCardTypePicker(){
        cardTypePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String localCardType = cardTypeDescList.get(options1);
                cardTypeTv.setText(localCardType);
                cardType = localCardType;
                // Reads the code at the same index as the description, which depends on the two
                // lists staying parallel.
                cardTypeCode = cardTypeCodeList.get(options1);
            }
        }).setTitleText("证件类型").build();
        // The picker lists only descriptions; the matching code is looked up by index on
        // selection.
        cardTypePickerView.setPicker(cardTypeDescList);

    }

    /**
     * 日期选择器
     */
    public void initBirthdayPicker(){
        // The setType flags turn on the first three of six columns and turn off the last three.
        // The empty labels give the columns no unit text.
        birthdayPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = getTime(date);
                birthdayTv.setText(birthday);

            }
        }).setTitleText("日期").setType(new boolean[]{true,true,true,false,false,false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(2) // 设置两横线之间的间隔倍数
                .build();

    }

    public String getTime(Date date) {
        // Builds a new formatter on each call. The pattern produces a four-digit year, then a
        // two-digit month and day, separated by dots, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInput(){
        // Asks the input method to hide for the window token of each of the four EditTexts,
        // whichever of them holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(phoneEt.getWindowToken(),0);
        imm.hideSoftInputFromWindow(idNoEt.getWindowToken(),0);
        imm.hideSoftInputFromWindow(addressEt.getWindowToken(), 0);
    }

    @Override
    public void initListener() {

    }

    /**
     * 创建一个新客户，提交新客户信息
     */
    public void createCustomer() {
        // The text fields are read and trimmed only here, at submit time.
        name = nameEt.getText().toString().trim();
        phone = phoneEt.getText().toString().trim();
        idNo = idNoEt.getText().toString().trim();
        address = addressEt.getText().toString().trim();

        // A blank name shows a toast and sends nothing.
        if (StringUtil.isBlank(name)){//如果名字为空
            UIUtils.showToastReosurce(R.string.name_is_empty);
        } else if (StringUtil.mobileCheck(phone)) { //手机号码验证
            String saleId = SessionManager.getSaleId();
            Map<String,String> params = new HashMap<>();
            params.put("address",address);
            params.put("birthday",birthday);
            // The ID number is upper-cased before it is sent.
            params.put("certificate",idNo.toUpperCase());
            // The ID-type code and description, like gender and birthday, are empty strings if
            // their picker was never used.
            params.put("certificateTypeCode",cardTypeCode);
            params.put("certificateTypeDesc",cardType);
            params.put("custName",name);
            params.put("custSex",gender);
            params.put("custTel",phone);
            params.put("salesId",saleId);

            // The map is turned into a JSON RequestBody and sent with the json call rather than as
            // query parameters.
            RequestBody jsonBody = JsonUtils.toJsonBody(params);
            RetrofitClient.getInstance(this,"https://app.wealth.example/APP/V1/app/v115/").createBaseApi().json("app_1101", jsonBody, new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A network error shows a save-failure toast and leaves the form open for
                    // another try.
                    UIUtils.showToastReosurce(R.string.save_failure);
                }

                @Override
                public void onNext(BaseResponse response) {
                    // Passes the same commonStateCode gate as the list screen. After it, "200"
                    // shows success and closes the screen, "4103" shows the customer-exists toast,
                    // and any other state does nothing.
                    if (WealthApplication.commonStateCode(response.getState())){
                        switch (response.getState()){
                            case "200":
                                UIUtils.showToastReosurce(R.string.save_success);
                                finish();
                                break;
                            case "4103":
                                UIUtils.showToastReosurce(R.string.cust_exist);
                                break;
                        }
                    }

                }
            });

        }
    }
}
