/*
 * Lets a user reset a forgotten password using a mobile number and an SMS code. Typing in the
 * mobile field recolours the send-code button. Tapping that button validates the number, starts a
 * 60-second countdown on the button and asks the server for a code. Submitting validates the
 * number, the code and the matching passwords, then posts them as JSON. A "6100" reply leads to a
 * second request, and a "200" answer to that request logs the stored user out and opens the login
 * screen. The trimmed mobile number sits in one field that several handlers overwrite and the code
 * request reads.
 */
package com.mellaro.wealth.activity;

import android.content.Context;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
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
 * Every bound field below is filled by ButterKnife.bind in initView and stays null until that
 * call.
 */
public class FindPasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.mobile_et)
    EditText mobileNoEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.send_message_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.iv_find_password_hidden)
    ImageView ivHidden;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.message_code_et)
    EditText messageCodeEt;

    /**
     * True means the next tap on the eye icon shows the new password as plain text, and false
     * means the next tap masks it again. Only newPasswordEt is toggled; confirmPasswordEt keeps
     * its own mode.
     */
    private boolean showPassword = true;
    /**
     * The trimmed mobile number is rewritten by changeSendBtnColor on every edit, by
     * requestMessageCode and by submit. requestCode sends whatever value it holds at call time.
     */
    private String mobileNoStr;
    /**
     * newPwd, confirmPwd and messageCode are filled only in submit, just before validation.
     */
    private String newPwd;
    private String confirmPwd;
    private String messageCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_password);
        // setContentView must come first, since bind looks the views up in the inflated layout.
        // The watcher registration below needs mobileNoEt already bound.
        ButterKnife.bind(this);

        // The activity watches only the mobile field, so the three TextWatcher callbacks react to
        // that field alone.
        mobileNoEt.addTextChangedListener(this);
    }

    @OnClick(R.id.iv_find_password_hidden)
    public void showHidePassword() {
        if (showPassword) {
            // HideReturnsTransformationMethod shows the characters unmasked. The icon background
            // switches together with the flag so the icon matches the current mode.
            newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivHidden.setBackgroundResource(R.mipmap.kaiyan);
            showPassword = false;
        } else {
            newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivHidden.setBackgroundResource(R.mipmap.yanjing);
            showPassword = true;
        }
    }

    @OnClick(R.id.send_message_code_btn)
    public void requestMessageCode() {
        mobileNoStr = mobileNoEt.getText().toString().trim();
        // The countdown and the request start only when StringUtil.mobileCheck accepts the number.
        // The gold button colour does not replace this check.
        if (StringUtil.mobileCheck(mobileNoStr)) {
            //改变按钮颜色, 并开启计时器.
            CountDownTimerUtils countButton = new CountDownTimerUtils(sendCodeBtn, 60000L, 1000L);
            countButton.start();

            // requestCode reads mobileNoStr, which was set just above.
            requestCode();
        } else {
            UIUtils.showToastReosurce(R.string.invalidate_mobile);
        }
    }

    private void requestCode(){
        //发送获取验证码的请求
        Map<String, String> params = new HashMap<>();
        // The only parameter is the number under "phone". It goes through the base API's get call
        // to endpoint app_1108.
        params.put("phone", mobileNoStr);

        RetrofitClient.getInstance(WealthApplication.getContext(), "https://app.wealth.example/WEALTH_APP/V1/app/")
                .createBaseApi()
                .get("app_1108", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the same toast as a "7101" reply.
                        UIUtils.showToastReosurce(R.string.send_code_failure);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // "7100" maps to the success toast, "7101" to the failure toast and "7102"
                        // to the too-frequent toast. Any other state shows nothing.
                        switch (baseResponse.getState()) {
                            case "7100":
                                UIUtils.showToastReosurce(R.string.send_code_success);
                                break;
                            case "7101":
                                UIUtils.showToastReosurce(R.string.send_code_failure);
                                break;
                            case "7102":
                                UIUtils.showToastReosurce(R.string.request_code_frequently);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        mobileNoStr = mobileNoEt.getText().toString().trim();
        newPwd = newPasswordEt.getText().toString().trim();
        confirmPwd = confirmPasswordEt.getText().toString().trim();
        messageCode = messageCodeEt.getText().toString().trim();
        // The checks run left to right and short-circuit, so the password pair is compared only
        // after the number and the code pass. When any check fails, nothing is sent from here.
        if (StringUtil.mobileCheck(mobileNoStr)
                && StringUtil.messageCodeCheck(messageCode)
                && StringUtil.passwordDoubleCheck(newPwd, confirmPwd)) {
            Map<String, String> params = new HashMap<>();
            // These four keys (loginname, newloginpwd, mobiletype, smscode) become the JSON object
            // that app_1109 receives.
            params.put("loginname", mobileNoStr);
            params.put("newloginpwd", newPwd);
            params.put("mobiletype", "android");
            params.put("smscode", messageCode);

            savePassword(params);
        }
    }

    /**
     * JsonUtils turns the raw Map into a JSON RequestBody, which is posted to app_1109 under the
     * v102 base path.
     */
    public void savePassword(Map params) {
        RequestBody requestBody = JsonUtils.toJsonBody(params);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v102/")
                .createBaseApi()
                .json("app_1109", requestBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.save_failure);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The switch runs only when WealthApplication.commonStateCode returns true
                        // for the state. Otherwise this reply shows nothing.
                        if (WealthApplication.commonStateCode(baseResponse.getState())) {
                            // "7104" and "7105" report problems with the SMS code, "904" an
                            // unknown user and "6102" a save failure. "6100" starts a follow-up
                            // request, and other states show nothing.
                            switch (baseResponse.getState()) {
                                case "7104":
                                    UIUtils.showToastReosurce(R.string.invalidate_message_code);
                                    break;
                                case "7105":
                                    UIUtils.showToastReosurce(R.string.message_code_is_timeout);
                                    break;
                                case "904":
                                    UIUtils.showToastReosurce(R.string.user_is_not_exist);
                                    break;
                                case "6100":

                                    // The follow-up call app_1106 sends the login name stored
                                    // under "login_name" in SPUtils, not the number typed on this
                                    // screen.
                                    String loginname = SPUtils.getString("login_name");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("loginname", loginname);

                                    RetrofitClient.getInstance(
                                            FindPasswordActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/")
                                            .createBaseApi()
                                            .get("app_1106", params, new Subscriber<BaseResponse>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(BaseResponse baseResponse) {
                                                    // Only "200" finishes the flow: it shows success,
                                                    // clears isLoggedIn, opens the login screen and
                                                    // closes this one. Any other state shows the
                                                    // save-failure toast. Errors from this call show no
                                                    // toast.
                                                    switch (baseResponse.getState()) {
                                                        case "200":
                                                            UIUtils.showToastReosurce(R.string.save_success);

                                                            //注销原用户.
                                                            SPUtils.putBoolean("isLoggedIn", false);

                                                            ActivityHelper.goLoginActivity(FindPasswordActivity.this);
                                                            finish();
                                                            break;
                                                        default:
                                                            UIUtils.showToastReosurce(R.string.save_failure);
                                                            break;
                                                    }
                                                }
                                            });

                                    break;
                                case "6102":
                                    UIUtils.showToastReosurce(R.string.save_failure);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Focus and the soft keyboard go to the mobile field when the screen opens.
        mobileNoEt.requestFocus();
        ViewHelper.showSoftInput(mobileNoEt);

        // The empty native title leaves only toolbarTitle's text visible. The navigation icon acts
        // as back by calling finish.
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.find_password);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        // The keyboard is hidden after super.finish, using the window token of whichever view
        // currently has focus.
        super.finish();
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three watcher callbacks recompute the colour. In beforeTextChanged the field still
        // holds the old text, so the two later callbacks settle the final colour.
        changeSendBtnColor();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeSendBtnColor();
    }

    @Override
    public void afterTextChanged(Editable s) {
        changeSendBtnColor();
    }

    public void changeSendBtnColor() {
        //改变获取验证码按钮的颜色.
        mobileNoStr = mobileNoEt.getText().toString().trim();
        // Only the trimmed length is checked: exactly 11 characters turns the button gold, while
        // 10 or 12 leave it gray. A tap still goes through mobileCheck in requestMessageCode.
        if (mobileNoStr.length() == 11)
            ViewHelper.setBtnGolden(this, sendCodeBtn);
        else
            ViewHelper.setBtnGray(this, sendCodeBtn);
    }
}
