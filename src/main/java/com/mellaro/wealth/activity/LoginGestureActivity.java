/*
 * Runs the quick-unlock login screen, where a drawn pattern or, if enabled, a fingerprint stands
 * in for typing the password. Either path ends in login, which posts the name saved under
 * login_name and the password from SessionManager with the same fields LoginActivity sends. It
 * handles the response states much as that screen does. initView binds views, may open the
 * fingerprint dialog and installs the pattern listeners, while initData fills the greeting with
 * saved profile details. After five unmatched patterns the pattern listener is removed,
 * changLoginWay offers a switch to LoginPasswordActivity, and onDestroy cancels any fingerprint
 * listening still running.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.View;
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
import com.mellaro.wealth.helper.ViewHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.patternlockview.PatternLockView;
import com.mellaro.wealth.patternlockview.listener.PatternEventListener;
import com.mellaro.wealth.patternlockview.listener.PatternUnmatchedExceedListener;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.widget.CommonDialog;
import com.mellaro.wealth.widget.LoginWayDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class LoginGestureActivity extends BaseActivity {

    @BindView(R.id.login_tip_tv)
    TextView tipTv;

    @BindView(R.id.gesture_login_logo_iv)
    ImageView unlockLogoIv;
    @BindView(R.id.gesture_login_avatar_ci)
    CircleImageView unlockAvatarIv;
    @BindView(R.id.gesture_login_nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.constellation_icon_iv)
    ImageView constellationIcon;
    @BindView(R.id.unlock_constellation_tv)
    TextView constellationTv;
    @BindView(R.id.unlockMoney)
    TextView unlockMoneyTv;


    @BindView(R.id.gesture_unlock)
    PatternLockView patternView;

    /**
     * Views inside the fingerprint dialog, found only after its layout is inflated in
     * fingerPrintUnlock; MyCallBack writes its feedback to fingerPrintWarning.
     */
    private TextView cancelTv;
    /**
     * Device-binding dialog built for state 903; it is kept in a field so its button listeners can
     * dismiss it.
     */
    private CommonDialog commonDialog;

    /**
     * Fingerprint dialog, dismissed by MyCallBack on success or by the cancel text after
     * recognition is stopped.
     */
    private Dialog mDialog;
    private View mView;
    private TextView fingerPrintWarning;

    private FingerprintManagerCompat manager = null;
    /**
     * Signal passed to authenticate. stopListening cancels and clears it, and fingerPrintUnlock
     * creates a new one when it is null, because a cancelled signal stays cancelled.
     */
    private CancellationSignal mCancellationSignal = null;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_login_gesture);
        // Binding has to come before patternView is touched below.
        ButterKnife.bind(this);

        patternView.setTactileFeedbackEnabled(false);//  Disable vibration feedback

        // Initializes the fingerprint object
        manager = FingerprintManagerCompat.from(this);

        // if the fingerprint opened, and haven’t cancelled authentication，Open the fingerprint authentication
        if (SessionManager.isFingerPrintLock() && !isCancelled) {
            fingerPrintUnlock();
        }

        // Initialize gesture password processing logic
        initGesture();
    }

    @Override
    public void initData() {
        // Same first-run flag pattern as the password screen, but under its own key
        // isFirstUpdateLoginGesture: false once, then true.
        if (SPUtils.getBoolean("isFirstUpdateLoginGesture")) {
            CommonUtil.requestUpdateData(LoginGestureActivity.this, false);
            SPUtils.putBoolean("isFirstUpdateLoginGesture", false);
        } else {
            CommonUtil.requestUpdateData(LoginGestureActivity.this, true);
        }

        String date = StringUtil.getDate();
        String constellation = SPUtils.getString("constellation");
        String unlockMoney = SPUtils.getString("weekMoney");
        String avatarUrl = SPUtils.getString("avatar_url");
        String nickname = SPUtils.getString("nickname");
        String loginName = SPUtils.getString("login_name");
        // The masked login name is the fallback label when no nickname is saved.
        String hideMobile = StringUtil.hideInfo(loginName, Constants.HIDE_MOBILE);
        // With a saved avatar URL, the default logo is swapped for the round avatar; otherwise the
        // logo stays.
        if (!StringUtil.isBlank(avatarUrl)) {
            unlockLogoIv.setVisibility(View.GONE);
            unlockAvatarIv.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(this, avatarUrl, R.mipmap.picture_placeholder, unlockAvatarIv);
        }
        if (!StringUtil.isBlank(nickname)) {

            nicknameTv.setText(nickname);
        } else {
            if (!StringUtil.isBlank(hideMobile)) {
                nicknameTv.setText(hideMobile);
            }
        }
        // The constellation icon is set even when the saved value is blank, while the text views
        // below skip blank values and keep their layout text.
        ViewHelper.setConstellation(constellationIcon, constellation);
        if (!StringUtil.isBlank(date)) {
            dateTv.setText(date);
        }
        if (!StringUtil.isBlank(constellation)) {
            constellationTv.setText(constellation);
        }
        if (!StringUtil.isBlank(unlockMoney)) {
            unlockMoneyTv.setText(unlockMoney);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     *  Initialize gesture password processing logic
     */
    private void initGesture() {
        gestureEventListener();
        gestureRetryLimitListener();
    }

    /**
     *  Listen for gestures and log in when the pattern matches
     */
    private void gestureEventListener() {
        patternView.setPatternEventListener(new PatternEventListener() {
            @Override
            public void onPatternEvent(boolean matched) {
                // A mismatch only updates the tip text; nothing is sent.
                if (!matched) {
                    tipTv.setText(R.string.password_invalidate);
                } else {
                    // On a match the tip turns gray and reads login_ing while login sends the
                    // stored credentials.
                    tipTv.setTextColor(getResources().getColor(R.color.font_color_light_gray));
                    tipTv.setText(R.string.login_ing);
                    login();//Login request
                }
            }
        });
    }

    /**
     * After 5 failed attempts, stop accepting gestures and point to another login way
     */
    private void gestureRetryLimitListener() {
        patternView.setPatternUnmatchedExceedListener(5, new PatternUnmatchedExceedListener() {
            @Override
            public void onUnmatchedExceedBoundary() {
                tipTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                tipTv.setText(R.string.to_other_login_way);
                // Removing the event listener means later patterns, matched or not, no longer
                // reach login or change the tip.
                patternView.setPatternEventListener(null);
            }
        });
    }


    /**
     *  Show the fingerprint dialog and start fingerprint authentication
     */
    public void fingerPrintUnlock() {
        //Create a CancellationSignal object for communicating signals to the fingerprint. For notified that the operation needs to be cancelled.
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        // A new dialog is built on every call. Because setCancelable(false) blocks the back key
        // and outside touches, only the cancel text or a success in MyCallBack closes it.
        mDialog = new Dialog(this, R.style.MyDialog);
        mView = View.inflate(this, R.layout.dialog_finger_print, null);
        mDialog.setContentView(mView);
        mDialog.show();
        mDialog.setCancelable(false);
        cancelTv = mView.findViewById(R.id.cancel_tv);
        fingerPrintWarning = mView.findViewById(R.id.finger_print_warning_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopListening();
                isCancelled = true;// Cancel fingerprint login
                mDialog.dismiss();
            }
        });
        // Invoke the authentication
        manager.authenticate(null, 0, mCancellationSignal, new MyCallBack(), null);
    }

    /**
     * Receives the fingerprint results for the dialog opened in fingerPrintUnlock, so it relies on
     * fingerPrintWarning and mDialog having been set there first.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Any error leaves the dialog open and points the user to another login way.
            fingerPrintWarning.setText(R.string.to_other_login_way);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
        }

        // Call this method if you recognized your fingerprint correctly
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // Success skips the pattern entirely and runs the same login a matched pattern would.
            mDialog.dismiss();
            login();  //   After fingerprint verification, request login network
        }

        // Call this method if you do not recognize your fingerprint
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A non-matching finger does not end authentication, so only the warning text changes
            // and the user can try again.
            fingerPrintWarning.setText(R.string.try_again);
        }
    }


    /**
     * Sends no typed input: both credentials come from local storage, so this relies on values
     * saved by an earlier login such as LoginActivity's.
     */
    public void login() {
        String loginName = SPUtils.getString("login_name");
        String loginPwd = SessionManager.getPassword();
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("deviceId", Constants.SERIAL_NUMBER);
        params.put("sysV", Constants.SYSTEM_VERSION);
        params.put("deviceModel", Constants.MOBILE_MODEL);
        params.put("appV", WealthApplication.getVersion());
        params.put("mobileType", "android");

        RequestBody body = JsonUtils.toJsonBody(params);
        RetrofitClient.getInstance(this, "https://app.wealth.example/APP/V1/app/v115/").createBaseApi().json("app_1105", body,
                new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike onNext, a network error only shows a toast and leaves the tip
                        // text as it was.
                        UIUtils.showToastReosurce(R.string.login_failure);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Handled only when commonStateCode accepts the state, as on the password
                        // screen, with the tip view in place of LoginActivity's tip.
                        if (WealthApplication.commonStateCode(response.getState())) {
                            switch (response.getState()) {
                                case "904":
                                    tipTv.setText(R.string.user_is_not_exist);
                                    break;
                                case "902":
                                    // State 902 shows password_is_incorrect in the tip.
                                    tipTv.setText(R.string.password_is_incorrect);
                                    break;
                                case "903":
                                    // For 903 the tip reports an invalid device id and the binding
                                    // dialog opens; unlike the password screen, nothing is saved
                                    // locally.
                                    tipTv.setText(R.string.invalidate_deviceId);
                                    commonDialog = new CommonDialog(LoginGestureActivity.this);
                                    commonDialog.setTitle(getString(R.string.bind_device_title));
                                    commonDialog.setMessage(getString(R.string.bind_device_content));
                                    commonDialog.setYesOnclickListener("去绑定", new CommonDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            commonDialog.dismiss();
                                            Intent intent = new Intent(LoginGestureActivity.this, ChangeDeviceIdActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    commonDialog.setNoOnclickListener("取消", new CommonDialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            commonDialog.dismiss();
                                        }
                                    });
                                    commonDialog.show();
                                    break;
                                // State 905 leaves the screen as it is.
                                case "905":
                                    break;
                                // Success stores session, user and token without re-saving the
                                // password, and unlike LoginActivity it does not send the device
                                // token.
                                case "200":
                                    // Turn the json into a user object
                                    String userInfo = JSON.toJSONString(response.getData());
                                    String token = response.getToken();
                                    User user = JSON.parseObject(userInfo, User.class);
                                    // A null user means the data could not be read as a User; only
                                    // a toast is shown and no session is created.
                                    if (user == null) {
                                        UIUtils.showToastReosurce(R.string.login_failure);
                                        return;
                                    } else {
                                        // login success
                                        UIUtils.showToastReosurce(R.string.login_success);
                                        // create session
                                        SessionManager.createLoginSession();
                                        // save userInfo
                                        SessionManager.saveUserInfo(user);
                                        // Save the token
                                        SessionManager.saveToken(token);
                                        // connect to RongCloud
                                        WealthApplication.connectToRongYun();
                                        // after login success, jump to Home, clear all activity in task
                                        jumpHomeActivityClear();
                                        // close current Activity
                                        finish();
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Empties the fragment cache, then starts HomeActivity with CLEAR_TOP, just as the password
     * screen does.
     */
    public void jumpHomeActivityClear() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FragmentFactory.cachesFragment.clear();
        startActivity(intent);
    }


    @OnClick(R.id.unlock_change_other)
    public void changLoginWay() {
        // This local dialog is separate from the fingerprint mDialog field; its password option
        // opens LoginPasswordActivity.
        LoginWayDialog mDialog = new LoginWayDialog(this);
        mDialog.setCancelOnclickListener(new LoginWayDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                mDialog.dismiss();
            }
        });

        mDialog.setThird("密码登录");
        mDialog.setPwdOnclickListener(new LoginWayDialog.onPwdClickListener() {
            @Override
            public void onPwdClick() {
                Intent intent = new Intent(LoginGestureActivity.this, LoginPasswordActivity.class);
                startActivity(intent);
                mDialog.dismiss();
                // Finishing here means backing out of the password screen does not return to the
                // pattern screen.
                finish();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pattern and cancels fingerprint listening, so authentication does not keep
        // running after the screen is gone.
        patternView.resetView();
        stopListening();
    }


    /**
     *  Stop fingerprint recognition
     */
    public void stopListening() {
        // A repeat call does nothing because the signal is cleared after cancel, and
        // fingerPrintUnlock creates a fresh one next time.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
