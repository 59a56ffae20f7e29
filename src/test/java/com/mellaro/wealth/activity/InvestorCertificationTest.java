/*
 * Walks the qualified-investor flow from the mine tab for an account that starts at step one,
 * checking both what the screens show and what the fake server stored in the account's user
 * record. Tests open step one through stepOne, which also keeps the screen's controller in info,
 * so text can read its rows and a test can pause or restart it while another screen is on top.
 * Some tests edit the stored record before or between screens to choose the route: a missing id
 * number, a later step, or an uploaded file list.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Qualified investor certification from the mine tab: CommonUtil.checkStep routes by
 * investor_step; step 1 is CompletePersonalInfoActivity (app_1190), the later ones are pages.
 */
public class InvestorCertificationTest extends ProfileServerTest {

    /**
     * Set only by stepOne, so text and the lifecycle calls on it need stepOne to have run first in
     * the same test.
     */
    private ActivityController<CompletePersonalInfoActivity> info;

    /** 13900139000 is not certified yet and at step 1. */
    private CompletePersonalInfoActivity stepOne() {
        // The account used here starts uncertified at step 1, so the mine tab opens the
        // personal-info form rather than a page.
        mineTab("13900139000").findViewById(R.id.mine_qualified_investor).performClick();
        info = nextController(home.get(), CompletePersonalInfoActivity.class);
        return info.get();
    }

    /**
     * Reads a row from the step-one screen held in info, not from whatever screen is on top.
     */
    private String text(int id) {
        return ((TextView) info.get().findViewById(id)).getText().toString();
    }

    /**
     * The server-side user record of the step-one account; assertions read what a save wrote, and
     * tests may change it before the screen loads it.
     */
    private JSONObject stored() {
        return server.accounts().find("13900139000").user;
    }

    @Test
    public void stepOneIsSavedAndLeadsToTheIdCardUpload() {
        CompletePersonalInfoActivity screen = stepOne();
        assertEquals("李娜", text(R.id.qualified_investor_username_value_tv));
        assertEquals("110************34X", text(R.id.qualified_investor_idcard_value_tv));
        // The mobile row masks the middle four digits: 13900139000 splits as 139, 0013, 9000 and
        // is shown as 139****9000.
        assertEquals("139****9000", text(R.id.qualified_investor_mobile_value_tv));
        assertEquals("中国大陆北京市北京市", text(R.id.qualified_investor_address_value_tv));
        ((EditText) screen.findViewById(R.id.qualified_investor_job_value_et)).setText("高级理财师");
        screen.findViewById(R.id.qualified_investor_gender_value_tv).performClick();
        // Picks the first gender option, which the save stores as "男" in the sex field.
        pick(0);
        screen.findViewById(R.id.qualified_investor_next_btn).performClick();
        QualifiedInvestorH5Activity upload = next(screen, QualifiedInvestorH5Activity.class);
        // The next screen's web view loads the id-card upload page under the fake server's origin.
        assertEquals(server.origin() + "/page/id-card-up",
                shadowOf((WebView) upload.findViewById(R.id.wv_qualified_investor)).getLastLoadedUrl());
        assertTrue(screen.isFinishing());
        // A successful save moves the stored step from 1 to 2, and the form screen closes.
        assertEquals("2", stored().getString("investorStep"));
        assertEquals("高级理财师", stored().getString("profession"));
        assertEquals("男", stored().getString("sex"));
        // the mine tab now routes step 2 to the same upload page
        backHome();
        home.get().findViewById(R.id.mine_qualified_investor).performClick();
        assertEquals(server.origin() + "/page/id-card-up",
                next(home.get(), QualifiedInvestorH5Activity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void aUserWithoutAStoredIdNumberOpensStepOne() {
        // With idCard removed from the record, the id row shows an empty string while the other
        // rows still fill in.
        stored().remove("idCard");
        stepOne();
        assertEquals("", text(R.id.qualified_investor_idcard_value_tv));
        assertEquals("139****9000", text(R.id.qualified_investor_mobile_value_tv));
    }

    @Test
    public void laterStepsAndUploadedFilesOpenTheirPages() {
        JSONObject user = server.accounts().find("13600136000").user;
        // At step 3 with no uploaded files, the mine tab routes to the qualified-investors page.
        user.put("investorStep", "3");
        mineTab("13600136000").findViewById(R.id.mine_qualified_investor).performClick();
        assertEquals(server.origin() + "/page/qualified-investors",
                next(home.get(), QualifiedInvestorH5Activity.class).getIntent().getStringExtra("url"));
        // Adding a non-empty investorFile list at the same step switches the route to the
        // investor-upload page.
        user.put("investorFile", "[{\"userId\":\"U4001\"}]");
        backHome();
        home.get().findViewById(R.id.mine_qualified_investor).performClick();
        assertEquals(server.origin() + "/page/investor-upload",
                next(home.get(), QualifiedInvestorH5Activity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void aRefusedSaveKeepsTheForm() {
        CompletePersonalInfoActivity screen = stepOne();
        ((EditText) screen.findViewById(R.id.qualified_investor_email_value_et)).setText("lina");
        screen.findViewById(R.id.qualified_investor_next_btn).performClick();
        idle();
        assertEquals(screen.getString(R.string.save_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("1", stored().getString("investorStep"));
    }

    @Test
    public void anIncompleteFormIsNotSent() {
        CompletePersonalInfoActivity screen = stepOne();
        ((EditText) screen.findViewById(R.id.qualified_investor_job_value_et)).setText("");
        screen.findViewById(R.id.qualified_investor_next_btn).performClick();
        idle();
        assertEquals(screen.getString(R.string.qualified_investor_personal_not_complete),
                ShadowToast.getTextOfLatestToast());
        assertEquals("1", stored().getString("investorStep"));
    }

    @Test
    public void anOverseasAddressChosenHereReplacesTheProvince() {
        CompletePersonalInfoActivity screen = stepOne();
        screen.findViewById(R.id.qualified_investor_address_rl).performClick();
        RecipientAddressActivity address = next(screen, RecipientAddressActivity.class);
        // The step-one screen is paused and stopped, as it would be beneath the address screen,
        // then restarted below to show what the address screen saved.
        info.pause().stop();
        address.findViewById(R.id.area_setting).performClick();
        // Chooses the second area option, the overseas one, which leaves the province and city
        // part empty.
        pick(1);
        ((EditText) address.findViewById(R.id.address_et)).setText("Queen's Road 1");
        ((EditText) address.findViewById(R.id.post_code_et)).setText("999077");
        save(address);
        assertTrue(address.isFinishing());
        // The mail address is stored as area, province and city, and detail joined by commas; here
        // the middle part is empty, giving two commas in a row.
        assertEquals("海外／港澳台,,Queen's Road 1", stored().getString("mailAddress"));
        info.restart().resume();
        // After restarting, the step-one address row shows only the area, replacing the province
        // shown before.
        assertEquals("海外／港澳台", text(R.id.qualified_investor_address_value_tv));
    }
}
