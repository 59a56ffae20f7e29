package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends ServerTest {

    private LoginActivity logIn(String loginName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText(loginName);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        idle();
        return login;
    }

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
        next(login, HomeActivity.class);
    }

    @Test
    public void wrongPasswordShowsItsTip() {
        LoginActivity login = logIn("13800138000", "abc99999");
        assertEquals(login.getString(R.string.login_name_or_password_is_wrong), tip(login));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void unknownUserShowsItsTip() {
        LoginActivity login = logIn("13700137000", "abc12345");
        assertEquals(login.getString(R.string.user_is_not_exist), tip(login));
    }
}
