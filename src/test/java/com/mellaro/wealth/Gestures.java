package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.patternlockview.PatternLockView;
import com.mellaro.wealth.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The user's hand on the lock screens: a pattern drawn on a PatternLockView through its touch
 * handling (cells 0..8, left to right, top to bottom), and the fingerprint sensor.
 */
public final class Gestures {

    private Gestures() {
    }

    public static void draw(PatternLockView view, int... cells) {
        shadowOf(getMainLooper()).idle();
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (view.getWidth() - cell * 3) / 2 + (cells[i] % 3 + 0.5f) * cell;
            float y = (view.getHeight() - cell * 3) / 2 + (cells[i] / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * What an earlier session left: the seeded customer logged in with its password kept, past the
     * welcome page; with a pattern, the gesture lock is on with that pattern.
     */
    public static void keepSession(String pattern) {
        SPUtils.putBoolean("isFirst", false);
        SPUtils.putString("login_name", "13800138000");
        SessionManager.savePassword("abc12345");
        SessionManager.createLoginSession();
        if (pattern != null) {
            SessionManager.savePatternPassword(pattern);
            SessionManager.createGestureLock();
        }
    }

    /** A device with a fingerprint sensor and one enrolled finger. */
    public static ShadowFingerprintManager sensor() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** The text shown by the open fingerprint dialog (dialog_finger_print). */
    public static String fingerprintWarning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.finger_print_warning_tv)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
