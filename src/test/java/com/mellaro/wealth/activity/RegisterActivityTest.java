/*
 * Covers sign-up from the login screen against the test server: the SMS code, account creation,
 * login, agreement, gesture setup and the fallback passport form. The form helper opens the form
 * from a real LoginActivity, fills name, ID number, phone and matching passwords, and asks for a
 * code. Tests then submit with a code read back from the server's Sms record. The result code that
 * RegisterActivity leaves decides whether the login screen that opened it closes. The age helper
 * back-dates the last code through reflection, so the expiry rule can be tested without waiting.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import server.Accounts;
import server.Sms;

/**
 * Each test uses PHONE, which is unregistered at the start. 13800138000 is an existing account
 * whose number and ID card are reused to trigger the duplicate refusals.
 */
public class RegisterActivityTest extends ServerTest {

    static final String PHONE = "13700137000";

    /** The sign-up form reached from the login screen, filled, with an SMS code asked for. */
    private RegisterActivity form(String phone, String idNo) {
        // The form is reached from a live login screen, so the result sent back to it can be
        // checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up_btn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        fill(register, R.id.input_name_et, "王芳");
        fill(register, R.id.input_idNo_et, idNo);
        fill(register, R.id.input_mobile_et, phone);
        fill(register, R.id.input_password_et, "abc12345");
        fill(register, R.id.confirm_password_et, "abc12345");
        // idle lets the code request finish and its toast appear before the caller checks it.
        register.findViewById(R.id.send_message_code_btn).performClick();
        idle();
        return register;
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void submit(Activity screen, String code) {
        fill(screen, R.id.message_code_et, code);
        screen.findViewById(R.id.register_submit_btn).performClick();
        idle();
    }

    /** Makes the last code sent to the phone six minutes old. */
    @SuppressWarnings("unchecked")
    static void age(Sms sms, String phone) throws Exception {
        // The sentAt map is private to Sms and holds, per phone, the epoch milliseconds at which
        // its last code was sent.
        Field sentAt = Sms.class.getDeclaredField("sentAt");
        sentAt.setAccessible(true);
        ((Map<String, Long>) sentAt.get(sms)).put(phone, System.currentTimeMillis() - 6 * 60 * 1000L);
    }

    @Test
    public void registerByPhoneLeadsThroughTheAgreementAndLoginPatternToHome() throws Exception {
        // The birthday is taken from the ID number: its digits 7 to 14, 19900305, are stored as
        // 1990.03.05.
        RegisterActivity register = form(PHONE, "110101199003051232");
        assertEquals(register.getString(R.string.send_code_success), toast());
        submit(register, server.sms().lastCode(PHONE));

        Accounts.Account account = server.accounts().find(PHONE);
        assertEquals("abc12345", account.password);
        assertEquals("1990.03.05", account.user.getString("birthday"));
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("王芳", SPUtils.getString("user_name"));
        // After sign-up the app is already logged in, with a token the server issued to this
        // account.
        assertTrue(account.tokens.contains(SPUtils.getString("token")));

        // the login screen that opened the form closes too
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        RegisterProtocolActivity protocol = next(register, RegisterProtocolActivity.class);
        assertEquals(server.origin() + "/page/agreement", shadowOf(protocol.mWebView).getLastLoadedUrl());
        // The bridge method is called by reflection, as the agreement page's script would call it,
        // because Robolectric runs no page script.
        Object js = shadowOf(protocol.mWebView).getJavascriptInterface("RegisterProtocol");
        Method agree = js.getClass().getDeclaredMethod("goLoginPatternActivity");
        agree.setAccessible(true);
        agree.invoke(js);
        LoginPatternActivity pattern = next(protocol, LoginPatternActivity.class);
        pattern.findViewById(R.id.btn_next_step).performClick();
        next(pattern, HomeActivity.class);
        // the new account is bound to this device
        assertEquals(Build.SERIAL, account.deviceId);
    }

    @Test
    public void backFromTheFormKeepsTheLoginScreenAndHavingAnAccountOpensANewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up_btn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.onBackPressed();
        assertTrue(register.isFinishing());
        // receiveResult hands the form's result code to the login screen. The result left by back
        // keeps login open.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(), null);
        assertFalse(login.isFinishing());

        login.findViewById(R.id.sign_up_btn).performClick();
        register = next(login, RegisterActivity.class);
        // under the host no view holds the focus when the form closes
        register.findViewById(R.id.login_have_btn).performClick();
        next(register, LoginActivity.class);
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void anInvalidIdCardOffersThePassportFormWhichRegisters() {
        // This number differs from the valid 110101199003051232 only in its last check digit.
        RegisterActivity register = form(PHONE, "110101199003051234");
        String code = server.sms().lastCode(PHONE);
        // Submitting creates no account and shows a dialog whose yes button moves the sign-up to
        // the passport form.
        submit(register, code);
        assertNull(server.accounts().find(PHONE));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        PassportRegisterActivity passport = next(register, PassportRegisterActivity.class);
        // The passport form receives the code already entered, so no second SMS is needed.
        assertEquals(code, ((EditText) passport.findViewById(R.id.message_code_et)).getText().toString());
        fill(passport, R.id.input_idNo_et, "E12345678");
        passport.findViewById(R.id.register_submit_btn).performClick();
        next(passport, RegisterProtocolActivity.class);
        Accounts.Account account = server.accounts().find(PHONE);
        assertEquals("passport", account.user.getString("cardType"));
        assertEquals("王芳", account.user.getString("userName"));
    }

    @Test
    public void wrongExpiredOrRepeatedCodesAndTakenNumbersAreRefused() throws Exception {
        RegisterActivity register = form(PHONE, "110101198506181237");
        // A second code request right after the first is refused as too frequent.
        register.findViewById(R.id.send_message_code_btn).performClick();
        idle();
        assertEquals(register.getString(R.string.request_code_frequently), toast());
        String code = server.sms().lastCode(PHONE);
        // Any code other than the real one is wrong; the ternary makes sure the guess really
        // differs.
        submit(register, code.equals("000000") ? "111111" : "000000");
        assertEquals(register.getString(R.string.invalidate_message_code), toast());
        // the ID card number of 13800138000
        submit(register, code);
        assertEquals(register.getString(R.string.idcard_is_exist), toast());
        // Once the code is six minutes old, the right code is refused as expired.
        age(server.sms(), PHONE);
        submit(register, code);
        assertEquals(register.getString(R.string.message_code_is_timeout), toast());

        // A fresh form for a number that already has an account; its code is valid but sign-up is
        // refused.
        register = form("13800138000", "110101199003051232");
        submit(register, server.sms().lastCode("13800138000"));
        assertEquals(register.getString(R.string.mobile_is_registered), toast());
        assertNull(server.accounts().find(PHONE));
    }

    @Test
    public void theFormRulesStopTheSignUpBeforeTheServer() {
        // A 17-digit ID number is refused on the device, before any code is sent, so lastCode
        // stays null.
        RegisterActivity register = form(PHONE, "11010119900305123");
        assertEquals(register.getString(R.string.idNo_is_invalidate), toast());
        assertNull(server.sms().lastCode(PHONE));
        fill(register, R.id.input_idNo_et, "110101199003051232");
        // Passwords that differ are caught before the code is checked, and an empty code after
        // that.
        fill(register, R.id.confirm_password_et, "abc12346");
        submit(register, "123456");
        assertEquals(register.getString(R.string.password_is_different), toast());
        submit(register, "");
        assertEquals(register.getString(R.string.message_code_is_empty), toast());
        assertNull(server.accounts().find(PHONE));
    }

    @Test
    public void aNumberWithTheSecondDigitNineRegisters() {
        // A number starting 199 passes the phone rule.
        RegisterActivity register = form("19912345678", "110101199003051232");
        assertEquals(register.getString(R.string.send_code_success), toast());
        submit(register, server.sms().lastCode("19912345678"));
        assertEquals("abc12345", server.accounts().find("19912345678").password);
        next(register, RegisterProtocolActivity.class);
    }
}
