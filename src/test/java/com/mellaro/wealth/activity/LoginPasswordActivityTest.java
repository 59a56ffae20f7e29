/*
 * Covers the return of a logged-in user without the gesture lock: Gestures.keepSession is called
 * with no pattern, so the splash hands over to the password unlock screen. Typing the password or
 * passing the fingerprint logs in again against the fake server and opens Home. A wrong password
 * shows a tip and starts nothing, and a fingerprint login on an account bound to another device
 * shows a tip and a dialog that offers the rebind.
 */
package com.mellaro.wealth.activity;

import static android.os.Looper.getMainLooper;
import static com.mellaro.wealth.Gestures.keepSession;
import static com.mellaro.wealth.Gestures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.mellaro.wealth.Gestures;
import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.widget.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

/**
 * A logged-in user without the gesture lock comes back: the splash opens the password unlock,
 * which logs in again (app_1105) by password or fingerprint and reaches Home.
 */
public class LoginPasswordActivityTest extends ServerTest {

    /**
     * Advances the main looper 400 ms for the splash's delayed hand-off; with no kept pattern the
     * next screen is the password unlock.
     */
    private LoginPasswordActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        return next(splash, LoginPasswordActivity.class);
    }

    /**
     * Types the password and taps login, then idles so the server reply is handled before the
     * caller asserts.
     */
    private static void logIn(LoginPasswordActivity password, String pwd) {
        ((EditText) password.findViewById(R.id.login_pwd_pd_et)).setText(pwd);
        password.findViewById(R.id.login_pwd_btn).performClick();
        idle();
    }

    @Test
    public void thePasswordLogsInAndOpensHome() {
        keepSession(null);
        LoginPasswordActivity password = launch();
        // With no pattern kept, the link to switch to pattern login is hidden.
        assertEquals(View.GONE, password.findViewById(R.id.change_login_pattern_tv).getVisibility());
        logIn(password, "abc12345");
        assertTrue(server.accounts().find("13800138000").tokens.contains(SPUtils.getString("token")));
        next(password, HomeActivity.class);
    }

    @Test
    public void wrongPasswordIsRefused() {
        keepSession(null);
        LoginPasswordActivity password = launch();
        logIn(password, "abc99999");
        assertEquals(password.getString(R.string.password_is_incorrect), text(password, R.id.login_pwd_tip_tv));
        // A wrong password leaves the screen in place: no next activity was started.
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void fingerprintLogsInWithTheKeptPassword() {
        ShadowFingerprintManager sensor = Gestures.sensor();
        keepSession(null);
        SessionManager.createFingerPrintLock();
        LoginPasswordActivity password = launch();
        // The fingerprint login uses the password kept in the session, so nothing is typed.
        sensor.authenticationSucceeds();
        idle();
        assertTrue(server.accounts().find("13800138000").tokens.contains(SPUtils.getString("token")));
        next(password, HomeActivity.class);
    }

    @Test
    public void fingerprintOnAnAccountBoundElsewhereOffersTheRebind() {
        ShadowFingerprintManager sensor = Gestures.sensor();
        keepSession(null);
        SessionManager.createFingerPrintLock();
        // Binding the account to another device before launch makes the fingerprint login fail on
        // the device check.
        server.accounts().find("13800138000").deviceId = "another-phone";
        LoginPasswordActivity password = launch();
        sensor.authenticationSucceeds();
        idle();
        assertEquals(password.getString(R.string.invalidate_deviceId), text(password, R.id.login_pwd_tip_tv));
        // The refusal also opens a CommonDialog, which is still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
