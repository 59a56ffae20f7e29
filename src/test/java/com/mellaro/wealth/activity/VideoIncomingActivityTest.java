package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellaro.wealth.R;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoIncomingActivityTest extends ConferenceTestBase {

    @Test
    public void anIncomingCallOpensItsScreen() {
        logIn("13900139000");
        RongIM.receiveCall("U1001", "G1001");
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoIncomingActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(incoming, 0).activityInfo.name);
        VideoIncomingActivity screen = Robolectric.buildActivity(VideoIncomingActivity.class, incoming).setup().get();
        screen.findViewById(R.id.incoming_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
