/*
 * Walks the profile screen, UserSettingsActivity, opened from the mine tab, and each edit screen
 * behind its rows. A test opens the profile screen, keeps its controller, opens an edit screen
 * with edit, changes the value, and saves. It then reads both the account held by the server
 * replacement and the profile screen after a pause and resume. The avatar tests grant photo
 * permissions, answer the camera or album request, and then answer the crop request by writing
 * bytes to the file it names. They check the upload, the stored icon path, and the image the
 * server serves back.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

/**
 * The profile screen and its edit screens, each saving one field through app_1101 (the avatar
 * through app_1104) to the server replacement.
 */
public class UserSettingsActivityTest extends ProfileServerTest {

    /**
     * This is the controller of the current profile screen. edit, shown and crop all go through
     * it, and each call to settings replaces it, so settings runs first in every test.
     */
    private ActivityController<UserSettingsActivity> settings;

    /**
     * Opens the mine tab for the given account and keeps the controller of the profile screen that
     * the row click starts.
     */
    private UserSettingsActivity settings(String loginName) {
        mineTab(loginName).findViewById(R.id.setting_ll).performClick();
        settings = nextController(home.get(), UserSettingsActivity.class);
        return settings.get();
    }

    /** Opens the edit screen behind a row of the profile screen. */
    private <T extends Activity> T edit(int row, Class<T> type) {
        // The row is clicked on the live profile instance, and next builds the edit screen that
        // the click started.
        settings.get().findViewById(row).performClick();
        return next(settings.get(), type);
    }

    /** Back on the profile screen, which shows what is stored now. */
    private String shown(int id) {
        // Pausing and resuming makes the profile screen show what it holds after the edit, so the
        // text is read from the resumed screen.
        settings.pause().resume();
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    /**
     * Returns the account's user JSON as the server replacement holds it now, so each assertion
     * sees the latest saved value.
     */
    private JSONObject stored(String loginName) {
        return server.accounts().find(loginName).user;
    }

    @Test
    public void nicknameIsSavedAndShown() {
        settings("13800138000");
        UpdateNicknameActivity edit = edit(R.id.nickname_setting, UpdateNicknameActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_et)).setText("小明 Ming");
        save(edit);
        assertTrue(edit.isFinishing());
        assertEquals("小明 Ming", stored("13800138000").getString("nickName"));
        assertEquals("小明 Ming", shown(R.id.nickname_update_tv));
    }

    @Test
    public void emptyNicknameIsRefusedByTheScreen() {
        settings("13800138000");
        UpdateNicknameActivity edit = edit(R.id.nickname_setting, UpdateNicknameActivity.class);
        // The clear button empties the field, so the screen itself refuses the save with
        // nickname_is_empty.
        edit.findViewById(R.id.update_nickname_clear).performClick();
        save(edit);
        assertEquals(edit.getString(R.string.nickname_is_empty), toast());
        assertFalse(edit.isFinishing());
        // 张先生 is the nickname this account starts with on the server.
        assertEquals("张先生", stored("13800138000").getString("nickName"));
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        settings("13800138000");
        // Clearing the account's tokens on the server makes the token the app sends invalid before
        // the save is made.
        server.accounts().find("13800138000").tokens.clear();
        UpdateNicknameActivity edit = edit(R.id.nickname_setting, UpdateNicknameActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_et)).setText("小明");
        save(edit);
        // The refused save leads to LoginPasswordActivity and leaves the nickname unchanged.
        next(edit, LoginPasswordActivity.class);
        assertEquals("张先生", stored("13800138000").getString("nickName"));
    }

    @Test
    public void genderIsPickedAndKeptAsText() {
        settings("13800138000");
        UpdateGenderActivity edit = edit(R.id.gender_settings, UpdateGenderActivity.class);
        edit.findViewById(R.id.gender_setting).performClick();
        // pick(1) chooses the second option of the list that the gender row opened. It is stored
        // as the text 女, not as an index.
        pick(1);
        save(edit);
        assertEquals("女", stored("13800138000").getString("sex"));
        assertEquals("女", shown(R.id.gender_tv));
    }

    @Test
    public void aPickLeftUnsavedIsNotSentLater() {
        settings("13800138000");
        UpdateGenderActivity left = edit(R.id.gender_settings, UpdateGenderActivity.class);
        left.findViewById(R.id.gender_setting).performClick();
        pick(1);
        // The pick is left unsaved when the screen closes. A new edit screen must show the saved 男
        // again, and saving it must keep 男.
        left.finish();
        UpdateGenderActivity edit = edit(R.id.gender_settings, UpdateGenderActivity.class);
        assertEquals("男", ((TextView) edit.findViewById(R.id.gender_tv)).getText().toString());
        save(edit);
        assertTrue(edit.isFinishing());
        assertEquals("男", stored("13800138000").getString("sex"));
    }

    @Test
    public void birthdayIsPickedAndTheServerSetsConstellationAndZodiac() {
        settings("13600136000");
        UpdateBirthdayActivity edit = edit(R.id.birthday_setting, UpdateBirthdayActivity.class);
        edit.findViewById(R.id.birthday_ll).performClick();
        // DatePicker months count from 0, so updateDate(1990, 2, 25) below is 25 March 1990, shown
        // as 1990.03.25.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) picker.findViewWithTag("date")).updateDate(1990, 2, 25);
        picker.findViewWithTag("submit").performClick();
        assertEquals("1990.03.25", ((TextView) edit.findViewById(R.id.birthday_tv)).getText().toString());
        save(edit);
        assertEquals("1990.03.25", stored("13600136000").getString("birthday"));
        // The save sends only the birthday. The constellation and zodiac shown afterwards are the
        // values the profile screen reads back once the server has stored the date.
        assertEquals("白羊座", shown(R.id.constellation_tv));
        assertEquals("马", shown(R.id.zodiac_tv));
    }

    @Test
    public void emptyBirthdayAsksForABirthday() {
        // The birthday is blanked on the server before the screen opens, so the edit screen starts
        // with no date and saving asks for one.
        server.accounts().find("13600136000").user.put("birthday", "");
        settings("13600136000");
        UpdateBirthdayActivity edit = edit(R.id.birthday_setting, UpdateBirthdayActivity.class);
        save(edit);
        assertEquals("请选择生日", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void emailWithoutAtIsRefusedByTheScreenAndAValidOneSaved() {
        settings("13600136000");
        UpdateEmailActivity edit = edit(R.id.email_setting, UpdateEmailActivity.class);
        EditText email = edit.findViewById(R.id.email_et);
        email.setText("wangfang.example.com");
        save(edit);
        assertEquals(edit.getString(R.string.email_is_invalidate), toast());
        // The refused email is never stored, so the account's email stays empty.
        assertEquals("", stored("13600136000").getString("email"));
        email.setText("wangfang@example.com");
        save(edit);
        assertTrue(edit.isFinishing());
        assertEquals("wangfang@example.com", shown(R.id.email_tv));
    }

    @Test
    public void professionIsSaved() {
        settings("13600136000");
        UpdateProfessionActivity edit = edit(R.id.profession_setting, UpdateProfessionActivity.class);
        ((EditText) edit.findViewById(R.id.profession_et)).setText("教师");
        save(edit);
        assertEquals("教师", stored("13600136000").getString("profession"));
        assertEquals("教师", shown(R.id.profession_tv));
    }

    @Test
    public void bloodGroupIsPicked() {
        settings("13600136000");
        UpdateBloodGroupActivity edit = edit(R.id.blood_group, UpdateBloodGroupActivity.class);
        // Saving before any pick shows blood_is_empty. After opening the list, pick(2) takes the
        // third option, stored as AB型.
        save(edit);
        assertEquals(edit.getString(R.string.blood_is_empty), toast());
        edit.findViewById(R.id.blood_group_ll).performClick();
        pick(2);
        save(edit);
        assertEquals("AB型", stored("13600136000").getString("blood"));
        assertEquals("AB型", shown(R.id.blood_group_tv));
    }

    @Test
    public void passportNumberIsSavedAndAMalformedOneRefusedByTheServer() {
        settings("13600136000");
        UpdateIdNoActivity edit = edit(R.id.idNo_setting, UpdateIdNoActivity.class);
        EditText idNo = edit.findViewById(R.id.idNo_et);
        // E1 is refused with idNo_is_invalidate, and the screen stays open for another try.
        idNo.setText("E1");
        save(edit);
        assertEquals(edit.getString(R.string.idNo_is_invalidate), toast());
        assertFalse(edit.isFinishing());
        idNo.setText("g87654321");
        save(edit);
        assertTrue(edit.isFinishing());
        // The lower-case g87654321 is stored upper-cased as G87654321. The profile shows it with
        // its fifth character masked: G876*4321.
        assertEquals("G87654321", stored("13600136000").getString("idCard"));
        assertEquals("G876*4321", shown(R.id.idNo_tv));
    }

    @Test
    public void idCardHoldersCannotEditTheIdNumberOrBirthday() {
        // For 13800138000 both the ID number row and the birthday row are disabled.
        UserSettingsActivity screen = settings("13800138000");
        assertFalse(screen.findViewById(R.id.idNo_setting).isEnabled());
        assertFalse(screen.findViewById(R.id.birthday_setting).isEnabled());
    }

    /**
     * Called before the avatar row is clicked, so the screen finds the camera and storage
     * permissions already granted.
     */
    private void grantPhotoPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // FileProvider caches the folders of the first test that used it; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is read with a null receiver once it is made
        // accessible.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The crop app answers the crop request with this image, written where it was asked to. */
    private void crop(Intent crop, byte[] image) throws Exception {
        // The request must be the crop action. Its EXTRA_OUTPUT uri names the file the screen
        // reads the cropped image from.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File file = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        // The result goes to settings.get(), the live instance, so it also reaches a screen that
        // was recreated after the request was made.
        shadowOf(settings.get()).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndServed() throws Exception {
        UserSettingsActivity screen = settings("13800138000");
        grantPhotoPermissions();
        screen.findViewById(R.id.avatar_setting).performClick();
        // Item 0 of the avatar dialog starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through the content resolver to the uri the camera request
        // supplied, as a camera app would.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop request must work on that captured photo.
        assertEquals(photo, crop.getData());
        byte[] cropped = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1};
        crop(crop, cropped);
        assertEquals(screen.getString(R.string.save_success), toast());
        String icon = SPUtils.getString("avatar_url");
        // The app keeps the full URL: the server origin plus the icon path saved for the account.
        assertEquals(server.origin() + stored("13800138000").getString("icon"), icon);
        // Fetching that URL returns exactly the cropped bytes, so the upload sent the cropped file
        // and not the photo.
        try (InputStream in = new URL(icon).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void theCameraAndCropResultsReachTheScreenRecreatedMeanwhile() throws Exception {
        UserSettingsActivity screen = settings("13800138000");
        grantPhotoPermissions();
        screen.findViewById(R.id.avatar_setting).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreating between the camera request and its result checks that the new instance still
        // pairs the result with the photo uri it asked for.
        settings.recreate();
        shadowOf(settings.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        // A second recreate comes before the crop result, and crop delivers that result to the new
        // instance.
        settings.recreate();
        crop(crop, new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 2});
        // screen is the first, destroyed instance and is used here only to look up the string.
        assertEquals(screen.getString(R.string.save_success), toast());
    }

    @Test
    public void avatarFromTheAlbumAndAnEmptyCropRefused() throws Exception {
        UserSettingsActivity screen = settings("13800138000");
        grantPhotoPermissions();
        screen.findViewById(R.id.avatar_setting).performClick();
        // Item 1 of the avatar dialog opens the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // the user's own photos, on shared storage
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        // The picked image uri is only passed through: the crop request must carry it as its data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // An empty cropped file is answered with save_failure, and the account keeps its former
        // icon path.
        crop(crop, new byte[0]);
        assertEquals(screen.getString(R.string.save_failure), toast());
        assertEquals("/img/avatar-U1001.png", stored("13800138000").getString("icon"));
    }
}
