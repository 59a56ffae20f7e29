/*
 * Checks that logout from the security settings ends the session on both sides. The server drops
 * the account's tokens, the local session ends and the RongIM connection closes. The screen then
 * finishes with result 14, which the personal centre on Home answers by opening login. The static
 * helpers log in 13800138000 and open the settings from Home's mine tab, so other tests can reuse
 * them.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;

import io.rong.imkit.RongIM;

import org.junit.Test;

public class SecuritySettingsActivityTest extends ServerTest {

    /** The security settings opened from the personal centre of Home, 13800138000 logged in. */
    static SecuritySettingsActivity securitySettings(HomeActivity home) {
        home.findViewById(R.id.ll_mine).performClick();
        // Switching to the mine tab posts work that must run before its rows respond to taps.
        idle();
        home.findViewById(R.id.security_setting_ll).performClick();
        return next(home, SecuritySettingsActivity.class);
    }

    static HomeActivity loggedIn() {
        // Takes the Home screen that a successful login starts.
        return next(logIn("13800138000", "abc12345"), HomeActivity.class);
    }

    @Test
    public void logoutEndsTheTokenAndTheSessionAndLeadsToLogin() {
        HomeActivity home = loggedIn();
        SecuritySettingsActivity security = securitySettings(home);
        // Login connects RongIM, so the disconnect checked after logout is a real change.
        assertTrue(RongIM.isConnected());

        security.findViewById(R.id.logout_btn).performClick();
        idle();
        // Logout clears every token the server holds for the account, not only this device's.
        assertTrue(server.accounts().find("13800138000").tokens.isEmpty());
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(RongIM.isConnected());
        // Result 14 is the code Home turns into opening the login screen.
        assertEquals(14, shadowOf(security).getResultCode());
        assertTrue(security.isFinishing());
        // the personal centre takes the result
        shadowOf(home).receiveResult(new Intent(home, SecuritySettingsActivity.class), 14, null);
        next(home, LoginActivity.class);
    }
}
