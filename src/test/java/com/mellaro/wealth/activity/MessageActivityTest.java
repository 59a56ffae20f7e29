/*
 * Tests the message centre opened from Home's toolbar, using static helpers that other tests can
 * reuse: messages opens the centre, list lays the list out so rows exist, and title and tap read
 * or press a row by position. The first test reads four message types, checks where each one leads
 * and that each row is marked read on the server, then checks that Home's unread count and icon
 * return to none. Other tests page a longer list by ten, and show a conference invitation that
 * pushes a call request while the conference runs and opens a page once it has ended.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Conferences;
import server.Messages;

/**
 * The message centre opened from Home's toolbar: the list, paging, marking read and the unread
 * count on Home's message icon, and the screen each message type opens.
 */
public class MessageActivityTest extends LoggedInTest {

    /**
     * Idles before the menu tap so Home's pending work is done, and after it so the list's first
     * load has arrived before the caller reads it.
     */
    public static ActivityController<MessageActivity> messages(HomeActivity home) {
        idle();
        home.toolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        ActivityController<MessageActivity> controller = nextController(home, MessageActivity.class);
        idle();
        return controller;
    }

    /** The list laid out as on a device, which binds its rows in order. */
    public static RecyclerView list(MessageActivity screen) {
        // Measures and lays the list out at 480 by 4000 pixels so its rows are bound as children;
        // title and tap take getChildAt(position), which relies on every row fitting from the top.
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    public static TextView title(MessageActivity screen, int position) {
        return list(screen).getChildAt(position).findViewById(R.id.message_title_tv);
    }

    public static void tap(MessageActivity screen, int position) {
        list(screen).getChildAt(position).performClick();
        idle();
    }

    private static int icon(HomeActivity home) {
        // The drawing resource the menu icon was created from, compared against the new_message
        // and old_message images.
        return shadowOf(home.toolbar.getMenu().findItem(R.id.menu_basic).getIcon()).getCreatedFromResId();
    }

    @Test
    public void eachTypeOpensItsScreenAndReadingAllClearsTheNewMessageIcon() {
        LoginActivity login = logIn("13800138000", "abc12345");
        ActivityController<HomeActivity> controller = nextController(login, HomeActivity.class);
        HomeActivity home = controller.get();
        // Opening the mine tab refreshes the unread count, 4 for this account, and switches the
        // toolbar icon to new_message.
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        assertEquals("4", SPUtils.getString("not_read_message_no"));
        assertEquals(R.mipmap.new_message, icon(home));

        ActivityController<MessageActivity> centre = messages(home);
        MessageActivity screen = centre.get();
        assertEquals(4, list(screen).getAdapter().getItemCount());
        // The first row is a risk-level notice; tapping it opens its screen and marks the message
        // read on the server.
        tap(screen, 0);
        RiskLevelNotMatchActivity risk = next(screen, RiskLevelNotMatchActivity.class);
        assertEquals("风险等级不匹配通知", risk.mToolbarTitle.getText().toString());
        assertEquals("长青成长基金 R4 / 稳健型", risk.smallTitleTv.getText().toString());
        assertEquals("1", Messages.of(server).list("U1001").get(0).getString("isRead"));
        // back on the list, the refresh shows the row as read
        centre.pause().resume();
        idle();
        assertEquals(ContextCompat.getColor(screen, R.color.font_footview_color), title(screen, 0).getCurrentTextColor());

        tap(screen, 1);
        MessgeH5Activity page = next(screen, MessgeH5Activity.class);
        assertEquals(server.origin() + "/page/message-investor", shadowOf(page.mWebView).getLastLoadedUrl());
        // Calls callPhone on the page's "Message" JavaScript interface; the page then starts a
        // dial intent.
        js(page.mWebView, "Message", "callPhone", "4008208820");
        idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        // This callback opens the qualified-investor page stored in preferences and closes the
        // message page.
        js(page.mWebView, "Message", "goQualifiedInvestorAvtivity");
        assertEquals(SPUtils.getString("qualifiedInvestorLookUrl"),
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(page.isFinishing());

        tap(screen, 2);
        assertEquals(server.origin() + "/page/taste-01",
                shadowOf(next(screen, TasteH5Activity.class).mWebView).getLastLoadedUrl());
        tap(screen, 3);
        assertEquals(server.origin() + "/page/vision-01",
                shadowOf(next(screen, VisionH5Activity.class).mWebView).getLastLoadedUrl());

        // After all four rows are tapped the server counts none unread; resuming Home refreshes
        // the count to "0" and the icon to old_message.
        assertEquals(0, Messages.of(server).unread("U1001"));
        controller.pause().resume();
        idle();
        assertEquals("0", SPUtils.getString("not_read_message_no"));
        assertEquals(R.mipmap.old_message, icon(home));
    }

    @Test
    public void pagesByTenWithLoadMoreAndRefresh() {
        // Eight copies of the third seeded message are appended; the counts below imply 12
        // messages for this account, so the first page shows 10, load-more adds the last 2,
        // another load-more finds none, and a refresh returns to the first 10.
        JSONArray seed = server.data().array("messages");
        for (int i = 0; i < 8; i++) {
            seed.add(seed.getJSONObject(2).clone());
        }
        MessageActivity screen = messages(logIn()).get();
        SwipeToLoadLayout layout = screen.findViewById(R.id.swipeToLoadLayout);
        assertEquals(10, list(screen).getAdapter().getItemCount());
        layout.setLoadingMore(true);
        second();
        assertEquals(12, list(screen).getAdapter().getItemCount());
        layout.setLoadingMore(true);
        second();
        assertEquals(screen.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        layout.setRefreshing(true);
        second();
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void aConferenceInvitationAsksForTheCallAgainUntilTheConferenceEnds() throws Exception {
        // Another account opens a conference room, picks this account from a search and starts the
        // call, which creates the conference group checked below.
        ConferenceActivity conference = ConferenceTestBase.conferenceRoom("13900139000", ConferenceActivity.class);
        idle();
        ConferenceTestBase.search(conference, "13800138000");
        ConferenceTestBase.pick(conference, 0);
        conference.mToolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        ConferenceTestBase.callScreen(conference);
        Conferences.Group group = Conferences.of(server).groups().get(0);

        ActivityController<MessageActivity> centre = messages(logIn());
        MessageActivity screen = centre.get();
        assertEquals("视频会议邀请", title(screen, 0).getText().toString());
        // While the conference runs, tapping the invitation sends one push to the server carrying
        // the group id and this account's user id instead of opening a page.
        tap(screen, 0);
        List<JSONObject> pushes = Messages.of(server).pushes();
        assertEquals(1, pushes.size());
        assertEquals(group.groupId, pushes.get(0).getString("groupId"));
        assertEquals("U1001", pushes.get(0).getString("userId"));
        // the joining toast repeats from a timer thread for 15 s: let it end before the next tests
        Thread.sleep(15500);
        assertEquals(screen.getString(R.string.joining_video), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_tv)).getText().toString());

        // the back office ends the conference: the invitation now opens its page
        group.conferenceState = "300";
        centre.pause().resume();
        idle();
        tap(screen, 0);
        assertEquals(server.origin() + "/page/conference-end",
                shadowOf(next(screen, MessgeH5Activity.class).mWebView).getLastLoadedUrl());
        // Still one push: the ended conference's invitation opens a page and does not send the
        // call request again.
        assertEquals(1, Messages.of(server).pushes().size());
    }
}
