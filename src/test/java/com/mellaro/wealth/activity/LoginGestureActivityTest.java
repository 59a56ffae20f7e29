/*
 * Covers the return of a logged-in user who has the gesture lock on: Gestures.keepSession stores a
 * session with the given pattern, and launch starts the splash, which must hand over to the
 * gesture unlock screen. A correct pattern or fingerprint makes the screen log in again, after
 * which the server holds the stored token and Home opens; the tests check this through
 * serverKnowsToken. Other tests cover five wrong drawings, which end gesture input, the IM
 * connection being made again after the unlock, and switching to the password screen and back.
 */
package com.mellaro.wealth.activity;

import static android.os.Looper.getMainLooper;
import static com.mellaro.wealth.Gestures.draw;
import static com.mellaro.wealth.Gestures.keepSession;
import static com.mellaro.wealth.Gestures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mellaro.wealth.Gestures;
import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.patternlockview.PatternLockView;
import com.mellaro.wealth.utils.SPUtils;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A logged-in user with the gesture lock comes back: the splash opens the gesture unlock, which
 * logs in again (app_1105) by pattern or fingerprint and reaches Home.
 */
public class LoginGestureActivityTest extends ServerTest {

    /**
     * Advances the main looper 400 ms so the splash's delayed hand-off runs; the session stored by
     * keepSession decides that the next screen is the gesture unlock.
     */
    private LoginGestureActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        return next(splash, LoginGestureActivity.class);
    }

    private static PatternLockView pattern(LoginGestureActivity gesture) {
        return gesture.findViewById(R.id.gesture_unlock);
    }

    /**
     * True only when the token kept on the device is one the server issued for the account,
     * meaning the re-login went through.
     */
    private boolean serverKnowsToken() {
        return server.accounts().find("13800138000").tokens.contains(SPUtils.getString("token"));
    }

    @Test
    public void theKeptPatternLogsInAndOpensHome() {
        keepSession("0125");
        LoginGestureActivity gesture = launch();
        draw(pattern(gesture), 0, 1, 2, 5);
        idle();
        assertEquals(gesture.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(serverKnowsToken());
        next(gesture, HomeActivity.class);
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void afterARestartTheUnlockConnectsSoIncomingCallsArrive() {
        keepSession("0125");
        // Logging the IM client out models a fresh process with no connection, so any connection
        // afterwards must come from the unlock.
        RongIM.getInstance().logout();
        LoginGestureActivity gesture = launch();
        draw(pattern(gesture), 0, 1, 2, 5);
        idle();
        next(gesture, HomeActivity.class);
        assertTrue(serverKnowsToken());
        // The IM client is connected with the token from the re-login.
        assertEquals(SPUtils.getString("token"), RongIM.getConnectedToken());
        RongIM.receiveCall("U2001", "G1001");
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A simulated incoming call starts an activity that resolves to the video incoming screen,
        // which needs the connection made during the unlock.
        assertEquals(VideoIncomingActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(incoming, 0).activityInfo.name);
    }

    @Test
    public void wrongPatternIsRefusedAndTheFifthFailureEndsGestureInput() {
        keepSession("0125");
        LoginGestureActivity gesture = launch();
        draw(pattern(gesture), 0, 3, 6, 7);
        assertEquals(gesture.getString(R.string.password_invalidate), text(gesture, R.id.login_tip_tv));
        // Four more wrong drawings make five in all, after which the tip asks the user to use
        // another way to log in.
        for (int i = 0; i < 4; i++) {
            draw(pattern(gesture), 0, 3, 6, 7);
        }
        assertEquals(gesture.getString(R.string.to_other_login_way), text(gesture, R.id.login_tip_tv));
        // After five failures even the correct pattern is ignored: no screen starts and the server
        // issues no token.
        draw(pattern(gesture), 0, 1, 2, 5);
        idle();
        assertEquals(gesture.getString(R.string.to_other_login_way), text(gesture, R.id.login_tip_tv));
        assertNull(shadowOf(gesture).getNextStartedActivity());
        assertTrue(server.accounts().find("13800138000").tokens.isEmpty());
    }

    @Test
    public void fingerprintRefusedAsksAgainAndAcceptedLogsIn() {
        // The fingerprint sensor shadow is taken before the screen starts, so the scan the screen
        // begins can be failed or passed here.
        ShadowFingerprintManager sensor = Gestures.sensor();
        keepSession("0125");
        SessionManager.createFingerPrintLock();
        LoginGestureActivity gesture = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A failed scan keeps the dialog open and shows the try_again warning; the next success
        // closes it and logs in.
        sensor.authenticationFails();
        assertEquals(gesture.getString(R.string.try_again), Gestures.fingerprintWarning());
        sensor.authenticationSucceeds();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(serverKnowsToken());
        next(gesture, HomeActivity.class);
    }

    @Test
    public void otherWayAndBackAfterAWrongPasswordThePatternStillLogsIn() {
        keepSession("0125");
        LoginGestureActivity gesture = launch();
        gesture.findViewById(R.id.change_login_pattern_tv).performClick();
        // Choosing password login from the other-way dialog opens the password screen and closes
        // the gesture screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_way_pwd_tv).performClick();
        LoginPasswordActivity password = next(gesture, LoginPasswordActivity.class);
        assertTrue(gesture.isFinishing());
        ((EditText) password.findViewById(R.id.login_pwd_pd_et)).setText("abc99999");
        password.findViewById(R.id.login_pwd_btn).performClick();
        idle();
        password.findViewById(R.id.change_login_pattern_tv).performClick();
        // The second-way option in the password screen's dialog leads back to a new gesture
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_second_way_tv).performClick();
        LoginGestureActivity again = next(password, LoginGestureActivity.class);
        assertTrue(password.isFinishing());
        draw(pattern(again), 0, 1, 2, 5);
        idle();
        assertTrue(serverKnowsToken());
    }
}
