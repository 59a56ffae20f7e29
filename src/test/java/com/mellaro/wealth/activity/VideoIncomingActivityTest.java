/*
 * Simulates an incoming call through RongIM for a logged-in user and follows the screen it starts.
 * The started intent is resolved to check that it targets VideoIncomingActivity, and then it is
 * used twice. One screen is declined and finishes. A second is accepted, which opens the call
 * screen and sends a call request for the group.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaro.wealth.R;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class VideoIncomingActivityTest extends ConferenceTestBase {

    @Test
    public void anIncomingCallShowsItsCallerAndAcceptJoinsItsGroup() {
        logIn("13900139000");
        // The call comes from U1001 for group G1001. After idle, the incoming screen shows 张伟 as
        // the caller.
        RongIM.receiveCall("U1001", "G1001");
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoIncomingActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(incoming, 0).activityInfo.name);
        // Cancel only finishes this screen, so the same intent can then build a fresh one for the
        // accept path.
        VideoIncomingActivity refused = Robolectric.buildActivity(VideoIncomingActivity.class, incoming).setup().get();
        refused.findViewById(R.id.incoming_cancel).performClick();
        assertTrue(refused.isFinishing());

        VideoIncomingActivity screen = Robolectric.buildActivity(VideoIncomingActivity.class, incoming).setup().get();
        idle();
        assertEquals("张伟", ((TextView) screen.findViewById(R.id.incoming_name)).getText().toString());
        screen.findViewById(R.id.incoming_accept).performClick();
        VideoOutgoingActivity call = callScreen(screen);
        List<Intent> calls = RongIM.getCalls();
        // The accepted call targets the group id from the incoming call, not the caller's id.
        assertEquals("G1001", calls.get(calls.size() - 1).getStringExtra("targetId"));
        LinearLayout avatars = (LinearLayout) call.findViewById(R.id.video_avatar_container);
        // The first avatar on the call screen shows the caller's name.
        assertEquals("张伟", ((TextView) avatars.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertTrue(screen.isFinishing());
    }
}
