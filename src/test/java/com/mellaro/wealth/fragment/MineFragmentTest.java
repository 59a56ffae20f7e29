/*
 * Checks the mine tab of HomeActivity against the profile server across several accounts. It
 * covers the user data shown, the entries and the screens or pages they open, the planner
 * application dialog, and a user reply that lands after the activity is destroyed. The home
 * controller and the mineTab and backHome helpers come from ProfileServerTest, and the helpers
 * here read views from home.get(), so they need home to be built first. entry removes the next
 * started intent and asserts its class. page builds that activity from the intent and reads the
 * address its WebView last loaded.
 */
package com.mellaro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AboutUsActivity;
import com.mellaro.wealth.activity.AdvertisementActivity;
import com.mellaro.wealth.activity.ConferenceActivity;
import com.mellaro.wealth.activity.ConstellationActivity;
import com.mellaro.wealth.activity.FinancialPlannerActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.MessageActivity;
import com.mellaro.wealth.activity.MessageBoardH5Activity;
import com.mellaro.wealth.activity.QualifiedInvestorH5Activity;
import com.mellaro.wealth.activity.RegisterActivity;
import com.mellaro.wealth.activity.RiskTestActivity;
import com.mellaro.wealth.activity.SecuritySettingsActivity;
import com.mellaro.wealth.activity.UserSettingsActivity;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import server.Profile;

/**
 * The mine tab: the user as app_1103 returns it, the entries to the other screens, applying for a
 * personal financial planner (app_1198).
 */
public class MineFragmentTest extends ProfileServerTest {

    /**
     * Reads from home.get(), so it sees whatever activity the last mineTab call or build left in
     * home.
     */
    private String text(int id) {
        return ((TextView) home.get().findViewById(id)).getText().toString();
    }

    /** Taps an entry of the mine tab and returns the screen it asks for. */
    private Intent entry(int id, Class<? extends Activity> type) {
        // idle follows the click so that any request behind the entry finishes before the started
        // intent is read.
        home.get().findViewById(id).performClick();
        idle();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page the H5 screen behind the entry loads. */
    private String page(int id, Class<? extends Activity> type, int webView) {
        // The screen is built from the entry's own intent, so the extras the tab set decide the
        // address that gets loaded.
        Activity screen = Robolectric.buildActivity(type, entry(id, type)).setup().get();
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void showsTheUserFromTheServer() {
        mineTab("13800138000");
        assertEquals("张先生", text(R.id.nickname_tv));
        assertEquals("合格投资者", text(R.id.qualified_state_tv));
        assertEquals("稳健型", text(R.id.risk_test_state_tv));
        assertEquals("李娜", text(R.id.financial_planner_name_tv));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.vip_iv).getVisibility());
        // The avatar address is also saved to preferences, built on the server origin.
        assertEquals(server.origin() + "/img/avatar-U1001.png", SPUtils.getString("avatar_url"));
        // Raising the account's integral on the server and returning home shows that the tab asks
        // for the user again each time it is shown.
        server.accounts().find("13800138000").user.put("sumIntegral", "1500");
        backHome();
        assertEquals("1500", text(R.id.mine_kaiyuan_number_tv));
    }

    @Test
    public void withoutNicknameTheMaskedMobileIsShown() {
        // This account has no nickname, so the mobile is shown with its middle four digits
        // starred, and its qualification review failed.
        mineTab("13600136000");
        assertEquals("136****6000", text(R.id.nickname_tv));
        assertEquals("审核未通过", text(R.id.qualified_state_tv));
    }

    @Test
    public void aGuestIsAskedToRegisterOrLogIn() {
        // With no cached fragments and no logged-in user, tapping the mine tab itself starts
        // registration.
        FragmentFactory.cachesFragment.clear(); // a fresh process
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        entry(R.id.ll_mine, RegisterActivity.class);
    }

    @Test
    public void entriesOpenTheirScreens() {
        mineTab("13800138000");
        entry(R.id.setting_ll, UserSettingsActivity.class);
        entry(R.id.security_setting_ll, SecuritySettingsActivity.class);
        entry(R.id.mine_constellation_ll, ConstellationActivity.class);
        // The message entry is in the toolbar menu, so it is triggered through
        // performIdentifierAction rather than a click.
        home.get().toolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        assertEquals(MessageActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        String origin = server.origin();
        assertEquals(origin + "/page/integral",
                page(R.id.mine_kaiyuan_number_tv, AdvertisementActivity.class, R.id.adver_webview));
        assertEquals(origin + "/page/guestbook",
                page(R.id.message_board_ll, MessageBoardH5Activity.class, R.id.wv_message_board));
        assertEquals(origin + "/page/aboutus", page(R.id.about_ll, AboutUsActivity.class, R.id.wv_about_us));
        assertEquals(origin + "/page/retest", page(R.id.risk_test_ll, RiskTestActivity.class, R.id.wv_risk_test));
        // an ordinary qualified investor without uploaded files is offered the professional one
        assertEquals(origin + "/page/qualified-go", page(R.id.mine_qualified_investor,
                QualifiedInvestorH5Activity.class, R.id.wv_qualified_investor));
    }

    @Test
    public void aPlannerHasTheToolsAndTheConferenceRoom() {
        // This account is a planner, so the rm icon shows, and the planner and conference entries
        // open their screens rather than offering an application.
        mineTab("13900139000");
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.rm_iv).getVisibility());
        entry(R.id.ll_financial_planner, FinancialPlannerActivity.class);
        entry(R.id.ll_mine_conference_room, ConferenceActivity.class);
    }

    @Test
    public void aCustomerWithoutPlannerAppliesForOne() {
        mineTab("13600136000");
        // For a customer without a planner, the conference entry asks whether to apply. yes()
        // confirms, and then the success toast shows and the server has recorded the user id among
        // its planner applications.
        home.get().findViewById(R.id.ll_mine_conference_room).performClick();
        yes();
        assertEquals(home.get().getString(R.string.service_apply_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Profile.of(server).plannerApplications().contains("U4001"));
        // meanwhile the back office gave the customer a planner: a new application is refused
        server.accounts().find("13600136000").cust = new JSONObject()
                .fluentPut("custId", "C3001").fluentPut("salesId", "S2001");
        // The account's cust now has a salesId, so the same tap and confirmation end in the
        // failure toast.
        home.get().findViewById(R.id.ll_mine_conference_room).performClick();
        yes();
        assertEquals(home.get().getString(R.string.service_apply_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserAnsweredAfterHomeIsGoneIsKeptWithoutDrawing() {
        mineTab("13800138000");
        // what a response handler throws reaches RxJava's error handler, not the test
        final List<Throwable> thrown = new ArrayList<>();
        // Resetting first drops any handler another test left behind, because RxJava 1 refuses to
        // register a second error handler.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                thrown.add(e);
            }
        });
        try {
            server.accounts().find("13800138000").user.put("sumIntegral", "1500");
            // The pause and resume ask for the user again. The destroy comes before idle, so the
            // reply is handled only after the activity is gone.
            home.pause().resume();
            home.pause().stop().destroy();
            idle();
            // The integral from that late reply is still stored, and no throwable reached the
            // collecting handler.
            assertEquals("1500", SPUtils.getString("integration"));
            assertEquals(new ArrayList<Throwable>(), thrown);
        } finally {
            // Resetting in finally keeps the collecting handler from staying registered for later
            // tests.
            RxJavaPlugins.getInstance().reset();
        }
    }
}
