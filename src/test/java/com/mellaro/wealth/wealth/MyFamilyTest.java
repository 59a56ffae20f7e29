/*
 * Runs the My family screen, reached from the Mine tab through user settings, both for the family
 * owner 13500135000 and for 13800138000, who has no family. The tests read the member rows and
 * remove members through the confirmation dialog. They add a member through AddMemberActivity and
 * apply for a family through CreateFamilyActivity. Each result is checked against the family array
 * the test server keeps for the account, read through familyOf(). The settings controller is kept
 * in a field so the last test can cycle settings and open My family again from it, while resuming
 * the family controller stands for coming back from a later screen.
 */
package com.mellaro.wealth.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AddMemberActivity;
import com.mellaro.wealth.activity.CreateFamilyActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.MemberCommittedActivity;
import com.mellaro.wealth.activity.MyFamilyActivity;
import com.mellaro.wealth.activity.UserSettingsActivity;
import com.mellaro.wealth.fragment.OrgWealthFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.WealthServer;

/** My family (Mine, settings): the members, removing one, adding one, applying for a family. */
public class MyFamilyTest extends WealthTest {

    private ActivityController<UserSettingsActivity> settings;

    private ActivityController<MyFamilyActivity> myFamily(HomeActivity home) {
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        home.findViewById(R.id.setting_ll).performClick();
        settings = nextController(home, UserSettingsActivity.class);
        return myFamily(settings.get());
    }

    /**
     * Used on its own when settings is already open, as after the settings restart in the
     * application test.
     */
    private static ActivityController<MyFamilyActivity> myFamily(UserSettingsActivity settings) {
        settings.findViewById(R.id.my_family_setting).performClick();
        ActivityController<MyFamilyActivity> family = nextController(settings, MyFamilyActivity.class);
        idle();
        return family;
    }

    /**
     * Sets the three member fields of either the add form or the create form, which share these
     * ids.
     */
    private static void fill(android.app.Activity form, String name, String phone, String relation) {
        ((EditText) form.findViewById(R.id.member_name_et)).setText(name);
        ((EditText) form.findViewById(R.id.member_mobile_et)).setText(phone);
        ((EditText) form.findViewById(R.id.rel_et)).setText(relation);
    }

    private JSONArray familyOf(String phone) {
        // The account's family array on the server, in the order its members were added.
        return server.accounts().find(phone).family;
    }

    @Test
    public void theOwnerRemovesAMemberAndItsWealthLeavesTheFamily() {
        MyFamilyActivity family = myFamily(logIn("13500135000")).get();
        // An account with a family is shown the member panel.
        assertEquals(View.VISIBLE, family.findViewById(R.id.family_member).getVisibility());
        ListView members = list(family.getWindow().getDecorView());
        assertEquals(2, members.getCount());
        assertEquals("王芳", row(members, 0, R.id.member_name));
        assertEquals("加入审核中", row(members, 1, R.id.status_tv));
        // The member under review shows no action icon.
        assertEquals(View.GONE, members.getAdapter().getView(1, null, members).findViewById(R.id.action_icon).getVisibility());

        // Clicking the first row's icon opens a confirmation dialog, and its yes button sends the
        // removal.
        members.getAdapter().getView(0, null, members).findViewById(R.id.action_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();
        assertEquals(family.getString(R.string.remove_member_success), toast());
        assertEquals(1, list(family.getWindow().getDecorView()).getCount());
        // The remaining member, 赵敏, moves to the head of the server's array.
        assertEquals("赵敏", familyOf("13500135000").getJSONObject(0).getString("name"));
        // without 王芳 the family holds no wealth: the next login shows the organisation's only
        assertTrue(wealthTab(logIn("13500135000")) instanceof OrgWealthFragment);
    }

    @Test
    public void twoRemovalsConfirmedTogetherEachRemoveTheirOwnMember() {
        // Changing the second member's status on the server before the list loads gives that row
        // an action icon too, as the loop below needs.
        familyOf("13500135000").getJSONObject(1).put("status", "1");
        MyFamilyActivity family = myFamily(logIn("13500135000")).get();
        ListView members = list(family.getWindow().getDecorView());
        for (int row = 0; row < 2; row++) {
            members.getAdapter().getView(row, null, members).findViewById(R.id.action_icon).performClick();
            // Both dialogs are confirmed before idle() runs, so the two removals are pending at
            // once; each must remove its own row's member for the family to end empty.
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        }
        idle();
        assertTrue(familyOf("13500135000").isEmpty());
        assertEquals(0, list(family.getWindow().getDecorView()).getCount());
    }

    @Test
    public void aMemberListWithoutDataShowsNoRows() {
        // The member list request gets a 200 reply with no data at all.
        server.route("GET", "v115/app_1111", r -> WealthServer.reply("200"));
        MyFamilyActivity family = myFamily(logIn("13500135000")).get();
        assertEquals(0, list(family.getWindow().getDecorView()).getCount());
    }

    @Test
    public void aMemberIsAddedForReviewAndARepeatedOneIsRefused() {
        ActivityController<MyFamilyActivity> family = myFamily(logIn("13500135000"));
        ((Toolbar) family.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_basic, 0);
        AddMemberActivity add = next(family.get(), AddMemberActivity.class);
        // 王芳 is already a member, so the save fails and the form stays open.
        fill(add, "王芳", "13900001002", "配偶");
        add.findViewById(R.id.add_member_commit_btn).performClick();
        idle();
        assertEquals(add.getString(R.string.save_failure), toast());
        assertFalse(add.isFinishing());

        fill(add, "刘洋", "13900001003", "儿子");
        add.findViewById(R.id.add_member_commit_btn).performClick();
        // A new member leads to the committed page, and the add form closes.
        next(add, MemberCommittedActivity.class);
        assertTrue(add.isFinishing());
        // 刘洋's phone belongs to client C1003, who is appended as the third family entry.
        assertEquals("C1003", familyOf("13500135000").getJSONObject(2).getString("custId"));
        // back from the committed page, the list shows the new member under review
        family.pause().resume();
        idle();
        ListView members = list(family.get().getWindow().getDecorView());
        // Resuming reloads the list, which now has three rows, the new member under review.
        assertEquals(3, members.getCount());
        assertEquals("刘洋", row(members, 2, R.id.member_name));
        assertEquals("加入审核中", row(members, 2, R.id.status_tv));
    }

    @Test
    public void applyingForAFamilyEndsOnTheCommittedPageAndShowsTheApplication() {
        MyFamilyActivity family = myFamily(logIn("13800138000")).get();
        // Without a family the no_family panel shows and the list is empty.
        assertEquals(View.VISIBLE, family.findViewById(R.id.no_family).getVisibility());
        assertEquals(0, list(family.getWindow().getDecorView()).getCount());

        family.findViewById(R.id.create_family).performClick();
        CreateFamilyActivity create = next(family, CreateFamilyActivity.class);
        fill(create, "刘洋", "13900001003", "儿子");
        create.findViewById(R.id.create_family_commit_btn).performClick();
        MemberCommittedActivity committed = next(create, MemberCommittedActivity.class);
        // Applying sets the account's familyUi to "1" and stores the applicant as the family's
        // first entry, with status "2".
        assertEquals("1", server.accounts().find("13800138000").familyUi);
        assertEquals("2", familyOf("13800138000").getJSONObject(0).getString("status"));
        // the application closes My family, whose panel was read before it
        assertEquals(103, shadowOf(create).getResultCode());
        shadowOf(family).receiveResult(new Intent(family, CreateFamilyActivity.class), 103, null);
        assertTrue(family.isFinishing());

        committed.findViewById(R.id.contact_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The contact dialog shows the planner's name and phone, and yes starts a tel: intent to
        // that number.
        assertEquals("李娜 13900139000", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("tel:13900139000", shadowOf(committed).getNextStartedActivity().getDataString());

        // back in settings, My family reads the application
        settings.pause().stop().restart().resume();
        idle();
        MyFamilyActivity again = myFamily(settings.get()).get();
        // Opened again, My family shows the application panel instead of no_family.
        assertEquals(View.VISIBLE, again.findViewById(R.id.family_application_commit).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.no_family).getVisibility());
    }
}
