/*
 * Runs the account-and-password login screen. Both input fields report every edit to
 * changeBtnColor, which lights the login button once the trimmed account has at least 11
 * characters and the password at least 8. Tapping the button runs checkLoginInfo, and on success
 * loginAction posts the credentials together with device and app details as JSON. The response
 * state decides the outcome: a tip is shown, the user is offered to bind this device, or the
 * session is saved and the app jumps to HomeActivity. The login name and password saved here are
 * the ones LoginGestureActivity later reads to log in without typing.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.factory.FragmentFactory;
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
import com.mellaro.wealth.widget.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.login_name_et)
    EditText loginNameEt;
    @BindView(R.id.login_pwd_et)
    EditText loginPwdEt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.tv_login_tip)
    TextView loginTip;
    /**
     * Trimmed input values, rewritten by login and by changeBtnColor on every edit. The response
     * callback reads them when the response arrives, so they hold whatever the fields contained at
     * that moment.
     */
    private String loginName;
    private String loginPwd;

    private final static String TAG = LoginActivity.class.getSimpleName();

    /**
     * Device-binding dialog built for state 903; it is kept in a field so its own button listeners
     * can dismiss it.
     */
    private CommonDialog mDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        // Binding must run after setContentView, because it looks up views in the layout just set,
        // and the text watchers below need the bound fields.
        ButterKnife.bind(this);
        // set the input listening event
        loginNameEt.addTextChangedListener(this);
        loginPwdEt.addTextChangedListener(this);
    }

    @OnClick(R.id.sign_up_btn)
    public void toSignUp() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 15 is the value onActivityResult checks before closing this screen after
        // sign-up.
        startActivityForResult(intent, 15);
    }


    @OnClick(R.id.forget_pwd_btn)
    public void toForgetPassword() {
        ActivityHelper.goFindPassword(this);
    }

    @OnClick(R.id.login_btn)
    public void login() {
        loginName = loginNameEt.getText().toString().trim();
        loginPwd = loginPwdEt.getText().toString().trim();
        // Only trimmed values that pass checkLoginInfo are sent; otherwise nothing happens and no
        // tip is shown.
        if (checkLoginInfo(loginName, loginPwd)) {
            Map<String, String> params = new HashMap<>();
            params.put("loginName", loginName);
            params.put("loginPwd", loginPwd);
            params.put("deviceId", Constants.SERIAL_NUMBER);
            params.put("sysV", Constants.SYSTEM_VERSION);
            params.put("deviceModel", Constants.MOBILE_MODEL);
            params.put("appV", WealthApplication.getVersion());
            params.put("mobileType", "android");
            loginAction(params);
        }
    }

    private void loginAction(Map params) {
        // The map becomes a JSON request body that is posted to endpoint app_1105, and the
        // Subscriber below handles the outcome.
        RequestBody body = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(this, "https://app.wealth.example/APP/V1/app/v115/").createBaseApi().json("app_1105", body,
                new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors end here with a generic failure toast, apart
                        // from the server's own refusal states handled in onNext.
                        UIUtils.showToastReosurce(R.string.login_failure);
                        // login failure
                        Log.i(TAG, "登录失败:" + e.toString());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // States are handled only when WealthApplication.commonStateCode accepts
                        // them; otherwise this callback does nothing.
                        if (WealthApplication.commonStateCode(response.getState())) {
                            switch (response.getState()) {
                                // Each refusal state maps to a tip text; for example state 902
                                // makes the tip visible with login_name_or_password_is_wrong.
                                case "904":
                                    loginTip.setVisibility(View.VISIBLE);
                                    loginTip.setText(R.string.user_is_not_exist);
                                    break;
                                case "902":
                                    loginTip.setVisibility(View.VISIBLE);
                                    loginTip.setText(R.string.login_name_or_password_is_wrong);
                                    break;
                                case "903":
                                    // For 903 the login name and password are stored before the
                                    // user is asked to bind the device, so they persist even
                                    // though no session is created.
                                    loginTip.setVisibility(View.GONE);
                                    SPUtils.putString("login_name", loginName);
                                    SessionManager.savePassword(loginPwd);
                                    mDialog = new CommonDialog(LoginActivity.this);
                                    mDialog.setTitle(getString(R.string.bind_device_title));
                                    mDialog.setMessage(getString(R.string.bind_device_content));
                                    mDialog.setYesOnclickListener("去绑定", new CommonDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            mDialog.dismiss();
                                            Intent intent = new Intent(LoginActivity.this, ChangeDeviceIdActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    mDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            mDialog.dismiss();
                                        }
                                    });
                                    mDialog.show();
                                    break;
                                case "901":
                                    loginTip.setVisibility(View.VISIBLE);
                                    loginTip.setText(R.string.user_is_login);

                                    // the account into the login state

                                    break;
                                // Only this state creates a session.
                                case "200":
                                    // 登录成功

                                    // 将json转换成用户对象
                                    String userInfo = JSON.toJSONString(response.getData());
                                    String token = response.getToken();
                                    User user = JSON.parseObject(userInfo, User.class);
                                    // A null result means the data could not be read as a User, so
                                    // only a failure toast is shown and nothing is saved.
                                    if (user == null) {
                                        UIUtils.showToastReosurce(R.string.login_failure);
                                        return;
                                    } else {
                                        // 登录成功提示
                                        UIUtils.showToastReosurce(R.string.login_success);
                                        // 创建Sessiong
                                        SessionManager.createLoginSession();
                                        // the password is kept only once the server accepts it
                                        SessionManager.savePassword(loginPwd);
                                        // 将token保存在本地
                                        SessionManager.saveToken(token);
                                        // 保存用户信息
                                        SessionManager.saveUserInfo(user);
                                        // 向服务器发送token
                                        CommonUtil.sendDeviceToken(LoginActivity.this, SPUtils.getString("user_id"));
                                        // 连接融云
                                        WealthApplication.connectToRongYun();
                                        // 跳转到HomeActivity
                                        jumpHomeActivityClear();
                                        // 销毁当前LoginActivity
                                        finish();

                                    }
                                    break;
                                // State 905 is accepted but leaves the screen unchanged.
                                case "905":
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * CLEAR_TOP closes any activities above an existing HomeActivity in the task. The
     * FragmentFactory cache is emptied first, so fragments cached before this login are dropped.
     */
    public void jumpHomeActivityClear() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FragmentFactory.cachesFragment.clear();
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The isFirstUpdateLogin flag makes the first call pass false and then clears itself, so
        // every later launch passes true.
        if (SPUtils.getBoolean("isFirstUpdateLogin")) {
            // 初始化更新数据
            CommonUtil.requestUpdateData(this, false);
            SPUtils.putBoolean("isFirstUpdateLogin", false);
        } else {
            // 更新数据
            CommonUtil.requestUpdateData(this, true);
        }
        // 填充用户名、手机号码
        loginName = SPUtils.getString("login_name");

        // 弹出键盘
        ViewHelper.showSoftInput(loginNameEt);

        // 将光标放在文字最后
        if (!TextUtils.isEmpty(loginName)) {
            // Setting the text fires the text watcher, so changeBtnColor recomputes the button for
            // the prefilled name. The selection then puts the cursor after it, for example at
            // index 11 for an 11-character name.
            loginNameEt.setText(loginName);
            loginNameEt.setSelection(loginName.length());
        }


    }

    @Override
    public void initListener() {
    }


    /**
     * True only when both StringUtil.mobileCheck and passwordCheck pass, and passwordCheck is not
     * called if the account fails. Unlike inputCheck, this decides whether the request is sent at
     * all.
     */
    public boolean checkLoginInfo(String phone, String pwd) {
        if (StringUtil.mobileCheck(phone)) {
            if (StringUtil.passwordCheck(pwd)) {
                return true;
            } else return false;
        } else
            return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three watcher callbacks recompute the button state, so it follows both fields on
        // every edit.
        changeBtnColor();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeBtnColor();
    }

    @Override
    public void afterTextChanged(Editable s) {
        changeBtnColor();
    }

    /**
     * Length-only test used for the button colour. For example, an 11-character account with an
     * 8-character password passes, while a 10-character account fails whatever the password.
     */
    public boolean inputCheck(String account, String password) {
        if (account.length() >= 11 && password.length() >= 8)
            return true;
        return false;
    }

    public void changeBtnColor() {
        // Reading both fields each time lets one watcher serve the name and password inputs alike.
        loginName = loginNameEt.getText().toString().trim();
        loginPwd = loginPwdEt.getText().toString().trim();

        if (inputCheck(loginName, loginPwd)) {
            ViewHelper.setBtnLightColor(this, loginBtn);
        } else {
            ViewHelper.setBtnDarkColor(this, loginBtn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the sign-up screen answers RESULT_OK when the user signed up or went on to log in
        if (requestCode == 15 && resultCode == RESULT_OK) {
            // Finishing here means returning from a completed sign-up does not leave this login
            // screen in the task.
            finish();
        }
    }


}
