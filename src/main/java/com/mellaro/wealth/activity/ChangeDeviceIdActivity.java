/*
 * Rebinds the logged-in account to this device: the stored login mobile is shown masked, and the
 * user enters an ID number and an SMS code. Three requests run in a chain, each through
 * RetrofitClient with a Subscriber whose onNext branches on the response state string: send code,
 * check code, rebind. A successful check (7103) starts the rebind, and a successful rebind (200)
 * clears the fingerprint and gesture locks, then runs an automatic login that saves the session
 * and reopens the home screen. A TextWatcher on the code field enables or disables the submit
 * button.
 */
package com.mellaro.wealth.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * The activity is itself the TextWatcher, so it can register as the listener on the code field in
 * initData.
 */
public class ChangeDeviceIdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.change_device_id_mobile_tv)
    TextView mobileTv;
    @BindView(R.id.change_device_id_message_code_et)
    EditText messageCodeEt;
    @BindView(R.id.change_device_id_send_message_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.change_device_id_idNo_et)
    EditText idNoEt;
    @BindView(R.id.change_device_id_submit_btn)
    Button submitBtn;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    /**
     * Trimmed ID-number text. It is re-read from idNoEt in requestMessageCode, submit and
     * changeBtnColor, and sent as idCard in the rebind request.
     */
    private String idNoStr;
    /**
     * Login name stored in SPUtils under "login_name" and read once in initData. It is both the
     * masked number on screen and the phone value sent with every request.
     */
    private String mobileNoStr;
    /**
     * Trimmed SMS code, refreshed in submit and changeBtnColor and sent as smscode by
     * matchMessageCode.
     */
    private String messageCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_device_id);
        // Binding must follow setContentView so the views exist. It fills the @BindView fields and
        // wires the two @OnClick methods through ChangeDeviceIdActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.rebind_device);
        toolbar.setNavigationIcon(R.mipmap.huitui);
        // The toolbar's own title is blanked before it becomes the action bar, so only
        // toolbarTitle shows the rebind text.
        setSupportActionBar(toolbar);

        mobileNoStr = SPUtils.getString("login_name");
        // The "timeStart" flag is reset on every entry; requestMessageCode sets it to true when a
        // countdown starts.
        SPUtils.putBoolean("timeStart", false);
        // Only the code field gets this watcher, so the submit button state is recomputed on edits
        // to that field and not on edits to the ID field.
        messageCodeEt.addTextChangedListener(this);
        /**
         * 当前登录名为手机号码，显示时需要隐藏部分信息
         */
        if (!TextUtils.isEmpty(mobileNoStr)) {
            // The number is masked with StringUtil.hideInfo using HIDE_MOBILE. With no stored
            // login name this step is skipped and the view keeps its layout text.
            String hidemobileNoStr = StringUtil.hideInfo(mobileNoStr, Constants.HIDE_MOBILE);
            mobileTv.setText(hidemobileNoStr);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.change_device_id_send_message_code_btn)
    public void requestMessageCode() {
        // Only the ID number is read from the screen here; the mobile comes from storage.
        idNoStr = idNoEt.getText().toString().trim();
        // 检测身份证号码
        // 检测手机号码
        if (checkDeviceIdInfo(idNoStr, mobileNoStr)) {
            // The countdown runs for 60 000 ms in 1 000 ms ticks, about 60 steps. It starts before
            // the request is sent, whatever the server later answers.
            CountDownTimerUtils countButton = new CountDownTimerUtils(sendCodeBtn, 60 * 1000, 1000);
            SPUtils.putBoolean("timeStart", true);
            countButton.start();

            requestCode();
        }
    }

    /**
     * Asks the server to text a code to mobileNoStr, using a GET for action app_1127 with the
     * phone as its only parameter.
     */
    private void requestCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobileNoStr);
        RetrofitClient.getInstance(this, "https://api.wealth-service.example/SERVICE/V1/app/v102/").createBaseApi()
                .get("app_1127", map, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast and a stack trace are produced; the countdown
                        // already started keeps running.
                        UIUtils.showToastReosurce(R.string.send_code_failure);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String state = baseResponse.getState();
                        // Unlike the other handlers, this switch is not gated by
                        // WealthApplication.commonStateCode. States other than the three listed
                        // show nothing.
                        switch (state) {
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

    public boolean checkDeviceIdInfo(String idNoStr, String mobileNoStr) {
        // These are format checks only, delegated to StringUtil. Both must pass before a code is
        // requested.
        return StringUtil.idNoCheck(idNoStr) && StringUtil.mobileCheck(mobileNoStr);
    }

    public boolean checkAllInfo(String idNoStr, String mobileNoStr, String messageCode) {
        // The code must be exactly 6 characters here. A 7-character code enables the submit button
        // through inputAllCheck, but submit still does nothing with it.
        return StringUtil.idNoCheck(idNoStr) && StringUtil.mobileCheck(mobileNoStr) && !TextUtils.isEmpty(messageCode) && messageCode.length() == 6;
    }

    @OnClick(R.id.change_device_id_submit_btn)
    public void submit(View view) {
        idNoStr = idNoEt.getText().toString().trim();
        // Both inputs are re-read at click time, so the checks use what is on screen now.
        messageCode = messageCodeEt.getText().toString().trim();
        // 检测全部信息
        if (checkAllInfo(idNoStr, mobileNoStr, messageCode)) {
            // 先验证短信验证码，再向服务器发送重新绑定设备的申请
            matchMessageCode();
        }
    }

    /**
     * Sends the code and phone as a GET for action app_1110. Only state 7103 leads on to the
     * rebind request; 7104 and 7105 each show their own toast.
     */
    private void matchMessageCode() {
        Map<String, String> map = new HashMap<>();
        map.put("smscode", messageCode);
        map.put("phone", mobileNoStr);
        RetrofitClient.getInstance(this, "https://api.wealth-service.example/SERVICE/V1/app/v114/").createBaseApi()
                .get("app_1110", map, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.network_is_error);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String state = baseResponse.getState();
                        // A response is handled only when WealthApplication.commonStateCode
                        // accepts its state; the switch then picks out the specific states.
                        if (WealthApplication.commonStateCode(state)) {
                            switch (state) {
                                case "7103":
                                    // The rebind body carries idCard, loginName, deviceId and
                                    // cardType. cardType is the "idType" value stored in SPUtils,
                                    // and deviceId is Constants.SERIAL_NUMBER.
                                    String idType = SPUtils.getString("idType");
                                    Map<String, String> map = new HashMap<>();
                                    map.put("idCard", idNoStr);
                                    map.put("loginName", mobileNoStr);
                                    map.put("deviceId", Constants.SERIAL_NUMBER);
                                    map.put("cardType", idType);
                                    requestData(map);
                                    break;
                                case "7104":
                                    UIUtils.showToastReosurce(R.string.invalidate_message_code);
                                    break;
                                case "7105":
                                    UIUtils.showToastReosurce(R.string.message_code_is_timeout);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Serializes the map into a JSON request body and posts it for action app_1126. Each listed
     * failure state shows its own toast, and 200 goes on to log in again.
     */
    private void requestData(Map map) {
        RequestBody requestBody = JsonUtils.toJsonBody(map);
        RetrofitClient.getInstance(this, "https://api.wealth-service.example/SERVICE/V1/app/v103/").createBaseApi()
                .json("app_1126", requestBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.network_is_error);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String state = baseResponse.getState();
                        if (WealthApplication.commonStateCode(state)) {
                            switch (state) {
                                case "7104":
                                    UIUtils.showToastReosurce(R.string.invalidate_message_code);
                                    break;
                                case "7105":
                                    UIUtils.showToastReosurce(R.string.message_code_is_timeout);
                                    break;
                                case "1101":
                                    UIUtils.showToastReosurce(R.string.mobile_is_registered);
                                    break;
                                case "996":
                                    UIUtils.showToastReosurce(R.string.mismatch_idcard);
                                    break;
                                case "1103":
                                    UIUtils.showToastReosurce(R.string.idNo_is_invalidate);
                                    break;
                                case "200":
                                    // Both the fingerprint and gesture locks are cleared before
                                    // the automatic login starts.
                                    SessionManager.clearFingerPrintLock();
                                    SessionManager.clearGestureLock();
                                    UIUtils.showToastReosurce(R.string.bind_success);
                                    login();
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void initListener() {

    }

    /**
     * 跳转到首页，并清空activity栈
     */
    public void jumpHomeActivityClear() {
        Intent intent = new Intent(this, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing HomeActivity in the
        // task and delivers the intent to it. loginAction finishes this screen right after this
        // call.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 清空fragment缓存
        FragmentFactory.cachesFragment.clear();
        startActivity(intent);
    }

    @Override
    public void finish() {
        // After super.finish, the keyboard is hidden using the focused view's window token. With
        // no focused view, nothing is hidden.
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the code field re-evaluates the submit button.
        changeBtnColor();
    }

    /**
     * 判断输入信息是否符合条件改变按钮颜色
     *
     * @param idNoStr
     * @param mobileNoStr
     * @return
     */
    public boolean inputCheck(String idNoStr, String mobileNoStr) {
        // These are pure length checks. An 18-character ID with an 11-character mobile passes, a
        // 17-character ID fails, and the format is not checked here.
        if (idNoStr.length() >= 18 && mobileNoStr.length() >= 11) {
            return true;
        }
        return false;
    }


    /**
     * 判断页面信息是否全部完善
     *
     * @param idNoStr
     * @param mobileNoStr
     * @param messageCode
     * @return
     */
    public boolean inputAllCheck(String idNoStr, String mobileNoStr, String messageCode) {
        // A code of at least 6 characters is added to the checks, so "123456" together with the
        // two lengths above enables the button.
        if (inputCheck(idNoStr, mobileNoStr) && messageCode.length() >= 6) {
            return true;
        }
        return false;
    }

    public void changeBtnColor() {
        idNoStr = idNoEt.getText().toString().trim();
        messageCode = messageCodeEt.getText().toString().trim();
        // When enabled, the button uses golden_light with white text. When disabled, it uses
        // golden_dark with light gray text and ignores clicks.
        if (inputAllCheck(idNoStr, mobileNoStr, messageCode)) {
            submitBtn.setBackgroundColor(getResources().getColor(R.color.golden_light));
            submitBtn.setTextColor(Color.WHITE);
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setBackgroundColor(getResources().getColor(R.color.golden_dark));
            submitBtn.setTextColor(getResources().getColor(R.color.font_color_light_gray));
            submitBtn.setEnabled(false);
        }
    }
    public void login() {
        // Credentials come from storage: the login name from SPUtils and the password from
        // SessionManager. Nothing is sent unless checkLoginInfo passes.
        String loginName = SPUtils.getString("login_name");
        String loginPwd = SessionManager.getPassword();

        if (checkLoginInfo(loginName, loginPwd)) {
            // 向服务器发送登录信息
            Map<String, String> map = new HashMap<>();
            map.put("loginName", loginName);
            map.put("loginPwd", loginPwd);
            // Besides the credentials, the body carries the device serial, system version, device
            // model, app version and the fixed mobileType "android".
            map.put("deviceId", Constants.SERIAL_NUMBER);
            map.put("sysV", Constants.SYSTEM_VERSION);
            map.put("deviceModel", Constants.MOBILE_MODEL);
            map.put("appV", WealthApplication.getVersion());
            map.put("mobileType", "android");
            // The password is saved back through SessionManager before the request goes out.
            SessionManager.savePassword(loginPwd);
            loginAction(map);
        }
    }

    /**
     * Posts the login body as JSON for action app_1105. Only state 200 is acted on, and a
     * transport error shows the login-failure toast.
     */
    private void loginAction(Map map) {
        RequestBody requestBody = JsonUtils.toJsonBody(map);
        RetrofitClient.getInstance(this, "https://api.wealth-service.example/SERVICE/V1/app/v115/").createBaseApi()
                .json("app_1105", requestBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.login_failure);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String state = baseResponse.getState();
                        if (WealthApplication.commonStateCode(state)) {
                            switch (state) {
                                case "200":

                                    Object data = baseResponse.getData();
                                    // The generic data object is written to a JSON string and
                                    // parsed again, turning it into a User.
                                    String userInfoJf = JSON.toJSONString(data);
                                    String token = baseResponse.getToken();

                                    User user = JSON.parseObject(userInfoJf, User.class);
                                    // A null User means the data could not be used, so only a
                                    // failure toast is shown.
                                    if (user != null) {
                                        UIUtils.showToastReosurce(R.string.login_success);

                                        // 保存基本用户信息
                                        SessionManager.createLoginSession();
                                        // The order is: create the session, save the token, save
                                        // the user, send the device token with the stored user_id,
                                        // open the messaging connection, reopen home, then close
                                        // this screen.
                                        SessionManager.saveToken(token);
                                        // 存 user 信息
                                        SessionManager.saveUserInfo(user);

                                        // 发送设备号到服务器
                                        CommonUtil.sendDeviceToken(ChangeDeviceIdActivity.this, SPUtils.getString("user_id"));

                                        // 链接融云
                                        WealthApplication.connectToRongYun();

                                        // 登录成功后进入首页
                                        jumpHomeActivityClear();
                                        // This screen is closed after HomeActivity has been
                                        // started.
                                        finish();
                                    } else {
                                        UIUtils.showToastReosurce(R.string.login_failure);
                                    }

                                    break;

                            }
                        }
                    }
                });
    }
    public boolean checkLoginInfo(String username, String password) {
        // The login name must pass the mobile-format check and the password must pass StringUtil's
        // password rule.
        return StringUtil.mobileCheck(username) && StringUtil.passwordCheck(password);
    }
}
