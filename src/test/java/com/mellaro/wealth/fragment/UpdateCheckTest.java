/*
 * mine sets the server's version fields, logs in and opens the mine tab. check taps the version
 * row and returns a dialog only if the number of shown dialogs grew. A check that shows nothing
 * therefore returns null, which lets the tests assert that no dialog appeared and that later
 * checks still run.
 */
package com.mellaro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.WealthServer;

/**
 * The update check (app_1125, local version 1.0.0): at start it keeps the page addresses and marks
 * an optional update on the mine tab's version row; the row asks again and shows the dialog the
 * comparison calls for.
 */
public class UpdateCheckTest extends LoggedInTest {

    /**
     * The version is changed before logIn, so the check run at start already sees the new values.
     */
    private HomeActivity mine(String versionName, String minVersionName) {
        JSONObject version = server.data().object("version");
        version.put("versionName", versionName);
        version.put("minVersionName", minVersionName);
        HomeActivity home = logIn();
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        return home;
    }

    /** Taps the version row; the dialog it showed, or null. */
    private static Dialog check() {
        // Counting the dialogs before the tap keeps check from returning one that an earlier check
        // left as the latest.
        int shown = ShadowDialog.getShownDialogs().size();
        ((View) view(3, R.id.version_update_ll)).performClick();
        idle();
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aNewerOptionalVersionMarksTheRowAndItsDialogLeadsToTheDownload() {
        // 1.0.1 is above the local 1.0.0, and the minimum 1.0.0 is not, so the update is optional.
        // The row gets its mark image, and the dialog's yes button closes it and opens the
        // download page with ACTION_VIEW.
        HomeActivity home = mine("1.0.1", "1.0.0");
        assertEquals(server.origin() + "/page/aboutus", SPUtils.getString("aboutUsUrl"));
        ImageView dot = view(3, R.id.mine_update_app_iv);
        assertEquals(R.mipmap.no_update_edition, shadowOf(dot.getDrawable()).getCreatedFromResId());
        Dialog dialog = check();
        assertEquals("发现新版本", title(dialog));
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.origin() + "/page/download", download.getDataString());
    }

    @Test
    public void aForcedUpdateCannotBeClosed() {
        // A minimum of 1.0.1 above the local 1.0.0 forces the update. No red-dot flag is stored,
        // the back key leaves the dialog open, and its single button starts the download while the
        // dialog stays shown.
        HomeActivity home = mine("1.0.1", "1.0.1");
        assertFalse(SPUtils.getBoolean("is_show_update_red_dot"));
        Dialog dialog = check();
        assertEquals("发现新版本", title(dialog));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dialog.findViewById(R.id.one_button).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(server.origin() + "/page/download", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewerLocalVersionShowsNothingAndTheNextCheckStillRuns() {
        // With 0.9.0 on the server, below the local version, the check shows nothing. Raising it
        // to 1.0.0, equal to local, gives the no-new-version dialog, which its button closes.
        mine("0.9.0", "0.9.0");
        assertEquals(null, check());
        server.data().object("version").put("versionName", "1.0.0");
        Dialog dialog = check();
        assertEquals("没有发现新版本", title(dialog));
        dialog.findViewById(R.id.one_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedCheckLetsTheNextOneRun() {
        mine("1.0.0", "1.0.0");
        int port = server.port();
        // With the server stopped the check fails and shows no dialog. Restarting on the same port
        // keeps the origin the app uses, and the next check answers.
        server.stop();
        assertEquals(null, check());
        server = WealthServer.start(port);
        assertEquals("没有发现新版本", title(check()));
    }
}
