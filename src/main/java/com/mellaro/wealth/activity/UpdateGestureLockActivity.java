/*
 * Changes the gesture lock: the user first draws the current pattern, then draws a new pattern
 * twice. initGesture registers three listeners on PatternLockView, then initData loads the avatar.
 * A matched pattern switches the view into setting mode; the setting listener accepts a first
 * drawing of more than three points, records the lock through SessionManager on success, and
 * reports a mismatch on failure. The retry listener is registered with a count of 5 and shows a
 * wait message. The forget link asks for confirmation, then calls the server and, on state "200",
 * removes the pattern and marks the user as logged out.
 */
package com.mellaro.wealth.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.patternlockview.PatternLockView;
import com.mellaro.wealth.patternlockview.listener.PatternEventListener;
import com.mellaro.wealth.patternlockview.listener.PatternPasswordSettingListener;
import com.mellaro.wealth.patternlockview.listener.PatternUnmatchedExceedListener;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class UpdateGestureLockActivity extends BaseActivity {
    @BindView(R.id.user_avatar)
    CircleImageView userAvatarCi;
    @BindView(R.id.gesture_lock)
    PatternLockView patternView;
    @BindView(R.id.gesture_lock_tv)
    TextView gestureLockTv;
    private Dialog mDialog;
    private View mView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_gesture_lock);
        ButterKnife.bind(this);
        initGesture();
        // Called directly here, after binding, because it fills userAvatarCi and needs the bound
        // views.
        initData();
    }

    @Override
    public void initData() {
        String avatarUrl = SPUtils.getString("avatar_url");
        // A blank avatar_url skips loading and leaves the layout's default image.
        if(!StringUtil.isBlank(avatarUrl)){
            ImageLoader.loadAvatar(this, avatarUrl, R.mipmap.placeholder, userAvatarCi);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * All three listeners are set in initView, before the user can draw, so the first drawing is
     * already checked.
     */
    private void initGesture(){
        patternEventListener();
        patternPasswordSettingListener();
        patternRetryLimitListener();
    }

    private void patternEventListener() {
        patternView.setPatternEventListener(new PatternEventListener() {
            @Override
            public void onPatternEvent(boolean matched) {
                // A wrong pattern only changes the message, and the view stays in checking mode. A
                // right one clears the drawing and turns on setting mode, so the next two drawings
                // define the new pattern.
                if (!matched) {
                    gestureLockTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                    gestureLockTv.setText(R.string.password_invalidate);
                } else {
                    patternView.resetView();
                    patternView.setInPasswordSettingMode(true);
                    gestureLockTv.setTextColor(getResources().getColor(R.color.font_color_light_gray));
                    gestureLockTv.setText(R.string.draw_new_gesture_lock);
                }
            }
        });
    }

    private void patternPasswordSettingListener() {
        patternView.setPatternPasswordSettingListener(new PatternPasswordSettingListener() {
            @Override
            public boolean onFirstInputComplete(int len) {
                boolean accepted = false;
                // More than three means at least four points: a three-point drawing is rejected
                // with the invalid message, and a four-point drawing moves on to the confirmation
                // prompt. The result is handed back to PatternLockView.
                if (len > 3) {
                    accepted = true;
                    gestureLockTv.setTextColor(getResources().getColor(R.color.font_color_light_gray));
                    gestureLockTv.setText(R.string.draw_new_gesture_lock_again);
                } else {
                    accepted = false;
                    gestureLockTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                    gestureLockTv.setText(R.string.pattern_password_invalidate);
                }
                return accepted;
            }

            @Override
            public void onSuccess() {
                // The new lock is recorded before the toast and finish, so the next screen sees
                // the lock as set.
                SessionManager.createGestureLock();
                UIUtils.showToastReosurce(R.string.update_pattern_password_success);
                finish();
            }

            @Override
            public void onFail() {
                // Shown when the confirming drawing differs from the first; the view stays open
                // for another attempt.
                gestureLockTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                gestureLockTv.setText(R.string.pattern_password_is_different);
            }
        });
    }

    private void patternRetryLimitListener(){
        // The count of 5 is passed to PatternLockView; this listener only changes the message and
        // does not close the screen.
        patternView.setPatternUnmatchedExceedListener(5, new PatternUnmatchedExceedListener() {
            @Override
            public void onUnmatchedExceedBoundary() {
                gestureLockTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                gestureLockTv.setText(R.string.try_again_later);
            }
        });
    }

    @OnClick(R.id.close)
    public void close() {
        // The drawing is reset before closing; onDestroy resets again, so the view is cleared on
        // every exit path, including back navigation.
        patternView.resetView();
        finish();
    }

    @Override
    protected void onDestroy() {
        patternView.resetView();
        super.onDestroy();
    }

    @OnClick(R.id.forget_gesture_lock_tv)
    public void forgetGestureLock(){
        // A new dialog and view are made on each tap, and the fields are overwritten, so the
        // listeners below always act on the dialog just shown.
        mDialog = new Dialog(this, R.style.MyDialog);
        mView = View.inflate(this, R.layout.dialog_forget_gesture_lock, null);
        mDialog.setContentView(mView);
        mDialog.show();
        Button noBtn = mView.findViewById(R.id.no);
        Button yesBtn = mView.findViewById(R.id.yes);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local pattern and lock flag are cleared only once the server has logged
                // the user out; a network error is reported and keeps them.
                mDialog.dismiss();
                String loginname = SPUtils.getString("login_name");
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginname", loginname);
                // Unlike the saves on the other screens, this is a GET to "app_1106" that carries
                // only the login name, with no token.
                RetrofitClient.getInstance(UpdateGestureLockActivity.this, "https://app.wealth.example/WEALTH_APP/V1/app/").createBaseApi().get("app_1106", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the network error is reported; the pattern, lock flag and login
                        // state are left as they were.
                        UIUtils.showToastReosurce(R.string.network_is_error);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only state "200" clears the lock, marks the user as logged out, returns
                        // result 14 to the caller and closes. Other states give no feedback.
                        switch (response.getState()) {
                            case "200":
                                patternView.removePassword();
                                SessionManager.clearGestureLock();
                                UIUtils.showToastReosurce(R.string.abort_success);
                                SPUtils.putBoolean("isLoggedIn", false);
                                UpdateGestureLockActivity.this.setResult(Constants.FINISH_HOMEACTIVITY_RESULT_CODE);
                                finish();
                                break;
                        }
                    }
                });
            }
        });
    }
}
