/*
 * Exercises the lock switches of the security settings screen without the login flow, building the
 * screen directly. Gestures sets up the session state and a fake fingerprint sensor. The gesture
 * switch starts on when a session with a gesture pattern is kept, and turning it off clears the
 * lock and hides its change row. The fingerprint switch turns on only after the sensor reports a
 * matching finger. Cancelling or a failed read leaves it off, and a second tap turns it off with
 * no finger needed. With no sensor set up, the fingerprint row is hidden.
 */
package com.mellaro.wealth.activity;

import static com.mellaro.wealth.Gestures.keepSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ToggleButton;

import com.mellaro.wealth.Gestures;
import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The security settings' lock switches (SecuritySettingsActivity): gesture lock off, fingerprint
 * lock on through the sensor, and the change-password entry.
 */
public class SecuritySettingsLocksTest extends ServerTest {

    private static SecuritySettingsActivity open() {
        return Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
    }

    @Test
    public void gestureSwitchOffClearsTheLockAndHidesItsChange() {
        // Keeps a session with a gesture pattern, so the switch starts checked and the change row
        // shows.
        keepSession("0125");
        SecuritySettingsActivity security = open();
        ToggleButton gesture = security.findViewById(R.id.gesture_lock_switch);
        assertTrue(gesture.isChecked());
        assertEquals(View.VISIBLE, security.findViewById(R.id.update_gesture_password).getVisibility());
        gesture.performClick();
        assertFalse(SessionManager.isGestureLock());
        assertEquals(View.GONE, security.findViewById(R.id.update_gesture_password).getVisibility());

        // idle runs work posted by the previous tap before the next one.
        idle();
        security.findViewById(R.id.update_login_password).performClick();
        assertEquals(UpdatePasswordActivity.class.getName(),
                shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintSwitchWaitsForAMatchingFinger() {
        ShadowFingerprintManager sensor = Gestures.sensor();
        SecuritySettingsActivity security = open();
        assertEquals(View.VISIBLE, security.findViewById(R.id.finger_print).getVisibility());
        ToggleButton finger = security.findViewById(R.id.finger_print_switch);
        finger.performClick();
        // Cancelling the fingerprint dialog leaves the switch off and ends the sensor's listening.
        // Robolectric's fake sensor then throws on authenticationSucceeds because no
        // authentication is pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertFalse(finger.isChecked());
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);

        idle();
        finger.performClick();
        // A failed read only warns with try_again and keeps listening, so the success that follows
        // still turns the lock on, closes the dialog and shows a toast.
        sensor.authenticationFails();
        assertEquals(security.getString(R.string.try_again), Gestures.fingerprintWarning());
        assertFalse(SessionManager.isFingerPrintLock());
        sensor.authenticationSucceeds();
        assertTrue(SessionManager.isFingerPrintLock());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(security.getString(R.string.set_finger_print_password_success), ShadowToast.getTextOfLatestToast());

        idle();
        // Turning the lock off asks for no finger.
        finger.performClick();
        assertFalse(SessionManager.isFingerPrintLock());
    }

    @Test
    public void withoutASensorTheFingerprintRowIsHidden() {
        // Without Gestures.sensor() no fingerprint hardware exists, so the row is GONE.
        assertEquals(View.GONE, open().findViewById(R.id.finger_print).getVisibility());
    }
}
