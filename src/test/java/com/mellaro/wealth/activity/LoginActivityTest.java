/*
 * Exercises the login screen against the fake server through ServerTest.logIn. A successful login
 * stores the token, user id, login name and password and opens Home. Refusals from the server show
 * their message in the tip view, while the local phone and password format checks show a toast and
 * never reach the server. The stored mail address is split at login into area, province_city and
 * address preferences.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Accounts;

public class LoginActivityTest extends ServerTest {

    /**
     * Reads the tip view where server refusals are shown, as opposed to the toast used for local
     * format errors.
     */
    private static String tip(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.tv_login_tip)).getText().toString();
    }

    @Test
    public void loginKeepsTokenAndUserAndOpensHome() {
        LoginActivity login = logIn("13800138000", "abc12345");
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("U1001", SessionManager.getUserId());
        assertEquals("13800138000", SPUtils.getString("login_name"));
        assertFalse(SPUtils.getString("token").isEmpty());
        assertEquals("abc12345", SessionManager.getPassword());
        next(login, HomeActivity.class);
    }

    @Test
    public void wrongPasswordShowsItsTip() {
        // A password kept by an earlier login; the refused attempt must not overwrite it.
        SessionManager.savePassword("abc12345");
        LoginActivity login = logIn("13800138000", "abc99999");
        assertEquals(login.getString(R.string.login_name_or_password_is_wrong), tip(login));
        assertFalse(SessionManager.isLoggedIn());
        // the password accepted before stays kept
        assertEquals("abc12345", SessionManager.getPassword());
    }

    @Test
    public void unknownUserShowsItsTip() {
        LoginActivity login = logIn("13700137000", "abc12345");
        assertEquals(login.getString(R.string.user_is_not_exist), tip(login));
    }

    @Test
    public void anAccountInUseOnItsBoundDeviceShowsItsTip() {
        Accounts.Account account = server.accounts().find("13800138000");
        account.deviceId = "another-phone";
        // Binding the account to another device id and issuing it a token makes it in use
        // elsewhere, so this login gets the user_is_login tip instead of a session.
        server.accounts().newToken(account);
        LoginActivity login = logIn("13800138000", "abc12345");
        assertEquals(login.getString(R.string.user_is_login), tip(login));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void thePhoneAndPasswordRulesStopTheLoginBeforeTheServer() {
        // A number starting with 12 fails the local mobile check.
        LoginActivity login = logIn("12800138000", "abc12345");
        assertEquals(login.getString(R.string.invalidate_mobile), ShadowToast.getTextOfLatestToast());
        // Eight digits with no letters and the seven-character "abc1234" both fail the format
        // check, while the accepted passwords in these tests are eight letters and digits.
        logIn("13800138000", "12345678");
        assertEquals(login.getString(R.string.password_format_invalidate), ShadowToast.getTextOfLatestToast());
        logIn("13800138000", "abc1234");
        assertEquals(login.getString(R.string.password_format_invalidate), ShadowToast.getTextOfLatestToast());
        logIn("13800138000", "");
        assertEquals(login.getString(R.string.password_is_empty), ShadowToast.getTextOfLatestToast());
        // No token exists for the account, showing that none of the four refused attempts reached
        // the server.
        assertTrue(server.accounts().find("13800138000").tokens.isEmpty());
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void aMailAddressOfOnePartOrWithCommasInTheDetailIsKeptAtLogin() {
        Accounts.Account account = server.accounts().find("13800138000");
        // A one-part address with no commas goes whole into area and leaves province_city and
        // address empty; post_code still reads 100022, so it is not taken from this text.
        account.user.put("mailAddress", "香港");
        next(logIn("13800138000", "abc12345"), HomeActivity.class);
        assertEquals("香港", SPUtils.getString("area"));
        assertEquals("", SPUtils.getString("province_city"));
        assertEquals("", SPUtils.getString("address"));
        assertEquals("100022", SPUtils.getString("post_code"));

        // With four comma-separated parts, the first is the area, the second province_city, and
        // the rest is rejoined into address with its comma kept.
        account.user.put("mailAddress", "中国大陆,北京市北京市,朝阳区建国路88号,3号楼");
        next(logIn("13800138000", "abc12345"), HomeActivity.class);
        assertEquals("北京市北京市", SPUtils.getString("province_city"));
        assertEquals("朝阳区建国路88号,3号楼", SPUtils.getString("address"));
    }
}
