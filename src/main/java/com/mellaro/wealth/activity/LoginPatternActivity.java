/*
 * Lets the user turn gesture-lock and fingerprint unlock on or off, or skip both and go to the
 * home screen. The toggles are re-read from SessionManager in onStart, so they show the stored
 * settings each time the screen becomes visible, including after returning from gesture setup.
 * Turning fingerprint on opens a dialog and starts a FingerprintManagerCompat authentication. Its
 * callback, MyCallBack, stores the lock only on success, and the shared mCancellationSignal ties
 * that request to the dialog's cancel button. The skip menu item and the next-step button both
 * leave through goHomeActivityClear.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;

public class LoginPatternActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.gesture_lock_switch)
    ToggleButton gestureLockBtn;
    @BindView(R.id.finger_print_switch)
    ToggleButton fingerPrintBtn;
    @BindView(R.id.finger_print_rl)
    RelativeLayout fingerPrintRl;

    /**
     * Passed to every authenticate call; initData creates it, so setFingerUnlock depends on
     * initData having run first.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManagerCompat manager;
    private TextView cancelTv;
    private TextView fingerPrintWarning;
    /**
     * MyCallBack and the cancel listener read these fields, so they act on the dialog built by the
     * most recent switch-on.
     */
    private Dialog mDialog;
    private View mView;


    @Override
    public void initView() {
        setContentView(R.layout.activity_login_pattern);
        ButterKnife.bind(this);
        // The fingerprint row is made visible only when the application reports fingerprint
        // support; otherwise it keeps the visibility the layout gives it.
        if(WealthApplication.isSupportedFingerPrint()){
            fingerPrintRl.setVisibility(View.VISIBLE);
        }
        manager = FingerprintManagerCompat.from(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar itself and its basic item is retitled; clicks on
        // it go to the listener set in initData.
        toolbar.inflateMenu(R.menu.toolbar_menu);
        toolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.jump);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        toolbar.setTitle("");
        toolbarTitle.setText(R.string.setting_login_pattern);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // Skipping clears both stored locks, so the user reaches home with neither
                        // unlock method, even one switched on earlier on this screen.
                        if(SessionManager.isGestureLock()){
                            SessionManager.clearGestureLock();
                        }
                        if(SessionManager.isFingerPrintLock()){
                            SessionManager.clearFingerPrintLock();
                        }
                        goHomeActivityClear();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Created once here; the cancel button replaces it after cancelling, so later switch-ons
        // get a usable signal.
        if(mCancellationSignal == null){
            mCancellationSignal = new CancellationSignal();
        }
    }

    private void goHomeActivityClear(){
        Intent intent = new Intent(this, HomeActivity.class);
        // An existing HomeActivity is brought forward with the activities above it removed, and
        // FragmentFactory's static fragment cache is emptied before the switch.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FragmentFactory.cachesFragment.clear();
        startActivity(intent);
        finish();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-syncs the toggles with stored state on every start, so if gesture setup returns
        // without saving a gesture, the gesture switch is turned back off.
        if(SessionManager.isGestureLock()){
            gestureLockBtn.setChecked(true);
        }else{
            gestureLockBtn.setChecked(false);
        }
        if(SessionManager.isFingerPrintLock()){
            fingerPrintBtn.setChecked(true);
        }else {
            fingerPrintBtn.setChecked(false);
        }
    }

    @OnClick(R.id.btn_next_step)
    public void toHome(){
        goHomeActivityClear();
    }
    @OnClick(R.id.gesture_lock_switch)
    public void setGestureUnLock(){
        // The toggle has already flipped when this click handler runs, so isChecked is the new
        // state: checked starts gesture setup, unchecked clears the stored gesture.
        if(gestureLockBtn.isChecked()){
            ActivityHelper.goGestureLock(this);
        }else{
            SessionManager.clearGestureLock();
        }
    }

    @OnClick(R.id.finger_print_switch)
    public void setFingerUnlock(){
        // Checked means fingerprint is being turned on, but the stored lock is created only in
        // onAuthenticationSucceeded, not here.
        if(fingerPrintBtn.isChecked()){
            mDialog = new Dialog(this, R.style.MyDialog);
            mView = View.inflate(this,R.layout.dialog_finger_print,null);
            mDialog.setContentView(mView);
            mDialog.show();
            // Not cancelable, so apart from a successful scan the only way out is cancelTv, which
            // also stops the scan and resets the switch.
            mDialog.setCancelable(false);
            cancelTv = mView.findViewById(R.id.cancel_tv);
            fingerPrintWarning = mView.findViewById(R.id.finger_print_warning_tv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 停止指纹监听; 取消过的signal不能再用, 下次开启用新的
                    mCancellationSignal.cancel();
                    mCancellationSignal = new CancellationSignal();
                    mDialog.dismiss();
                    fingerPrintBtn.setChecked(false);
                }
            });

            // No crypto object, flags 0 and no handler; the results arrive on MyCallBack, which
            // updates the dialog that was just inflated.
            manager.authenticate(null,0 , mCancellationSignal, new MyCallBack(), null);
        }else{
            SessionManager.clearFingerPrintLock();
        }
    }

    /**
     * Handles one authenticate request: errors and failed matches only change the warning text and
     * leave the dialog open, while success stores the fingerprint lock and closes the dialog.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // The dialog is not dismissed on an error, so it stays up showing the try-later text
            // until the user presses cancel.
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
            mDialog.dismiss();
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A finger that does not match only changes the prompt; the dialog stays open for
            // another try.
            fingerPrintWarning.setText(R.string.try_again);
        }
    }
}
