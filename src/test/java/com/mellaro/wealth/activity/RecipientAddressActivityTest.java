/*
 * Walks the mailing address form opened from the settings screen and checks what reaches the test
 * server. The address helper logs in the account that has no address yet, opens settings from the
 * mine tab and keeps its controller in a field, so a test can pause and resume settings to see its
 * refreshed summary. Picking mainland China (area 0) shows the province-and-city row, whose list
 * loads in the background. The other areas skip that row. Saving checks area, then province and
 * city where shown, then post code, and sends nothing until all are present.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mailing address from the profile screen: area, province and city from assets/province.json,
 * street and post code, saved as MODIFY_MAIL_ADDRESS.
 */
public class RecipientAddressActivityTest extends ProfileServerTest {

    /**
     * Kept so that after saving, the first test can pause and resume settings and read the summary
     * it rebuilds on resume.
     */
    private ActivityController<UserSettingsActivity> settings;

    /** 13600136000 has no mailing address yet. */
    private RecipientAddressActivity address() {
        mineTab("13600136000").findViewById(R.id.setting_ll).performClick();
        settings = nextController(home.get(), UserSettingsActivity.class);
        settings.get().findViewById(R.id.recipient_address_setting).performClick();
        return next(settings.get(), RecipientAddressActivity.class);
    }

    @Test
    public void mainlandAddressWithProvinceAndCityIsSaved() throws Exception {
        RecipientAddressActivity screen = address();
        screen.findViewById(R.id.area_setting).performClick();
        // Area index 0 is the mainland, which is what makes the province and city row appear.
        pick(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.province_city_setting).getVisibility());
        // the provinces load in the background; until then a tap only asks to wait
        Dialog areaPicker = ShadowDialog.getLatestDialog();
        // The loop polls for at most 500 × 10 ms, about five seconds. It runs queued main-thread
        // work and taps again until a dialog other than the area picker shows, which means the
        // province list has loaded.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == areaPicker; i++) {
            Thread.sleep(10);
            idle();
            screen.findViewById(R.id.province_city_setting).performClick();
        }
        // Province index 2 and city index 1 give 河北省唐山市 in this province.json.
        pick(2, 1);
        assertEquals("河北省唐山市", ((TextView) screen.findViewById(R.id.province_city_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.address_et)).setText("新华道1号");
        ((EditText) screen.findViewById(R.id.post_code_et)).setText("063000");
        save(screen);
        assertTrue(screen.isFinishing());
        // The saved address joins area, province plus city, and street with commas; the post code
        // is stored on its own.
        assertEquals("中国大陆,河北省唐山市,新华道1号", server.accounts().find("13600136000").user.getString("mailAddress"));
        assertEquals("063000", server.accounts().find("13600136000").user.getString("postCode"));
        settings.pause().resume();
        // The settings summary shows area and province-city separated by a space and leaves out
        // the street.
        assertEquals("中国大陆 河北省唐山市",
                ((TextView) settings.get().findViewById(R.id.recipient_address_tv)).getText().toString());
    }

    @Test
    public void missingPartsAreAskedForBeforeSending() {
        RecipientAddressActivity screen = address();
        save(screen);
        assertEquals(screen.getString(R.string.area_hint), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.area_setting).performClick();
        pick(0);
        save(screen);
        assertEquals(screen.getString(R.string.province_city_hint), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.area_setting).performClick();
        // Area 1 does not need province and city, so the next missing part reported is the post
        // code.
        pick(1);
        ((EditText) screen.findViewById(R.id.address_et)).setText("Nathan Road 8");
        save(screen);
        assertEquals(screen.getString(R.string.post_code_hint), ShadowToast.getTextOfLatestToast());
        // Each refusal stops before any request, so the account's address stays empty.
        assertEquals("", server.accounts().find("13600136000").user.getString("mailAddress"));
    }
}
