/*
 * Tests UpdateGestureLockActivity as it is opened for a result from SecuritySettingsActivity. A
 * pattern is drawn on the PatternLockView as node indices and stored as those indices joined into
 * a string, so drawing 3, 4, 5, 8 stores "3458". The prompt text and toasts reveal each step, and
 * SessionManager holds the lock state. The forgotten-pattern path ends with result code 14, which
 * each screen passes to the one that opened it until HomeActivity starts the login.
 */
package com.mellaro.wealth.activity;

import static com.mellaro.wealth.Gestures.draw;
import static com.mellaro.wealth.Gestures.keepSession;
import static com.mellaro.wealth.Gestures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.patternlockview.PatternLockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the gesture lock from the security settings (UpdateGestureLockActivity): the current
 * pattern, then a new one twice; a forgotten pattern logs out (app_1106) and leads to the login.
 */
public class UpdateGestureLockActivityTest extends ServerTest {

    /**
     * This is static because open is static. It keeps the request that started the update screen,
     * so the last test can replay its result into SecuritySettingsActivity.
     */
    private static ShadowActivity.IntentForResult toUpdate;

    /**
     * Clicks the update row, takes the intent started for a result, and builds the update screen
     * from it, so the screen gets the same extras a real launch would.
     */
    private static UpdateGestureLockActivity open(SecuritySettingsActivity security) {
        security.findViewById(R.id.update_gesture_password).performClick();
        toUpdate = shadowOf(security).getNextStartedActivityForResult();
        return Robolectric.buildActivity(UpdateGestureLockActivity.class, toUpdate.intent).setup().get();
    }

    private static PatternLockView pattern(UpdateGestureLockActivity update) {
        return update.findViewById(R.id.gesture_lock);
    }

    @Test
    public void theCurrentPatternThenANewOneTwiceChangesTheLock() {
        // Keeps a logged-in session whose gesture pattern is 0125, the same nodes that are drawn
        // as 0, 1, 2, 5 below.
        keepSession("0125");
        UpdateGestureLockActivity update = open(Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get());
        // The first draw is checked against the current pattern. Only a match moves the prompt on
        // to the new pattern.
        draw(pattern(update), 0, 1, 2, 5);
        assertEquals(update.getString(R.string.draw_new_gesture_lock), text(update, R.id.gesture_lock_tv));
        draw(pattern(update), 3, 4, 5, 8);
        assertEquals(update.getString(R.string.draw_new_gesture_lock_again), text(update, R.id.gesture_lock_tv));
        // The repeat must equal the previous draw. When it does, the new pattern is stored, the
        // lock stays on, and the screen finishes.
        draw(pattern(update), 3, 4, 5, 8);
        assertEquals(update.getString(R.string.update_pattern_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        assertEquals("3458", SessionManager.getPatternPassword());
        assertTrue(SessionManager.isGestureLock());
    }

    @Test
    public void fiveWrongPatternsStopTheChange() {
        keepSession("0125");
        UpdateGestureLockActivity update = open(Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get());
        // A wrong current pattern shows password_invalidate and keeps the screen on its first
        // step.
        draw(pattern(update), 0, 3, 6, 7);
        assertEquals(update.getString(R.string.password_invalidate), text(update, R.id.gesture_lock_tv));
        // Four more wrong draws make five in all, after which the prompt switches to
        // try_again_later.
        for (int i = 0; i < 4; i++) {
            draw(pattern(update), 0, 3, 6, 7);
        }
        assertEquals(update.getString(R.string.try_again_later), text(update, R.id.gesture_lock_tv));
        // Once locked out, even the right pattern is ignored: the text stays, the screen stays
        // open, and the stored pattern is unchanged.
        draw(pattern(update), 0, 1, 2, 5);
        assertEquals(update.getString(R.string.try_again_later), text(update, R.id.gesture_lock_tv));
        assertFalse(update.isFinishing());
        assertEquals("0125", SessionManager.getPatternPassword());
    }

    @Test
    public void aForgottenPatternWhileOfflineKeepsTheLockAndSaysSo() {
        keepSession("0125");
        UpdateGestureLockActivity update = open(Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get());
        // With the server stopped, the logout behind the forgot link fails, so the lock and the
        // stored pattern must survive it.
        server.stop();
        update.findViewById(R.id.forget_gesture_lock_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();
        assertEquals(update.getString(R.string.network_is_error), ShadowToast.getTextOfLatestToast());
        assertTrue(SessionManager.isGestureLock());
        assertEquals("0125", SessionManager.getPatternPassword());
        assertFalse(update.isFinishing());
    }

    @Test
    public void aForgottenPatternLogsOutAndLeadsToTheLogin() {
        // This is a real login through the screens, so the server holds a token that the
        // forgotten-pattern logout must remove.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        HomeActivity home = next(login, HomeActivity.class);
        // The pattern and the lock are set after login, as if the user had created them.
        SessionManager.savePatternPassword("0125");
        SessionManager.createGestureLock();
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        home.findViewById(R.id.security_setting_ll).performClick();
        ShadowActivity.IntentForResult toSecurity = shadowOf(home).getNextStartedActivityForResult();
        SecuritySettingsActivity security =
                Robolectric.buildActivity(SecuritySettingsActivity.class, toSecurity.intent).setup().get();

        UpdateGestureLockActivity update = open(security);
        update.findViewById(R.id.forget_gesture_lock_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();
        assertFalse(SessionManager.isGestureLock());
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(server.accounts().find("13800138000").tokens.isEmpty());
        // Code 14 is the result the update screen sets after the logout. The steps below check
        // that each opener passes it on.
        assertEquals(14, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());

        // Results are delivered by hand. The security screen gets them first, sets the same code,
        // and finishes. Home gets them next, starts the login, and finishes.
        shadowOf(security).receiveResult(toUpdate.intent, 14, null);
        assertEquals(14, shadowOf(security).getResultCode());
        assertTrue(security.isFinishing());
        shadowOf(home).receiveResult(toSecurity.intent, 14, null);
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }
}
