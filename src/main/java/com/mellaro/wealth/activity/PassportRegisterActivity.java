/*
 * Registers a new account with a passport as the identity document. It reuses the shared
 * registration layout, fills it from intent extras stored under RegisterActivity's keys, and puts
 * the cursor and keyboard on the document-number field. Each edit to the name, number or mobile
 * field decides whether the code button is highlighted. The code button checks those three fields
 * and requests an SMS code. Submit checks all six fields, builds the sign-up request with cardType
 * "passport" and posts it. A "200" response carrying user data stores the session and opens
 * RegisterProtocolActivity; other known states show a toast or a dialog.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CountDownTimerUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 护照注册: 身份证注册时服务器返回1103(不是正确的身份证号码)后, 从RegisterActivity进入,
 * 表单用RegisterActivity传来的内容预先填好, 证件类型为passport.
 */
public class PassportRegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.input_name_et)
    EditText nameEt;
    @BindView(R.id.input_idNo_et)
    EditText idNoEt;
    @BindView(R.id.input_mobile_et)
    EditText mobileEt;
    @BindView(R.id.message_code_et)
    EditText messageCodeEt;
    @BindView(R.id.input_password_et)
    EditText inputPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.send_message_code_btn)
    Button sendCodeButton;
    @BindView(R.id.register_submit_btn)
    Button passportRegisterSubmitBtn;
    @BindView(R.id.iv_password_hidden)
    ImageView showHidePassword;

    /**
     * These fields hold the trimmed input taken at the most recent button press; requestCode reads
     * mobileNo from here, not from the view.
     */
    private String name;
    private String passportNo;
    private String mobileNo;
    private String messageCode;
    private String password;
    private String confirmPassword;

    /**
     * This is true while the password field is masked, which is the starting state.
     * showHidePassword flips it together with the transformation and the icon.
     */
    private boolean showPassword = true;//默认隐藏

    /**
     * The dialog is kept in a field so its cancel listener can dismiss it; each "1105" response
     * replaces it with a new dialog.
     */
    private Dialog mDialog;

    @Override
    protected void initView() {
        // 与身份证注册同一个布局, 标题和证件号提示在initData中改为护照
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.na_passport_register);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        // 返回到身份证注册页面
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Replaces the layout's document-number hint with the passport hint.
        idNoEt.setHint(R.string.na_passport_no_hint);

        Intent intent = getIntent();
        // getStringExtra returns null for an absent key, and TextView.setText(null) shows an empty
        // field, so any extra may be left out.
        nameEt.setText(intent.getStringExtra(RegisterActivity.NAME));
        idNoEt.setText(intent.getStringExtra(RegisterActivity.IDNO));
        mobileEt.setText(intent.getStringExtra(RegisterActivity.MOBILE));
        messageCodeEt.setText(intent.getStringExtra(RegisterActivity.MESSAGECODE));
        inputPasswordEt.setText(intent.getStringExtra(RegisterActivity.PASSWORD));
        confirmPasswordEt.setText(intent.getStringExtra(RegisterActivity.CONFIRMPASSWORD));

        // 需要改的是证件号码
        idNoEt.setSelection(idNoEt.getText().length());
        // The keyboard opens on this field after the cursor has moved to the end of the prefilled
        // number, so the user can edit that number straight away.
        ViewHelper.showSoftInput(idNoEt);
    }

    @Override
    public void initListener() {
        nameEt.addTextChangedListener(this);
        idNoEt.addTextChangedListener(this);
        mobileEt.addTextChangedListener(this);
        // Runs once at startup so the button colour matches the prefilled fields before any text
        // change fires.
        changeCodeBtnColor();
    }

    @OnClick(R.id.send_message_code_btn)
    public void requestMessageCode() {
        name = nameEt.getText().toString().trim();
        passportNo = idNoEt.getText().toString().trim();
        mobileNo = mobileEt.getText().toString().trim();

        // The countdown and the request start only when validation passes. A new countdown of
        // 60000 ms, in 1000 ms steps, is bound to the button on each successful press.
        if (checkBaseInfo(name, passportNo, mobileNo)) {
            CountDownTimerUtils countButton = new CountDownTimerUtils(sendCodeButton, 60000, 1000);
            countButton.start();
            requestCode();
        }
    }

    private void requestCode() {
        // Only the phone number is sent, and it is the value requestMessageCode has just stored in
        // mobileNo.
        Map<String, String> params = new HashMap<>();
        params.put("phone", mobileNo);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/").createBaseApi()
                .get("app_1107", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.send_code_failure);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // States "7100", "7101" and "7102" each show their own toast; any other
                        // state shows nothing.
                        switch (response.getState()) {
                            case "7100":
                                UIUtils.showToastReosurce(R.string.send_code_success);
                                break;
                            case "7101":
                                UIUtils.showToastReosurce(R.string.send_code_failure);
                                break;
                            case "7102":
                                UIUtils.showToastReosurce(R.string.request_code_frequently);
                                break;
                        }
                    }
                });
    }

    /**
     * 护照号码只校验不为空(与UpdateIdNoActivity修改护照号时相同)
     */
    private boolean checkBaseInfo(String name, String passportNo, String mobile) {
        // The checks run in order and stop at the first failure; only the blank-number failure
        // shows its toast from inside this method.
        if (!StringUtil.nameCheck(name)) {
            return false;
        }
        if (StringUtil.isBlank(passportNo)) {
            UIUtils.showToastReosurce(R.string.idNo_is_empty);
            return false;
        }
        return StringUtil.mobileCheck(mobile);
    }

    @OnClick(R.id.iv_password_hidden)
    public void showHidePassword() {
        if (showPassword) {//如果隐藏密码，则显示
            inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHidePassword.setBackgroundResource(R.mipmap.kaiyan);
            showPassword = false;
        } else {//显示密码则隐藏密码
            inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHidePassword.setBackgroundResource(R.mipmap.yanjing);
            showPassword = true;
        }
    }

    @OnClick(R.id.register_submit_btn)
    public void viewOnClick(View view) {
        // Every field is read again and trimmed at submit, so the values sent are what is on
        // screen now, not what was used for the SMS request.
        name = nameEt.getText().toString().trim();
        passportNo = idNoEt.getText().toString().trim();
        mobileNo = mobileEt.getText().toString().trim();
        messageCode = messageCodeEt.getText().toString().trim();
        password = inputPasswordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();

        // The checks short-circuit in this order: base info, then SMS code, then the password
        // pair. A failure at any step stops the rest, and nothing is sent.
        if (checkBaseInfo(name, passportNo, mobileNo)
                && StringUtil.messageCodeCheck(messageCode)
                && StringUtil.passwordDoubleCheck(password, confirmPassword)) {

            Map<String, String> params = new HashMap<>();
            params.put("userName", name);
            params.put("cardType", "passport");
            params.put("idCard", passportNo);
            params.put("loginName", mobileNo);
            params.put("loginPwd", password);
            params.put("sysV", Constants.SYSTEM_VERSION);
            params.put("mobileType", "android");
            params.put("deviceId", Constants.SERIAL_NUMBER);
            params.put("smsCode", messageCode);
            // Example: a brand containing "huawei" once lowercased gives "2", one containing
            // "xiaomi" gives "1", and any other brand keeps "3". The huawei test runs first.
            String sendModel = "3";
            if (Constants.MOBILETYPE.toLowerCase().contains("huawei")) {
                sendModel = "2";
            } else if (Constants.MOBILETYPE.toLowerCase().contains("xiaomi")) {
                sendModel = "1";
            }
            params.put("mobileAType", sendModel);

            // The password is saved before the request goes out, whatever the result of that
            // request.
            SessionManager.savePassword(password);
            signUp(params);
            // Disabled to block repeat submits until one of the callbacks turns it back on.
            passportRegisterSubmitBtn.setEnabled(false);
        }
    }

    private void signUp(Map<String, String> params) {
        // The map is sent as a JSON body, whereas requestCode sends its map through get.
        RequestBody jsonBody = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v121/").createBaseApi()
                .json("app_1111", jsonBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        passportRegisterSubmitBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        passportRegisterSubmitBtn.setEnabled(true);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Every callback turns submit back on, so the button comes back whether
                        // the request succeeds, fails or completes.
                        passportRegisterSubmitBtn.setEnabled(true);
                        // A null state shows the network-error toast inside commonStateCode, and
                        // handling ends here.
                        if (!WealthApplication.commonStateCode(response.getState())) {
                            return;
                        }
                        switch (response.getState()) {
                            case "200":
                                // The data object is turned back into a JSON string and parsed as
                                // User, which converts whatever type the response holds into the
                                // model. The token comes from the response itself, not from data.
                                String jsonStr = JSON.toJSONString(response.getData());
                                String token = response.getToken();
                                User user = JSON.parseObject(jsonStr, User.class);
                                if (user != null) {
                                    // The session flag is set first, then the token, then the user
                                    // info. After that the device token is sent with "user_id"
                                    // read from SPUtils, and RongIM connects. Only then does the
                                    // protocol screen open and this one finish.
                                    UIUtils.showToastReosurce(R.string.sign_up_success);
                                    // 创建用户session，保存信息
                                    SessionManager.createLoginSession();
                                    SessionManager.saveToken(token);
                                    SessionManager.saveUserInfo(user);
                                    CommonUtil.sendDeviceToken(PassportRegisterActivity.this, SPUtils.getString("user_id"));

                                    WealthApplication.connectToRongYun();
                                    Intent intent = new Intent(PassportRegisterActivity.this, RegisterProtocolActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    UIUtils.showToastReosurce(R.string.sign_up_failure);
                                }
                                break;
                            case "7104":
                                UIUtils.showToastReosurce(R.string.invalidate_message_code);
                                break;
                            case "7105":
                                UIUtils.showToastReosurce(R.string.message_code_is_timeout);
                                break;
                            case "1101":
                                UIUtils.showToastReosurce(R.string.mobile_is_registered);
                                break;
                            case "1107":
                                UIUtils.showToastReosurce(R.string.passport_is_exist);
                                break;
                            case "1108":
                                UIUtils.showToastReosurce(R.string.idcard_is_exist);
                                break;
                            case "1103":
                                UIUtils.showToastReosurce(R.string.idNo_is_invalidate);
                                break;
                            case "1105":
                                // A new dialog is built each time; its cancel text only dismisses
                                // it and leaves the form as it is.
                                mDialog = new Dialog(PassportRegisterActivity.this, R.style.MyDialog);
                                View dialogView = View.inflate(PassportRegisterActivity.this, R.layout.dialog_register_pormpt, null);
                                mDialog.setContentView(dialogView);
                                mDialog.show();
                                dialogView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.login_have_btn)
    public void loginHave() {
        // Opens login through ActivityHelper and then finishes, which also hides the keyboard
        // through the overridden finish.
        ActivityHelper.goLoginActivity(PassportRegisterActivity.this);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 隐藏软键盘
        View v = getCurrentFocus();
        // This is needed because initData opens the keyboard on the number field. The focused view
        // is still there after super.finish, since the activity is not yet destroyed.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Called after every edit to the name, number or mobile field, so the button state follows
        // the current text.
        changeCodeBtnColor();
    }

    /**
     * 姓名、护照号码、手机号填好后, 获取验证码按钮变亮
     */
    private void changeCodeBtnColor() {
        // Example: name "A", number "X1" and mobile "1380000000" (10 digits) leave the button
        // dark, and an 11th digit lights it. Name and number are only checked for blankness;
        // mobile is checked only for a trimmed length of at least 11.
        boolean filled = !StringUtil.isBlank(nameEt.getText().toString())
                && !StringUtil.isBlank(idNoEt.getText().toString())
                && mobileEt.getText().toString().trim().length() >= 11;
        if (filled) {
            sendCodeButton.setBackgroundResource(R.drawable.yanzhengma_light);
            sendCodeButton.setTextColor(getResources().getColor(R.color.golden_light));
        } else {
            sendCodeButton.setBackgroundResource(R.drawable.yanzhengma_dark);
            sendCodeButton.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
        }
    }
}
