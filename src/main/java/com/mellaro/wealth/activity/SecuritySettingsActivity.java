/*
 * Lets the user switch gesture and fingerprint unlock on or off, open screens to change the login
 * or gesture password, and log out. setGestureLockSwitchState copies SessionManager's lock flags
 * into the switches and the gesture-password row in initView, onStart and onResume. Switching
 * fingerprint on opens a non-cancelable dialog and starts a scan, and MyCallBack turns the scan's
 * outcome into a stored lock or a retry message. A successful logout, or a matching result from
 * the gesture-password screen, ends this activity with FINISH_HOMEACTIVITY_RESULT_CODE for its
 * caller.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 安全设置界面 Activity
 */
public class SecuritySettingsActivity extends BaseActivity {
    private static final String TAG = SecuritySettingsActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.gesture_lock_switch)
    ToggleButton gestureLockSwitch;
    @BindView(R.id.finger_print_switch)
    ToggleButton fingerPrintSwitch;
    @BindView(R.id.update_gesture_password)
    LinearLayout updateGesturePassword;
    @BindView(R.id.update_gesture_divider)
    TextView updateGestureDivider;
    @BindView(R.id.finger_print_divider)
    TextView fingerPrintDivider;
    @BindView(R.id.finger_print)
    LinearLayout fingerPrintLL;

    /**
     * manager is created once in initView and serves every scan. mCancellationSignal belongs to
     * the scan in progress and is created lazily, because a cancelled signal stays cancelled.
     */
    private FingerprintManagerCompat manager;
    private CancellationSignal mCancellationSignal;
    /**
     * The dialog and its two text views are rebuilt each time fingerprint is switched on;
     * MyCallBack writes into fingerPrintWarning and dismisses mDialog.
     */
    private Dialog mDialog;
    private View mView;
    private TextView cancelTv;
    private TextView fingerPrintWarning;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_security_settings);
        // Binding here fills the @BindView fields before setGestureLockSwitchState and the
        // fingerprint row below use them.
        ButterKnife.bind(this);
        manager = FingerprintManagerCompat.from(this);

        setGestureLockSwitchState();

        // 检查设备是否具备指纹识别功能
        if (WealthApplication.isSupportedFingerPrint()) {
            // On devices without fingerprint support the row and its divider are hidden, so the
            // fingerprint switch cannot be reached.
            fingerPrintDivider.setVisibility(View.VISIBLE);
            fingerPrintLL.setVisibility(View.VISIBLE);
        } else {
            fingerPrintDivider.setVisibility(View.GONE);
            fingerPrintLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.security_settings);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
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
    protected void onResume() {
        super.onResume();
        // Re-reading SessionManager whenever the screen comes back puts each switch to the stored
        // state, undoing a toggle whose follow-up screen saved nothing.
        setGestureLockSwitchState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setGestureLockSwitchState();
    }

    @OnClick(R.id.update_login_password)
    public void toUpdateLoginPassword() {
        ActivityHelper.goUpdateLoginPassword(SecuritySettingsActivity.this);
    }

    @OnClick(R.id.gesture_lock_switch)
    public void setGestureUnLock() {
        // A ToggleButton flips its checked state before the click handler runs, so isChecked() is
        // the state the user just asked for.
        if (gestureLockSwitch.isChecked()) {
            ActivityHelper.goGestureLock(SecuritySettingsActivity.this);
        } else {
            // Switching off needs no confirmation: SessionManager.clearGestureLock runs at once
            // and the row for changing the gesture password is hidden.
            SessionManager.clearGestureLock();
            updateGesturePassword.setVisibility(View.GONE);
            updateGestureDivider.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.finger_print_switch)
    public void setFingerUnLock() {
        if (fingerPrintSwitch.isChecked()) {
            if (mCancellationSignal == null) {
                mCancellationSignal = new CancellationSignal();
            }
            // setCancelable(false) leaves cancel_tv as the only way to close the dialog, and that
            // path also stops the scan and unchecks the switch.
            mDialog = new Dialog(SecuritySettingsActivity.this, R.style.MyDialog);
            mView = View.inflate(SecuritySettingsActivity.this, R.layout.dialog_finger_print, null);
            mDialog.setContentView(mView);
            mDialog.show();
            mDialog.setCancelable(false);

            cancelTv = mView.findViewById(R.id.cancel_tv);
            fingerPrintWarning = mView.findViewById(R.id.finger_print_warning_tv);

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopListening();
                    mDialog.dismiss();
                    fingerPrintSwitch.setChecked(false);
                }
            });
            // With no crypto object and flags 0, the scan only matches an enrolled finger, and
            // every outcome arrives in a new MyCallBack.
            manager.authenticate(null,
                    0,
                    mCancellationSignal,
                    new MyCallBack(),
                    null);
        } else {
            // Switching fingerprint off clears the stored lock without any scan.
            SessionManager.clearFingerPrintLock();
        }
    }

    @OnClick(R.id.update_gesture_password)
    public void toUpdateGesturePassword() {
        Intent intent = new Intent(this, UpdateGestureLockActivity.class);
        // The request code routes this screen's result to onActivityResult, which may then finish
        // this activity too.
        startActivityForResult(intent, Constants.FINISH_HOMEACTIVITY_REQUEST_CODE);
    }

    /**
     * Shows the gesture-password row and its divider only while SessionManager reports a gesture
     * lock. It sets the checked state of both switches and never starts or stops a scan.
     */
    public void setGestureLockSwitchState() {
        if (SessionManager.isGestureLock()) {
            gestureLockSwitch.setChecked(true);
            updateGesturePassword.setVisibility(View.VISIBLE);
            updateGestureDivider.setVisibility(View.VISIBLE);
        } else {
            gestureLockSwitch.setChecked(false);
            updateGesturePassword.setVisibility(View.GONE);
            updateGestureDivider.setVisibility(View.GONE);
        }

        if (SessionManager.isFingerPrintLock()) {
            fingerPrintSwitch.setChecked(true);
        } else {
            fingerPrintSwitch.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any scan still running so no callback reaches this activity after it is
        // destroyed, and closes its dialog.
        stopListening();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Nulling the signal after cancel means a repeat call does nothing and the next
     * setFingerUnLock creates a fresh signal.
     */
    public void stopListening() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Constants.FINISH_HOMEACTIVITY_REQUEST_CODE:
                // That result code is passed up unchanged and this screen closes too, so the
                // caller sees the same code as after a logout.
                if(resultCode == Constants.FINISH_HOMEACTIVITY_RESULT_CODE){
                    setResult(Constants.FINISH_HOMEACTIVITY_RESULT_CODE);
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.logout_btn)
    public void logout() {
        // The request carries only the login name stored in preferences; the reply's state decides
        // what happens in onNext.
        String loginname = SPUtils.getString("login_name");
        Map<String, String> params = new HashMap<>();
        params.put("loginname", loginname);
        // Only state "200" acts. Any other state, and any network error (which is reported), leaves
        // the user logged in on this screen.
        RetrofitClient.getInstance(this, "https://app.wealth.example/APP/V1/app/").createBaseApi().get("app_1106", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse response) {
                String resultCode = response.getState();
                switch (resultCode) {
                    case "200":
                        UIUtils.showToastReosurce(R.string.abort_success);
                        RongIM.getInstance().logout();

                        //更改登录状态
                        SPUtils.putBoolean("isLoggedIn", false);
                        setResult(Constants.FINISH_HOMEACTIVITY_RESULT_CODE);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * A mismatch shows try_again and the scan keeps going. An error ends the scan and shows
     * try_again_later. Success calls SessionManager.createFingerPrintLock, keeps the switch on and
     * closes the dialog.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            fingerPrintWarning.setText(R.string.try_again_later);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            SessionManager.createFingerPrintLock();
            fingerPrintSwitch.setChecked(true);
            mDialog.dismiss();
            UIUtils.showToastReosurce(R.string.set_finger_print_password_success);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            fingerPrintWarning.setText(R.string.try_again);
        }
    }
}
