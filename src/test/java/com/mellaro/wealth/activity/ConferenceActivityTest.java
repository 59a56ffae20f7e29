/*
 * Drives the conference room reached from the mine tab. Searching a phone fills the list, and
 * picking a row adds a child to the menu row. The toolbar action creates a group on the server
 * replacement and sends a multi-video call intent. Tests read back the group, the invitee's
 * history, the calls RongIM recorded and its connected token. They also cover the search refusals,
 * the pick limit of seven, and retries after lookups and a start fail while the server is down.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.Conferences;

public class ConferenceActivityTest extends ConferenceTestBase {

    /**
     * Each successful pick adds one child view to ll_conference_menu, so its child count is the
     * number picked.
     */
    private static int picked(ConferenceActivity room) {
        return ((LinearLayout) room.findViewById(R.id.ll_conference_menu)).getChildCount();
    }

    @Test
    public void plannerInvitesAColleagueAndStartsTheCall() {
        ConferenceActivity room = conferenceRoom("13900139000", ConferenceActivity.class);
        // Lets the lookups started on opening the room deliver their results before the list is
        // counted.
        idle();
        // a planner who never had a conference has an empty history
        assertEquals(0, rows(room));
        search(room, "13900139001");
        assertEquals(1, rows(room));
        pick(room, 0);
        assertEquals(1, picked(room));
        room.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        VideoOutgoingActivity call = callScreen(room);

        // The group id comes from the app's preferences. The server replacement's group under that
        // id has the logged-in planner U2001 as sponsor and only the picked colleague U2002 as
        // invitee.
        String groupId = SPUtils.getString("groupId");
        Conferences.Group group = Conferences.of(server).group(groupId);
        assertEquals("U2001", group.sponsor);
        assertEquals(Arrays.asList("U2002"), group.invitees);
        assertEquals(Arrays.asList("U2001"), Conferences.of(server).history("U2002"));
        List<Intent> calls = RongIM.getCalls();
        Intent started = calls.get(calls.size() - 1);
        assertEquals(groupId, started.getStringExtra("targetId"));
        // The invited list holds the invitee first and the sponsor last.
        assertEquals(Arrays.asList("U2002", "U2001"), started.getStringArrayListExtra("invitedUsers"));
        assertEquals(SPUtils.getString("token"), RongIM.getConnectedToken());
        LinearLayout avatars = (LinearLayout) call.findViewById(R.id.video_avatar_container);
        assertEquals("王芳", ((TextView) avatars.getChildAt(0).findViewById(R.id.name)).getText().toString());
        call.findViewById(R.id.video_cancel).performClick();
        assertEquals(true, call.isFinishing());

        // the call kit asks the app's user info provider, which answers through app_1137
        RongIM.getUserInfoProvider().getUserInfo("U2002");
        idle();
        assertEquals("王芳", RongIM.getCachedUserInfo("U2002").getName());
        assertEquals(server.origin() + "/img/avatar-U2002.png",
                RongIM.getCachedUserInfo("U2002").getPortraitUri().toString());
    }

    @Test
    public void searchBranchesAndThePickLimit() {
        ConferenceActivity room = conferenceRoom("13900139000", ConferenceActivity.class);
        // A ten-digit number is refused as an invalid mobile, an unknown number finds no user, and
        // the planner's own number can be listed but not picked.
        search(room, "1390013900");
        assertEquals(room.getString(R.string.invalidate_mobile), ShadowToast.getTextOfLatestToast());
        search(room, "13300133000");
        assertEquals(room.getString(R.string.conference_none_user), ShadowToast.getTextOfLatestToast());
        search(room, "13900139000");
        pick(room, 0);
        assertEquals(room.getString(R.string.conference_deny_add_user), ShadowToast.getTextOfLatestToast());
        // Eight distinct phones are searched and picked against a limit of seven. Only seven
        // stick, and the last toast names the maximum.
        String[] phones = {"13800138000", "13900139001", "13900139002", "13900139003", "13900139004",
                "13700137001", "13700137002", "13700137003"};
        for (String phone : phones) {
            search(room, phone);
            pick(room, 0);
        }
        assertEquals(7, picked(room));
        assertEquals(room.getString(R.string.conference_max_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLookupsAndAFailedStartAreToldAndTheCallStartsLater() {
        // Opening the room while the server is down makes its first lookups fail. The sponsor
        // stays unknown, so the first start ends in the network error toast.
        ActivityController<ConferenceActivity> controller = roomWhileDown("13900139000", ConferenceActivity.class);
        ConferenceActivity room = controller.get();
        search(room, "13900139001");
        pick(room, 0);
        // the initiator (the sponsor) is not known yet
        room.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
        assertEquals(room.getString(R.string.network_is_error), ShadowToast.getTextOfLatestToast());

        // on return the lookups answer; the history, after the search, leaves the result on show
        controller.pause().resume();
        idle();
        assertEquals(1, rows(room));
        // The server is down only for this second start and back up before the toast is checked.
        // The third start therefore succeeds, and callScreen finds its intent.
        serverDown(true);
        room.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
        serverDown(false);
        assertEquals(room.getString(R.string.network_is_error), ShadowToast.getTextOfLatestToast());
        room.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        callScreen(room);
    }
}
