/*
 * Shows a form of the signed-in user's investor details, filled from values stored through
 * SPUtils, with the ID number and mobile number masked, and sends the editable part to the server.
 * initData loads and masks the stored values, then fills the views. It registers this activity as
 * text watcher on all seven fields first, so each fill runs afterTextChanged and recolours the
 * next button. onResume fills the address, using isFirst, which onStop clears, to choose between
 * the values loaded in initData and the local_ keys. goNextStep checks the form and calls
 * requestData, which posts it and, on state 200, saves the returned session and user and opens the
 * next page.
 */
package com.mellaro.wealth.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 完善合格投资者信息页面
 */

public class CompletePersonalInfoActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.qualified_investor_username_value_tv)
    public TextView investorUsernameTv;
    @BindView(R.id.qualified_investor_idcard_value_tv)
    public TextView investorIdcardTv;
    @BindView(R.id.qualified_investor_job_value_et)
    public EditText investorJobTv;
    @BindView(R.id.qualified_investor_gender_value_tv)
    public TextView investorGenderTv;
    @BindView(R.id.qualified_investor_email_value_et)
    public EditText investorEmailTv;
    @BindView(R.id.qualified_investor_address_value_tv)
    public TextView investorAddressTv;
    @BindView(R.id.qualified_investor_mobile_value_tv)
    public TextView investorMobileNoTv;
    @BindView(R.id.qualified_investor_next_btn)
    public Button investorNextBtn;

    /**
     * Built in initData against investorGenderTv and shown each time that view is tapped.
     */
    private OptionsPickerView genderPickerView;
    /**
     * True from construction until the first onStop, and decides which address source onResume
     * reads.
     */
    private boolean isFirst;
    private String userName;
    private String gender;
    private String idNo;
    private String job;
    private String email;
    private String area;
    private String city;
    private String address;
    /**
     * Read once when the activity object is constructed, before any lifecycle callback, and passed
     * to the next page after a successful save.
     */
    private String clientUrl = SPUtils.getString("uploadIdcardUrl");
    /**
     * Scratch builder reused by both masking steps in initData.
     */
    private StringBuilder sb;
    private String mobileNo;

    public CompletePersonalInfoActivity() {
        isFirst = true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_complete_personal_info);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Watchers are added before any setText below, so the stored values filled in here already
        // trigger afterTextChanged and the button starts in the matching colour.
        investorUsernameTv.addTextChangedListener(this);
        investorIdcardTv.addTextChangedListener(this);
        investorJobTv.addTextChangedListener(this);
        investorGenderTv.addTextChangedListener(this);
        investorEmailTv.addTextChangedListener(this);
        investorAddressTv.addTextChangedListener(this);
        investorMobileNoTv.addTextChangedListener(this);
        // Clears the local_gender key every time data is set up; nothing in this class reads it
        // back.
        SPUtils.putString("local_gender", "");

        toolbar.setTitle("");
        toolbarTitle.setText(R.string.qualified_investor_personal_info_title);

        // 数据显示
        userName = SPUtils.getString("user_name");
        gender = SPUtils.getString("gender");
        idNo = SPUtils.getString("idNo");
        // The mobile number shown on screen is the stored login_name value.
        mobileNo = SPUtils.getString("login_name");
        // 脱敏
        // Keeps the first 3 characters and everything from index 15 on. An 18-character ID becomes
        // 3 + 12 asterisks + 3 = 18 characters. A missing ID or one shorter than 3 stays as it is.
        if (idNo != null && idNo.length() >= 3) {
            sb = new StringBuilder(idNo);
            idNo = sb.replace(3, 15, "************").toString();
        }
        // Keeps the first 3 characters and hides indices 3 to 6, so 13812345678 becomes
        // 138****5678. StringBuilder.replace clamps the end to the length, so a 5-character value
        // 12345 becomes 123****.
        if (mobileNo != null && mobileNo.length() >= 3) {
            sb = new StringBuilder(mobileNo);
            mobileNo = sb.replace(3, 7, "****").toString();
        }
        job = SPUtils.getString("profession");
        email = SPUtils.getString("email");
        area = SPUtils.getString("area");
        city = SPUtils.getString("province_city");

        genderPickerView = CommonUtil.getGenderPickerView(this, investorGenderTv);


        // 给fields进行数据赋值
        if(!TextUtils.isEmpty(userName)) {
            investorUsernameTv.setText(userName);
        }
        if (!TextUtils.isEmpty(gender)) {
            investorGenderTv.setText(gender);
        }
        if (!TextUtils.isEmpty(idNo)) {
            investorIdcardTv.setText(idNo);
        }
        if (!TextUtils.isEmpty(mobileNo)) {
            investorMobileNoTv.setText(mobileNo);
        }
        if (!TextUtils.isEmpty(job)) {
            investorJobTv.setText(job);
        }
        if (!TextUtils.isEmpty(email)) {
            investorEmailTv.setText(email);
        }

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.huitui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the address comes from the area and province_city values read in
        // initData. After the screen has been stopped once, it comes from the local_area and
        // local_province_city keys instead, which replace area and city only when at least one of
        // them is non-empty.
        if (isFirst) {
            if (!TextUtils.isEmpty(area) || !TextUtils.isEmpty(city)) {
                investorAddressTv.setText(area + city);
            }
        } else {
            if (!TextUtils.isEmpty(SPUtils.getString("local_area")) || !TextUtils.isEmpty(SPUtils.getString("local_province_city"))) {
                area = SPUtils.getString("local_area");
                city = SPUtils.getString("local_province_city");
                investorAddressTv.setText(area + city);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Makes every later onResume take the local_ address branch, including the return from the
        // address screen opened by changeInvestorAddress.
        isFirst = false;
    }

    @OnClick(R.id.qualified_investor_gender_value_tv)
    public void changeInvestorGender() {
        genderPickerView.show();
    }

    @OnClick(R.id.qualified_investor_address_rl)
    public void changeInvestorAddress() {
        // 跳转收件人 - 地址页面
        ActivityHelper.goRecipientAddress(this);
    }

    @OnClick(R.id.qualified_investor_next_btn)
    public void goNextStep() {
        // Only gender, job, email and address are checked here, not name, ID or mobile as in
        // changeBtnColor; the button colour does not block the press.
        gender = investorGenderTv.getText().toString().trim();
        job = investorJobTv.getText().toString().trim();
        email = investorEmailTv.getText().toString().trim();
        address = investorAddressTv.getText().toString().trim();

        // Gender text longer than 2 characters also counts as incomplete and shows the same toast.
        if (TextUtils.isEmpty(job) || TextUtils.isEmpty(email) || TextUtils.isEmpty(gender) ||
                gender.length() > 2 || TextUtils.isEmpty(address)) {
            UIUtils.showToastReosurce(R.string.qualified_investor_personal_not_complete);
        } else {
            // requestData only starts the request; the screen closes on its success.
            requestData();
        }
    }

    /**
     * Sends login name, token and user id from SPUtils, together with the form's sex, position and
     * email, as one JSON body.
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        String loginName = SPUtils.getString("login_name");
        String token = SPUtils.getString("token");
        String userId = SPUtils.getString("user_id");
        // 男 maps to 1 and 女 maps to 2; any other text keeps the starting value 1.
        String genderValue = "1";
        if ("男".equals(gender)) {
            genderValue = "1";
        } else if ("女".equals(gender)){
            genderValue = "2";
        }
        map.put("loginname", loginName);
        map.put("token", token);
        map.put("sex", genderValue);
        map.put("position", job);
        map.put("email", email);
        map.put("userId", userId);

        RequestBody params = JsonUtils.toJsonBody(map);

        // The body is posted through the client's base API under the name app_1190; replies arrive
        // through the Subscriber below.
        RetrofitClient.getInstance(this, "https://app.wealth-client.example/APP/V1/app/auth/v113/").createBaseApi().json("app_1190", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any request failure only shows the save-failure toast, and the form stays open
                // for another try.
                UIUtils.showToastReosurce(R.string.save_failure);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                // When commonStateCode returns false, the reply is dropped here with no toast.
                if(!WealthApplication.commonStateCode(baseResponse.getState())) {
                    return;
                }

                switch (baseResponse.getState()) {
                    case "200":
                        // data is written back to JSON and parsed as User. A null result counts as
                        // failure and nothing is saved.
                        String userJsonString = JSON.toJSONString(baseResponse.getData());
                        String token = baseResponse.getToken();
                        User tempUser = JSON.parseObject(userJsonString, User.class);
                        if (tempUser == null) {
                            UIUtils.showToastReosurce(R.string.save_failure);
                            return;
                        }
                        UIUtils.showToastReosurce(R.string.save_success);
                        // The session is stored before the next page opens, and finish then
                        // removes this form from the back stack.
                        SessionManager.saveToken(token);
                        SessionManager.saveUserInfo(tempUser);
                        SessionManager.saveToken(token);
                        // 界面跳转
                        ActivityHelper.goQualifiedInvestorH5(CompletePersonalInfoActivity.this, clientUrl);
                        finish();
                        break;
                    case "400":
                        UIUtils.showToastReosurce(R.string.save_failure);
                        break;
                    case "3102":
                        UIUtils.showToastReosurce(R.string.user_is_not_exist);
                        break;

                    // Any other state code is ignored without feedback.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit in any of the seven watched views, including setText calls made in
        // initData and onResume.
        changeBtnColor();
    }

    // 改变button颜色
    private void changeBtnColor() {
        String gender = investorGenderTv.getText().toString().trim();
        String job = investorJobTv.getText().toString().trim();
        String email = investorEmailTv.getText().toString().trim();
        String userNameStr = investorUsernameTv.getText().toString().trim();
        String idNo = investorIdcardTv.getText().toString().trim();
        String mobileNo = investorMobileNoTv.getText().toString().trim();
        String address = investorAddressTv.getText().toString().trim();
        boolean isOk = inputCheck(gender, job, email, userNameStr, idNo, mobileNo, address);
        if (isOk) {
            ViewHelper.setBtnLightColor(this, investorNextBtn);
        } else {
            ViewHelper.setBtnDarkColor(this, investorNextBtn);
        }
    }

    /**
     * True only when all seven trimmed texts are non-empty; for example, a blank email returns
     * false and the button turns dark.
     */
    private boolean inputCheck(String gender, String job, String email, String userName, String idNo, String mobileNo, String address) {
        return !(TextUtils.isEmpty(gender) || TextUtils.isEmpty(job) || TextUtils.isEmpty(email)
                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(mobileNo) || TextUtils.isEmpty(address));
    }
}
