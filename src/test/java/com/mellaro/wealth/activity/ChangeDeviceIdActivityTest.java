/*
 * Checks rebinding an account to this device. A login to an account whose stored deviceId names
 * another phone brings up a dialog, and its yes button opens the rebind form. There an ID number
 * and the SMS code held by the server replacement are submitted. A correct submit moves the
 * account to Build.SERIAL, stores a token and logs in. A wrong code, another ID number, an invalid
 * one and an aged code are each refused with their own toast.
 */
package com.mellaro.wealth.activity;

import static com.mellaro.wealth.activity.RegisterActivityTest.age;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Accounts;

public class ChangeDeviceIdActivityTest extends ServerTest {

    static final String PHONE = "13800138000";

    /**
     * A login from this device to an account bound to another one, the rebind form its dialog
     * opens, and the SMS code asked for there.
     */
    private ChangeDeviceIdActivity rebindForm() {
        Accounts.Account account = server.accounts().find(PHONE);
        // Binding the account to another device makes the login answer with the rebind dialog
        // instead of opening the home screen.
        account.deviceId = "another-phone";
        LoginActivity login = logIn(PHONE, "abc12345");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ChangeDeviceIdActivity rebind = next(login, ChangeDeviceIdActivity.class);
        // The form shows the phone masked, keeping only the first three and last four digits.
        assertEquals("138****8000", ((TextView) rebind.findViewById(R.id.change_device_id_mobile_tv)).getText().toString());
        ((EditText) rebind.findViewById(R.id.change_device_id_idNo_et)).setText("110101198506181237");
        rebind.findViewById(R.id.change_device_id_send_message_code_btn).performClick();
        idle();
        assertEquals(rebind.getString(R.string.send_code_success), toast());
        return rebind;
    }

    private static void submit(ChangeDeviceIdActivity rebind, String idNo, String code) {
        ((EditText) rebind.findViewById(R.id.change_device_id_idNo_et)).setText(idNo);
        ((EditText) rebind.findViewById(R.id.change_device_id_message_code_et)).setText(code);
        rebind.findViewById(R.id.change_device_id_submit_btn).performClick();
        idle();
    }

    @Test
    public void theRebindMovesTheAccountToThisDeviceAndLogsIn() {
        // Gesture lock is switched on first, so the check below shows that a successful rebind
        // turns it off.
        SPUtils.putBoolean("isGestureLock", true);
        ChangeDeviceIdActivity rebind = rebindForm();
        submit(rebind, "110101198506181237", server.sms().lastCode(PHONE));

        Accounts.Account account = server.accounts().find(PHONE);
        assertEquals(Build.SERIAL, account.deviceId);
        assertTrue(account.tokens.contains(SPUtils.getString("token")));
        assertTrue(SessionManager.isLoggedIn());
        assertTrue(!SessionManager.isGestureLock());
        next(rebind, HomeActivity.class);
        // the login that answered 903 before now answers 200
        next(logIn(PHONE, "abc12345"), HomeActivity.class);
    }

    @Test
    public void aWrongOrExpiredCodeOrAnotherIdNumberIsRefused() throws Exception {
        ChangeDeviceIdActivity rebind = rebindForm();
        // Chooses a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        submit(rebind, "110101198506181237", "000000".equals(server.sms().lastCode(PHONE)) ? "111111" : "000000");
        assertEquals(rebind.getString(R.string.invalidate_message_code), toast());
        String code = server.sms().lastCode(PHONE);
        submit(rebind, "11010119900305234X", code);
        assertEquals(rebind.getString(R.string.mismatch_idcard), toast());
        // This number differs from the accepted one only in its last character and is refused as
        // invalid, not as a mismatch.
        submit(rebind, "110101198506181234", code);
        assertEquals(rebind.getString(R.string.idNo_is_invalidate), toast());
        // Aging the phone's last code makes the same correct ID and code fail for timeout. After
        // all four refusals the account is still bound to another-phone.
        age(server.sms(), PHONE);
        submit(rebind, "110101198506181237", code);
        assertEquals(rebind.getString(R.string.message_code_is_timeout), toast());
        assertEquals("another-phone", server.accounts().find(PHONE).deviceId);
    }
}
