/*
 * Tests changing the login password. save opens the security settings of a logged-in account using
 * the helpers of SecuritySettingsActivityTest, fills in the old password and the new one twice,
 * presses save, and waits for the reply. The two tests compare the outcome on the server
 * replacement and in SessionManager.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;

import org.junit.Test;

public class UpdatePasswordActivityTest extends ServerTest {

    private UpdatePasswordActivity save(String old, String newPassword) {
        // Each call logs in afresh as 13800138000, whose password starts as abc12345.
        SecuritySettingsActivity security = SecuritySettingsActivityTest.securitySettings(SecuritySettingsActivityTest.loggedIn());
        security.findViewById(R.id.update_login_password).performClick();
        UpdatePasswordActivity update = next(security, UpdatePasswordActivity.class);
        ((EditText) update.findViewById(R.id.password_et)).setText(old);
        ((EditText) update.findViewById(R.id.new_password_et)).setText(newPassword);
        ((EditText) update.findViewById(R.id.confirm_password_et)).setText(newPassword);
        update.findViewById(R.id.save_btn).performClick();
        // idle lets the save request and its reply run before the caller asserts.
        idle();
        return update;
    }

    @Test
    public void theChangeIsSavedOnTheServerAndForTheLocks() {
        UpdatePasswordActivity update = save("abc12345", "xyz98765");
        assertEquals(update.getString(R.string.save_success), toast());
        assertTrue(update.isFinishing());
        assertEquals("xyz98765", server.accounts().find("13800138000").password);
        // A successful change also replaces the stored password, so later logins that send it keep
        // working.
        assertEquals("xyz98765", SessionManager.getPassword());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        UpdatePasswordActivity update = save("abc99999", "xyz98765");
        assertEquals(update.getString(R.string.old_password_is_wrong), toast());
        assertFalse(update.isFinishing());
        assertEquals("abc12345", server.accounts().find("13800138000").password);
        // the gesture and fingerprint logins send the stored password: it stays the one that works
        assertEquals("abc12345", SessionManager.getPassword());
    }
}
