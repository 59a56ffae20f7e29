/*
 * A screen where the user draws a new gesture pattern twice to turn on a gesture lock. On creation
 * any earlier pattern is removed and a listener is attached. The first drawing must join at least
 * four points, a matching second drawing records the lock with SessionManager and closes the
 * screen, and a mismatch shows a red warning. The stored avatar URL is loaded above the pattern
 * when it isn't blank.
 */
package com.mellaro.wealth.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.patternlockview.PatternLockView;
import com.mellaro.wealth.patternlockview.listener.PatternPasswordSettingListener;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GestureLockActivity extends BaseActivity {

    @BindView(R.id.gesture_lock)
    PatternLockView patternView;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatarCi;
    @BindView(R.id.gesture_lock_tv)
    TextView gestureLockTv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gesture_lock);
        ButterKnife.bind(this);

        // This runs after bind because it uses patternView.
        initGesture();
    }

    @Override
    public void initData() {
        String avatarUrl = SPUtils.getString("avatar_url");
        if (!StringUtil.isBlank(avatarUrl))
            ImageLoader.loadAvatar(this, avatarUrl, R.mipmap.placeholder, userAvatarCi);
    }

    @Override
    public void initListener() {

    }

    private void initGesture() {
        //初始化的时候先清掉之前的密码.
        patternView.removePassword();

        // The listener is attached only after the old password is removed, so every attempt starts
        // from an empty pattern.
        gesturePasswordSettingListener();
    }

    private void gesturePasswordSettingListener() {
        patternView.setPatternPasswordSettingListener(new PatternPasswordSettingListener() {
            @Override
            public boolean onFirstInputComplete(int firstPSdLength) {
                //至少连接4个点才有效, 否则提示无效.
                boolean allFinished;
                // firstPSdLength > 3 means at least four connected points: 4 passes and 3 fails.
                // The boolean is returned to PatternLockView along with the prompt change.
                if (firstPSdLength > 3) {
                    // The prompt goes back to the normal colour after an earlier warning.
                    gestureLockTv.setTextColor(getResources().getColor(R.color.font_color_light_gray));
                    gestureLockTv.setText(R.string.repeat_draw_gesture_lock);
                    allFinished = true;
                } else {
                    gestureLockTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                    gestureLockTv.setText(R.string.pattern_password_invalidate);
                    allFinished = false;
                }

                return allFinished;
            }

            @Override
            public void onSuccess() {
                //用户开启手势密码功能.
                UIUtils.showToastReosurce(R.string.set_pattern_password_success);
                // The lock is recorded with SessionManager before the screen closes.
                SessionManager.createGestureLock();
                finish();
            }

            @Override
            public void onFail() {
                gestureLockTv.setTextColor(getResources().getColor(R.color.text_warning_red));
                // The prompt turns red when the second drawing doesn't match the first. The screen
                // stays open for another try.
                gestureLockTv.setText(R.string.pattern_password_is_different);
            }
        });
    }

    @OnClick(R.id.close)
    public void close() {
        // Clears the drawn pattern from the view before closing.
        patternView.resetView();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patternView.resetView();
        finish();
    }
}
