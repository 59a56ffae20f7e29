/*
 * Resets a password starting from the login screen's forgot link. The form asks the server
 * replacement to send an SMS code, enters the new password twice, then submits the code read back
 * from the server's SMS store. A correct code changes the stored password, leaves the user logged
 * out and returns to login, where the new password works. An unknown phone, a wrong code and an
 * aged code are each refused.
 */
package com.mellaro.wealth.activity;

import static com.mellaro.wealth.activity.RegisterActivityTest.age;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindPasswordActivityTest extends ServerTest {

    /** The reset form reached from the login screen, with an SMS code asked for the phone. */
    private FindPasswordActivity form(String phone) {
        // The login screen is built directly, without logging in, so the reset starts from a
        // logged-out session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd_btn).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        ((EditText) find.findViewById(R.id.mobile_et)).setText(phone);
        find.findViewById(R.id.send_message_code_btn).performClick();
        idle();
        ((EditText) find.findViewById(R.id.new_password_et)).setText("xyz98765");
        ((EditText) find.findViewById(R.id.confirm_password_et)).setText("xyz98765");
        return find;
    }

    private static void submit(FindPasswordActivity find, String code) {
        ((EditText) find.findViewById(R.id.message_code_et)).setText(code);
        find.findViewById(R.id.submit_btn).performClick();
        idle();
    }

    @Test
    public void theResetSetsTheNewPasswordAndLeadsToLogin() {
        FindPasswordActivity find = form("13800138000");
        assertEquals(find.getString(R.string.send_code_success), toast());
        submit(find, server.sms().lastCode("13800138000"));
        assertEquals(find.getString(R.string.save_success), toast());
        assertEquals("xyz98765", server.accounts().find("13800138000").password);
        assertFalse(SessionManager.isLoggedIn());
        next(find, LoginActivity.class);
        next(logIn("13800138000", "xyz98765"), HomeActivity.class);
    }

    @Test
    public void anUnknownUserOrAWrongOrExpiredCodeIsRefused() throws Exception {
        FindPasswordActivity find = form("13700137000");
        // This phone has no account, so submitting whatever lastCode gives for it is refused as an
        // unknown user.
        submit(find, server.sms().lastCode("13700137000"));
        assertEquals(find.getString(R.string.user_is_not_exist), toast());

        find = form("13800138000");
        String code = server.sms().lastCode("13800138000");
        // Chooses a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        submit(find, "000000".equals(code) ? "111111" : "000000");
        assertEquals(find.getString(R.string.invalidate_message_code), toast());
        // Aging the code makes even the correct one fail for timeout. The stored password stays
        // abc12345 through every refusal.
        age(server.sms(), "13800138000");
        submit(find, code);
        assertEquals(find.getString(R.string.message_code_is_timeout), toast());
        assertEquals("abc12345", server.accounts().find("13800138000").password);
    }
}
