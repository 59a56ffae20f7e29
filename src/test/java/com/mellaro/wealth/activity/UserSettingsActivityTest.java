package com.mellaro.wealth.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UserSettingsActivityTest extends ProfileServerTest {

    private ActivityController<UserSettingsActivity> settings;

    private UserSettingsActivity settings(String loginName) {
        mineTab(loginName).findViewById(R.id.setting_ll).performClick();
        settings = nextController(home.get(), UserSettingsActivity.class);
        return settings.get();
    }

    /** Back on the profile screen, which shows what is stored now. */
    private String shown(int id) {
        settings.pause().resume();
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameIsSavedAndShown() {
        UserSettingsActivity screen = settings("13800138000");
        screen.findViewById(R.id.nickname_setting).performClick();
        UpdateNicknameActivity edit = next(screen, UpdateNicknameActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_et)).setText("小明 Ming");
        save(edit);
        assertTrue(edit.isFinishing());
        assertEquals("小明 Ming", server.accounts().find("13800138000").user.getString("nickName"));
        assertEquals("小明 Ming", shown(R.id.nickname_update_tv));
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        UserSettingsActivity screen = settings("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.avatar_setting).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        byte[] cropped = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1};
        File file = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(cropped);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        String icon = SPUtils.getString("avatar_url");
        assertEquals(server.origin() + server.accounts().find("13800138000").user.getString("icon"), icon);
        try (InputStream in = new URL(icon).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }
}
