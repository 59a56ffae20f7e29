/*
 * Runs the sign-up screen: the user enters name, ID number and mobile, requests an SMS code, then
 * submits the code and a password typed twice to create an account. The text watcher, the code
 * request and the submit handler each re-read the fields into shared string fields, so those
 * fields hold the trimmed input as of the latest of these calls. A code request goes out only
 * after checkBaseInfo passes, and it starts a 60-second countdown on the send button. Submit needs
 * both checkBaseInfo and checkSignUpInfo and disables the button, and each response path turns it
 * back on. A successful response stores the session and opens the agreement screen, while other
 * state codes show toasts or dialogs instead.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mellaro.wealth.widget.CountDownTimerUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Implements TextWatcher so one listener can serve the three base fields, keeping the send-code
 * button's look in step with their content.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.input_name_et)
    EditText etInputName;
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
    Button registerSubmitBtn;
    @BindView(R.id.iv_password_hidden)
    ImageView showHidePassword;

    /**
     * Last trimmed values read from the fields. The watcher, the code request, submit and the 1103
     * dialog all read or overwrite them.
     */
    private String name;
    private String idNoStr;
    /**
     * URL-encoded form of name, set on each submit. The request itself sends the raw name.
     */
    private String nameStr;
    private String mobileNoStr;
    private String messageCode;
    private String password;
    private String confirmPassword;

    /**
     * Each tap of the eye icon reads and inverts this flag. While it is true, the next tap reveals
     * the password.
     */
    private boolean showPassword = true;//默认隐藏

    /**
     * Intent extra keys used when the 1103 dialog forwards the entered values to
     * PassportRegisterActivity.
     */
    public static final String NAME = "name";
    public static final String IDNO = "idNo";
    public static final String MOBILE = "mobile";
    public static final String MESSAGECODE = "messageCode";
    public static final String PASSWORD = "password";
    public static final String CONFIRMPASSWORD = "confirmPassword";

    /**
     * The dialogs and the prompt's view are kept in fields so their listeners can dismiss them.
     */
    private CommonDialog cDialog;
    private Dialog mDialog;
    private View mView;
    private TextView cancelTv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Only name, ID and mobile get the watcher, because only these three inputs decide the
        // send-code button's style.
        etInputName.addTextChangedListener(this);
        idNoEt.addTextChangedListener(this);
        mobileEt.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates straight into the toolbar. The retitled menu_basic item is handled by the
        // listener set in initData.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.jump);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {

        ViewHelper.showSoftInput(etInputName);

        // The default title is blanked so only the custom toolbarTitle view shows text.
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.register);
        //设置导航图标
        toolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(toolbar);

        //设置返回键监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back opens HomeActivity with the stack above it cleared, then closes this
                // screen.
                jumpHomeActivityClear();
                finish();
            }
        });

        //设置菜单item的点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.menu_basic:

                        // The retitled item closes this screen without registering.
                        finish();

                        break;
                }

                // Returns true for every item, so the click counts as handled whatever item it
                // was.
                return true;
            }
        });
    }

    public void jumpHomeActivityClear(){
        Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
        // CLEAR_TOP removes every activity above an existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //清空FragmentFactory中的缓存
        FragmentFactory.cachesFragment.clear();
        startActivity(intent);
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.send_message_code_btn)
    public void requestMessageCode(){
        // Stores the inputs in the shared fields first, because requestCode reads mobileNoStr from
        // there.
        name = etInputName.getText().toString().trim();
        idNoStr = idNoEt.getText().toString().trim();
        mobileNoStr = mobileEt.getText().toString().trim();

        boolean judge = checkBaseInfo(name, idNoStr, mobileNoStr);
        // When the check fails, the tap does nothing further in this method.
        if (judge){
            // 60000 ms with 1000 ms ticks gives a 60-second countdown. It starts before the
            // request, whether or not the request later succeeds.
            CountDownTimerUtils countButton = new CountDownTimerUtils(sendCodeButton, 60000, 1000);
            countButton.start();
            requestCode();
        }
    }

    private void requestCode(){
        Map<String, String> params = new HashMap<>();
        // Only the mobile number is sent, under the key "phone".
        params.put("phone", mobileNoStr);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/").createBaseApi()
                .get("app_1107", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure shows the same toast as state 7101.
                        UIUtils.showToastReosurce(R.string.send_code_failure);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only the three listed states produce a toast. Any other state is
                        // ignored.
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

    public boolean checkBaseInfo(String name, String idNo, String mobile){
        // && stops at the first failing check, so for a bad name neither the ID nor the mobile
        // check runs.
        return StringUtil.nameCheck(name) &&
                StringUtil.idNoCheck(idNo) &&
                StringUtil.mobileCheck(mobile);
    }

    public boolean checkTotalInfo(String name, String idNo, String mobile, String password){
        // Adds passwordCheck after the three base checks, stopping at the first failure in the
        // same way.
        return StringUtil.nameCheck(name) &&
                StringUtil.idNoCheck(idNo) &&
                StringUtil.mobileCheck(mobile) &&
                StringUtil.passwordCheck(password);
    }

    public boolean checkSignUpInfo(String code, String password, String confirmPassword){
        // Checks the code first, then hands both password entries to the pair check.
        return StringUtil.messageCodeCheck(code) &&
                StringUtil.passwordDoubleCheck(password, confirmPassword);
    }

    @OnClick(R.id.iv_password_hidden)
    public void showHidePassword(){
        if (showPassword){//如果隐藏密码，则显示
            // Only inputPasswordEt changes here, and the confirm field keeps its own
            // transformation. HideReturnsTransformationMethod shows the text in plain form.
            inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showHidePassword.setBackgroundResource(R.mipmap.kaiyan);
            showPassword = false;
        }else {//显示密码则隐藏密码
            inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showHidePassword.setBackgroundResource(R.mipmap.yanjing);
            showPassword = true;
        }
    }

    @OnClick(R.id.register_submit_btn)
    public void viewOnClick(){
        // Re-reads all six fields, so edits made after the code was requested are what get
        // submitted.
        name = etInputName.getText().toString().trim();
        idNoStr = idNoEt.getText().toString().trim();
        mobileNoStr = mobileEt.getText().toString().trim();
        messageCode = messageCodeEt.getText().toString().trim();
        password = inputPasswordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();

        try {
            nameStr = URLEncoder.encode(name,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean judge = checkBaseInfo(name, idNoStr, mobileNoStr);
        // Both checks are evaluated before the test, so the code and password checks run even when
        // the base info fails.
        boolean judge2 = checkSignUpInfo(messageCode, password, confirmPassword);
        if (judge && judge2){

            Map<String, String> params = new HashMap<>();
            params.put("userName", name);
            params.put("cardType","idcard");
            params.put("idCard", idNoStr);
            params.put("loginName", mobileNoStr);
            params.put("loginPwd", password);
            params.put("sysV", Constants.SYSTEM_VERSION);
            params.put("mobileType", "android");
            params.put("deviceId", Constants.SERIAL_NUMBER);
            params.put("smsCode", messageCode);
            // mobileAType comes from a case-insensitive substring match on Constants.MOBILETYPE.
            // The first matching branch picks "2" or "1", and a type that matches neither keeps
            // "3".
            String sendModel = "3";
            if (Constants.MOBILETYPE.toLowerCase().contains("huawei")){
                sendModel = "2";
            }else if (Constants.MOBILETYPE.toLowerCase().contains("xiaomi")){
                sendModel = "1";
            }
            params.put("mobileAType", sendModel);

            // The password is stored before the request is sent, so it stays saved even if sign-up
            // then fails.
            SessionManager.savePassword(password);
            signUp(params);
            // Disabled after the call is made. Every response path in signUp turns it back on.
            registerSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Posts params as a JSON body to app_1111 under the v121 base path. onError, onCompleted, the
     * common-state rejection and every switch branch all re-enable the submit button.
     */
    private void signUp(Map params){
        RequestBody jsonBody = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v121/").createBaseApi()
                .json("app_1111", jsonBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        registerSubmitBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerSubmitBtn.setEnabled(true);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // States rejected by WealthApplication.commonStateCode stop here once the
                        // button is re-enabled. Only accepted states reach the switch.
                        if (!WealthApplication.commonStateCode(response.getState())) {
                            registerSubmitBtn.setEnabled(true);
                            return;
                        }
                        switch (response.getState()) {
                            case "200":
                                // The data is written back to JSON and parsed as a User. A null
                                // User takes the failure toast instead.
                                String jsonStr = JSON.toJSONString(response.getData());
                                String token = response.getToken();
                                User user = JSON.parseObject(jsonStr, User.class);
                                if (user != null) {
                                    UIUtils.showToastReosurce(R.string.sign_up_success);
                                    // 创建用户session，保存信息
                                    SessionManager.createLoginSession();
                                    SessionManager.saveToken(token);
                                    SessionManager.saveUserInfo(user);
                                    // The device token call reads user_id from SPUtils after the
                                    // session, token and user have been saved.
                                    CommonUtil.sendDeviceToken(RegisterActivity.this, SPUtils.getString("user_id"));

                                    WealthApplication.connectToRongYun();
                                    // The next step is the agreement screen. RESULT_OK is set
                                    // before finish so the caller receives it.
                                    Intent intent = new Intent(RegisterActivity.this, RegisterProtocolActivity.class);
                                    startActivity(intent);
                                    // the login screen that opened this one closes too
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    UIUtils.showToastReosurce(R.string.sign_up_failure);
                                }

                                // Runs on both the user and null-user paths, even after finish has
                                // been called.
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "7104":
                                UIUtils.showToastReosurce(R.string.invalidate_message_code);
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "7105":
                                UIUtils.showToastReosurce(R.string.message_code_is_timeout);
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "1101":
                                UIUtils.showToastReosurce(R.string.mobile_is_registered);
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "1107":
                                UIUtils.showToastReosurce(R.string.passport_is_exist);
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "1108":
                                UIUtils.showToastReosurce(R.string.idcard_is_exist);
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "1103":
                                // The dialog either opens PassportRegisterActivity with all six
                                // entered values under the extra keys above, or just closes so the
                                // user can edit. This activity stays open either way.
                                cDialog = new CommonDialog(RegisterActivity.this);
                                cDialog.setTitle("您输入的证件号码不是正确的身份证号码");
                                cDialog.setYesOnclickListener("使用其它证件", new CommonDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        Intent intent = new Intent(RegisterActivity.this, PassportRegisterActivity.class);
                                        intent.putExtra(NAME, name);
                                        intent.putExtra(IDNO, idNoStr);
                                        intent.putExtra(MOBILE, mobileNoStr);
                                        intent.putExtra(MESSAGECODE, messageCode);
                                        intent.putExtra(PASSWORD, password);
                                        intent.putExtra(CONFIRMPASSWORD, confirmPassword);

                                        startActivity(intent);
                                        cDialog.dismiss();
                                    }
                                });
                                cDialog.setNoOnclickListener("修改", new CommonDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        cDialog.dismiss();
                                    }
                                });
                                cDialog.show();
                                registerSubmitBtn.setEnabled(true);
                                break;
                            case "1105":
                                registerSubmitBtn.setEnabled(true);
                                // A custom-styled prompt whose cancel_tv only dismisses it. The
                                // button is re-enabled before the prompt is built.
                                mDialog = new Dialog(RegisterActivity.this, R.style.MyDialog);
                                mView = View.inflate(RegisterActivity.this, R.layout.dialog_register_pormpt, null);
                                mDialog.setContentView(mView);
                                mDialog.show();
                                cancelTv = mView.findViewById(R.id.cancel_tv);
                                cancelTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDialog.dismiss();
                                    }
                                });
                                break;
                            default:
                                // Any other accepted state re-enables the button without a
                                // message.
                                registerSubmitBtn.setEnabled(true);
                                break;
                        }
                    }
                });
    }

    @OnClick(R.id.login_have_btn)
    public void loginHave(){
        ActivityHelper.goLoginActivity(RegisterActivity.this);
        // a new login screen replaces the one that opened this one
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Overridden so every exit, including toolbar back and sign-up success, also hides the
     * keyboard. The focused view is read after super.finish(), and nothing is hidden when no view
     * has focus.
     */
    @Override
    public void finish() {
        super.finish();

        //获取当前获得焦点的View
        View v = this.getCurrentFocus();
        //获取InputMethodManager,隐藏软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // All three watcher callbacks recompute the style. beforeTextChanged still sees the old
        // text, so the later callbacks settle the final state.
        changeCodeBtnColor();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        changeCodeBtnColor();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        changeCodeBtnColor();
    }

    /**
     * Only the look changes and the button stays clickable, so requestMessageCode still applies
     * its own StringUtil checks. For example, name "A", an 18-character ID and an 11-digit mobile
     * give the light style.
     */
    public void changeCodeBtnColor(){
        name = etInputName.getText().toString().trim();
        idNoStr = idNoEt.getText().toString().trim();
        mobileNoStr = mobileEt.getText().toString().trim();
        boolean flag = inputCheck(name, idNoStr, mobileNoStr);
        if (flag){
            sendCodeButton.setBackgroundResource(R.drawable.yanzhengma_light);
            sendCodeButton.setTextColor(getResources().getColor(R.color.golden_light));
        }else {
            sendCodeButton.setBackgroundResource(R.drawable.yanzhengma_dark);
            sendCodeButton.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
        }
    }

    public boolean inputCheck(String name, String idNo, String mobile){
        // A length screen only: a non-blank name, at least 18 ID characters and at least 11 mobile
        // characters. For example, a 17-character ID keeps the dark style whatever the other
        // fields hold.
        return !StringUtil.isBlank(name) &&
                (idNo.length() >= 18) &&
                (mobile.length() >= 11);
    }

}
