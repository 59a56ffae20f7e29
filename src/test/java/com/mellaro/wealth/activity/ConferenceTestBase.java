package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The conference screens' common steps: log in, open the conference room from the mine tab,
 * search a phone, pick a row, follow the call intent to the screen that answers its action.
 */
public abstract class ConferenceTestBase extends ServerTest {


    protected static <T extends Activity> T conferenceRoom(String loginName, Class<T> type) {
        HomeActivity home = logIn(loginName);
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        home.findViewById(R.id.ll_mine_conference_room).performClick();
        return next(home, type);
    }

    /** The conference room, opened while the server is down (its first lookups fail). */
    protected <T extends Activity> ActivityController<T> roomWhileDown(String loginName, Class<T> type) {
        HomeActivity home = logIn(loginName);
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        home.findViewById(R.id.ll_mine_conference_room).performClick();
        serverDown(true);
        ActivityController<T> room = nextController(home, type);
        idle();
        serverDown(false);
        return room;
    }

    protected static void search(Activity screen, String phone) {
        EditText box = (EditText) screen.findViewById(R.id.et_conference_search);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(phone);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    protected static void pick(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lv_conference);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    protected static int rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_conference);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The call intent the screen sent, opened in the screen declared for its action. */
    protected static VideoOutgoingActivity callScreen(Activity from) {
        idle();
        Intent call = shadowOf(from).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("io.rong.intent.action.voip.MULTIVIDEO", call.getAction());
        assertEquals(VideoOutgoingActivity.class.getName(),
                from.getPackageManager().resolveActivity(call, 0).activityInfo.name);
        return Robolectric.buildActivity(VideoOutgoingActivity.class, call).setup().get();
    }
}
