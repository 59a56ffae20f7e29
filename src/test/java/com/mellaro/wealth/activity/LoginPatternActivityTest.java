/*
 * Tests the lock-choice screen a new user reaches after registering, entered each time through the
 * agreement page's JavaScript callback. Turning on the gesture switch opens the gesture setup
 * screen. Turning on the fingerprint switch opens a scan dialog whose success sets the lock and
 * whose cancel stops the scan. The toolbar skip action clears both locks and goes to Home.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.mellaro.wealth.Gestures;
import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Method;

/**
 * After registering, the agreement page leads to LoginPatternActivity, where the new user turns on
 * the gesture lock, the fingerprint lock, or skips both.
 */
public class LoginPatternActivityTest extends ServerTest {

    /**
     * Fetches the object the agreement page registered under the JavaScript name
     * "RegisterProtocol" and calls goLoginPatternActivity on it by reflection, as the page would
     * on agreeing; setAccessible lets the call through whatever access the method has.
     */
    private static LoginPatternActivity afterRegistering() throws Exception {
        RegisterProtocolActivity protocol = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
        Object page = shadowOf((WebView) protocol.findViewById(R.id.register_protocol_webview))
                .getJavascriptInterface("RegisterProtocol");
        Method agreed = page.getClass().getDeclaredMethod("goLoginPatternActivity");
        agreed.setAccessible(true);
        agreed.invoke(page);
        return next(protocol, LoginPatternActivity.class);
    }

    @Test
    public void newUserTurnsOnGestureAndFingerprintThenGoesHome() throws Exception {
        ShadowFingerprintManager sensor = Gestures.sensor();
        LoginPatternActivity pattern = afterRegistering();
        pattern.findViewById(R.id.gesture_lock_switch).performClick();
        // The gesture switch opens the gesture setup screen, and the fingerprint row stays visible
        // on the choice screen.
        next(pattern, GestureLockActivity.class);
        assertEquals(View.VISIBLE, pattern.findViewById(R.id.finger_print_rl).getVisibility());
        pattern.findViewById(R.id.finger_print_switch).performClick();
        // A successful scan turns the fingerprint lock on and closes the scan dialog.
        sensor.authenticationSucceeds();
        assertTrue(SessionManager.isFingerPrintLock());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle();
        pattern.findViewById(R.id.btn_next_step).performClick();
        next(pattern, HomeActivity.class);
        // Going on to Home also closes the choice screen.
        assertTrue(pattern.isFinishing());
    }

    @Test
    public void fingerprintCancelStopsTheSensor() throws Exception {
        ShadowFingerprintManager sensor = Gestures.sensor();
        LoginPatternActivity pattern = afterRegistering();
        ToggleButton finger = pattern.findViewById(R.id.finger_print_switch);
        finger.performClick();
        // Cancelling the scan dialog unchecks the switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertFalse(finger.isChecked());
        // a later touch finds no scan running, and the lock stays off
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
        assertFalse(SessionManager.isFingerPrintLock());

        // After the cancel, a new tap on the switch starts a new scan whose success does set the
        // lock.
        idle();
        finger.performClick();
        sensor.authenticationSucceeds();
        assertTrue(SessionManager.isFingerPrintLock());
    }

    @Test
    public void skipClearsBothLocksAndGoesHome() throws Exception {
        // Both locks are set before the screen opens, so the checks after the skip show it
        // clearing them.
        SessionManager.createGestureLock();
        SessionManager.createFingerPrintLock();
        LoginPatternActivity pattern = afterRegistering();
        ((Toolbar) pattern.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_basic, 0);
        assertFalse(SessionManager.isGestureLock());
        assertFalse(SessionManager.isFingerPrintLock());
        next(pattern, HomeActivity.class);
    }
}
