/*
 * Drives the add-people screen opened from a running video call. A helper starts a conference with
 * one colleague and returns its call screen. Each test then opens TemporaryConferenceActivity from
 * the call's add button, searches and picks a contact, and confirms through the toolbar menu. The
 * outcome is read from three places: the invitation group kept by the server replacement under the
 * groupId stored in SPUtils, the finishing state of the add screen, and the last call request
 * RongIM recorded after the add screen's result is handed back to the call screen.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.Conferences;

public class TemporaryConferenceActivityTest extends ConferenceTestBase {

    /** The call screen of a conference with one colleague. */
    private VideoOutgoingActivity callWithAColleague() {
        // The room is opened for 13900139000. Searching 13900139001 and picking row 0 selects that
        // colleague, and the toolbar's menu_basic action confirms the choice before callScreen
        // returns the started call screen.
        ConferenceActivity room = conferenceRoom("13900139000", ConferenceActivity.class);
        search(room, "13900139001");
        pick(room, 0);
        room.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        return callScreen(room);
    }

    @Test
    public void addsPeopleToTheRunningConference() {
        VideoOutgoingActivity call = callWithAColleague();
        call.findViewById(R.id.video_add).performClick();
        TemporaryConferenceActivity add = next(call, TemporaryConferenceActivity.class);
        idle();
        // the history holds only the colleague already in the call
        assertEquals(0, rows(add));
        // Picking the colleague who is already in the call is refused with the
        // conference_deny_add_user toast instead of adding them a second time.
        search(add, "13900139001");
        pick(add, 0);
        assertEquals(add.getString(R.string.conference_deny_add_user), ShadowToast.getTextOfLatestToast());
        // 13700137001 is not yet in the call, so confirming with this person picked is what sends
        // an invitation.
        search(add, "13700137001");
        pick(add, 0);
        add.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();

        // The group is looked up by the groupId the app stored in SPUtils, so the check reads the
        // same conference the call uses. Its invitees are compared in order: the colleague first,
        // then the added person.
        Conferences.Group group = Conferences.of(server).group(SPUtils.getString("groupId"));
        assertEquals(Arrays.asList("U2002", "U3001"), group.invitees);
        // The first invitation addressed to U3001 must name U2001 as the inviter.
        assertEquals("U2001", Conferences.of(server).invitations("U3001").get(0).inviterUserId);
        assertTrue(add.isFinishing());

        // the call screen hands the returned ids to the running call and shows the added person
        shadowOf(call).receiveResult(shadowOf(call).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The last call request carries the merged invitedUsers list, and the order U2002, U2001,
        // U3001 is asserted exactly.
        List<Intent> calls = RongIM.getCalls();
        assertEquals(Arrays.asList("U2002", "U2001", "U3001"),
                calls.get(calls.size() - 1).getStringArrayListExtra("invitedUsers"));
        LinearLayout avatars = (LinearLayout) call.findViewById(R.id.video_avatar_container);
        // After the addition the avatar row holds two entries.
        assertEquals(2, avatars.getChildCount());
    }

    @Test
    public void aFailedInvitationKeepsTheScreenOpen() {
        VideoOutgoingActivity call = callWithAColleague();
        call.findViewById(R.id.video_add).performClick();
        TemporaryConferenceActivity add = next(call, TemporaryConferenceActivity.class);
        idle();
        search(add, "13700137001");
        pick(add, 0);
        // Only this confirm runs with the server down. The server is brought back before the
        // assertions so that the retry below reaches it.
        serverDown(true);
        add.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
        serverDown(false);
        // The failure shows network_is_error and keeps the screen open with the pick still
        // selected, since the second confirm needs no new search or pick.
        assertEquals(add.getString(R.string.network_is_error), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        add.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
        assertTrue(add.isFinishing());
        // After the retry the group lists the added person exactly once.
        assertEquals(Arrays.asList("U2002", "U3001"),
                Conferences.of(server).group(SPUtils.getString("groupId")).invitees);
    }
}
