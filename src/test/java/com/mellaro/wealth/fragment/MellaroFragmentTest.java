/*
 * Drives the home tab of HomeActivity under Robolectric against the test server. It checks what a
 * guest and a logged-in user see, and which screen each tap starts with which extras. Every tap
 * goes through click: it performs the click, drains the main looper with idle and takes the next
 * started activity from the shadow. A tap that starts nothing therefore yields null, and the
 * following getComponent call fails. Tests that change server data or routes must do so before the
 * refresh or activity build that reads them, because the fragment only sees the change on its next
 * request.
 */
package com.mellaro.wealth.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AdvertisementActivity;
import com.mellaro.wealth.activity.AlmanacActivity;
import com.mellaro.wealth.activity.BrandActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;
import com.mellaro.wealth.activity.ProductDetailActivity;
import com.mellaro.wealth.activity.RegisterActivity;
import com.mellaro.wealth.activity.TasteH5Activity;
import com.mellaro.wealth.activity.VisionH5Activity;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.WealthServer;

public class MellaroFragmentTest extends LoggedInTest {

    /**
     * Reads the text of the TextView that view(0, id) finds. The cast throws ClassCastException if
     * the id names another kind of view.
     */
    private static String text(int id) {
        return ((TextView) view(0, id)).getText().toString();
    }

    /**
     * Idling after the click lets posted work and any server reply finish before the started
     * intent is read. getNextStartedActivity also removes the intent it returns, so each intent is
     * seen by one click only.
     */
    private static Intent click(HomeActivity home, View v) {
        v.performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void guestSeesTheContentAndTheLoginPrompt() {
        // A guest: without logIn the home tab loads with no user, hides the product item and shows
        // the login row.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, ((View) view(0, R.id.index_product_item)).getVisibility());
        assertEquals(View.VISIBLE, ((View) view(0, R.id.index_login_ll)).getVisibility());
        // Only the format of the calendar text is checked, four digits, then two and two, joined
        // by dots, because its value changes from day to day.
        assertTrue(text(R.id.solar_calendar_tv).matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        assertEquals("利率下行周期的资产配置", text(R.id.index_vision_title2));
        assertEquals("冬日暖茶品鉴", text(R.id.index_taste_title1));
        assertEquals(View.VISIBLE, ((View) view(0, R.id.viewpager)).getVisibility());

        // For a guest, a vision entry leads to registration rather than to the article, while the
        // login link opens LoginActivity.
        assertEquals(RegisterActivity.class.getName(),
                click(home, view(0, R.id.index_vision1)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(),
                click(home, view(0, R.id.index_login)).getComponent().getClassName());
    }

    @Test
    public void loggedInHomeOpensEachEntryWithItsPage() {
        HomeActivity home = logIn();
        String origin = server.origin();
        assertEquals(View.GONE, ((View) view(0, R.id.index_login_ll)).getVisibility());
        assertEquals("长青成长基金 · 股权投资", text(R.id.product_name_tv3));

        // The second product slot carries the second product's id and name, the stored auth flag
        // as isAuth and from_type "0". isAuth is compared with SPUtils, so the test follows
        // whatever logIn saved.
        Intent product = click(home, view(0, R.id.index_product2));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1002", product.getStringExtra("InvestProductId"));
        assertEquals("鑫享2号", product.getStringExtra("InvestProductName"));
        assertEquals(SPUtils.getString("auth"), product.getStringExtra("isAuth"));
        assertEquals("0", product.getStringExtra("from_type"));

        // Page addresses are built on server.origin(), so they follow whichever port the test
        // server got.
        Intent brand = click(home, view(0, R.id.title_img));
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(origin + "/page/brand", brand.getStringExtra("url"));
        assertEquals(AlmanacActivity.class.getName(),
                click(home, view(0, R.id.index_almanac)).getComponent().getClassName());

        ViewPager banners = view(0, R.id.viewpager);
        // The first banner child opens AdvertisementActivity. Building that activity from the same
        // intent checks that its WebView loads the first event page.
        Intent banner = click(home, banners.getChildAt(0));
        assertEquals(AdvertisementActivity.class.getName(), banner.getComponent().getClassName());
        AdvertisementActivity event = Robolectric.buildActivity(AdvertisementActivity.class, banner).setup().get();
        assertEquals(origin + "/page/event-1", shadowOf(event.mWebView).getLastLoadedUrl());

        // The vision entry passes its article address and isShare "1". The taste entry passes the
        // share image address built on the origin.
        Intent vision = click(home, view(0, R.id.index_vision2));
        assertEquals(VisionH5Activity.class.getName(), vision.getComponent().getClassName());
        assertEquals(origin + "/page/vision-02", vision.getStringExtra("articleUrl"));
        assertEquals("1", vision.getStringExtra("isShare"));
        Intent taste = click(home, view(0, R.id.index_taste1));
        assertEquals(TasteH5Activity.class.getName(), taste.getComponent().getClassName());
        assertEquals(origin + "/img/taste-01-share.png", taste.getStringExtra("tasteForwardImgUrl"));
    }

    @Test
    public void moreSwitchesToTheDiscoveryTabAndItsPage() {
        HomeActivity home = logIn();
        ((View) view(0, R.id.more_vision)).performClick();
        idle();
        // Index 1 of FragmentFactory holds the discovery tab. more_vision must show it and move
        // its pager to item 2. The home tab is then brought back through ll_mellaro, and
        // more_product moves the same pager to item 0.
        DiscoveryFragment discovery = (DiscoveryFragment) FragmentFactory.getFragment(1);
        assertFalse(discovery.isHidden());
        assertEquals(2, discovery.info_viewpager.getCurrentItem());
        home.findViewById(R.id.ll_mellaro).performClick();
        idle();
        ((View) view(0, R.id.more_product)).performClick();
        idle();
        assertEquals(0, discovery.info_viewpager.getCurrentItem());
    }

    @Test
    public void productSlotsFollowTheLengthOfEachRefresh() {
        HomeActivity home = logIn();
        // The products array is the server's live data, so editing it changes the next reply. The
        // clone keeps the full list so it can be restored.
        JSONArray products = server.data().array("products");
        JSONArray all = (JSONArray) products.clone();
        // Keeps only the first product, so the next refresh returns a one-product list and the
        // second slot must become unclickable.
        products.subList(1, products.size()).clear();
        SwipeToLoadLayout refresh = view(0, R.id.swipeToLoadLayout);
        // setRefreshing(true) starts a pull-to-refresh, and second() gives the request and its
        // reply time before the slot is checked.
        refresh.setRefreshing(true);
        second();
        assertFalse(((View) view(0, R.id.index_product2)).isClickable());

        // Restoring all products and refreshing again must make the second slot clickable and open
        // P1002. This shows the slots follow each reply rather than the first one.
        products.clear();
        products.addAll(all);
        refresh.setRefreshing(true);
        second();
        View second = view(0, R.id.index_product2);
        assertTrue(second.isClickable());
        assertEquals("P1002", click(home, second).getStringExtra("InvestProductId"));
    }

    @Test
    public void aHomeReplyWithoutProductsOrVisionsStillShowsItsTaste() {
        // taste and products are read once from the server data, so the reply built in every pass
        // reuses them.
        final JSONObject taste = server.data().array("taste").getJSONObject(0);
        final JSONArray products = server.data().array("products");
        // Each pass drops one of the two arrays from the app_1116 reply. The home tab must cope
        // with either key missing and still fill in the taste title.
        for (final String missing : new String[]{"productArray", "horizonArray"}) {
            server.route("GET", "v114/app_1116", r -> WealthServer.reply("200", new JSONObject()
                    .fluentPut("productArray", products).fluentPut("horizonArray", new JSONArray())
                    .fluentPut("taste", taste).fluentRemove(missing)));
            // Clearing the fragment cache makes the new HomeActivity build fresh fragments that
            // ask for home data again, instead of reusing those from the previous pass.
            FragmentFactory.cachesFragment.clear();
            Robolectric.buildActivity(HomeActivity.class).setup();
            idle();
            assertEquals("冬日暖茶品鉴", text(R.id.index_taste_title1));
        }
    }

    @Test
    public void theBannersStandStillWhileHomeIsAwayAndTurnAgainOnReturn() {
        ActivityController<HomeActivity> home = nextController(logIn("13800138000", "abc12345"), HomeActivity.class);
        idle();
        ViewPager banners = view(0, R.id.viewpager);
        // While paused, four seconds of main-looper time must leave the banner on the same item,
        // so the auto-scroll stops on pause.
        int shown = banners.getCurrentItem();
        home.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, banners.getCurrentItem());
        home.resume();
        idle();
        // After resume, three seconds move the banner exactly one item past the one shown then.
        shown = banners.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown + 1, banners.getCurrentItem());
        // the page asked again on resume is answered only once the screen is gone
        home.pause().resume();
        // Once the activity is destroyed, four more seconds must leave the banner where it was.
        // Scrolling must not restart even when the reply to the request sent on resume arrives
        // after the screen is gone.
        home.pause().stop().destroy();
        idle();
        shown = banners.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, banners.getCurrentItem());
    }
}
