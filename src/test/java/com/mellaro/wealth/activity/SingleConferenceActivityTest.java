/*
 * Tests the one-to-one video meeting room from the customer side, on top of the shared setup in
 * ConferenceTestBase. Customer 13800138000 (user U1001) sees his planner 李娜 (U2001) and himself
 * named in the room. Starting a video creates a server group with him as sponsor and the planner
 * as the only invitee, and RongIM places a call to both. If the room opened while the server was
 * down, the caller stays unknown, so start only shows a network error and opens nothing.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.Conferences;

public class SingleConferenceActivityTest extends ConferenceTestBase {

    @Test
    public void customerCallsHisOwnPlanner() {
        SingleConferenceActivity single = conferenceRoom("13800138000", SingleConferenceActivity.class);
        // idle lets the room's user lookups fill both name fields.
        idle();
        assertEquals("李娜", ((TextView) single.findViewById(
                R.id.tv_single_conference_conference_financial_planner_username)).getText().toString());
        assertEquals("张伟", ((TextView) single.findViewById(R.id.tv_single_conference_client_username)).getText().toString());
        single.findViewById(R.id.btn_single_conference_start_video).performClick();
        VideoOutgoingActivity call = callScreen(single);

        // The room stores the id of the group it created under "groupId", which is how the test
        // finds it on the server.
        Conferences.Group group = Conferences.of(server).group(SPUtils.getString("groupId"));
        assertEquals("U1001", group.sponsor);
        assertEquals(Arrays.asList("U2001"), group.invitees);
        assertEquals(1, Conferences.of(server).invitations("U2001").size());
        List<Intent> calls = RongIM.getCalls();
        // The call lists the planner first and the caller last; this latest call is the one the
        // room placed.
        assertEquals(Arrays.asList("U2001", "U1001"), calls.get(calls.size() - 1).getStringArrayListExtra("invitedUsers"));
        LinearLayout avatars = (LinearLayout) call.findViewById(R.id.video_avatar_container);
        // The first avatar on the outgoing call screen is the planner's.
        assertEquals("李娜", ((TextView) avatars.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void startBeforeTheCallerIsKnownIsTold() {
        // Opened while the server is down, the room never learns who the caller is.
        SingleConferenceActivity single = roomWhileDown("13800138000", SingleConferenceActivity.class).get();
        single.findViewById(R.id.btn_single_conference_start_video).performClick();
        idle();
        assertEquals(single.getString(R.string.network_is_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(single).getNextStartedActivity());
    }
}
