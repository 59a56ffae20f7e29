/*
 * Tests the discovery tab of HomeActivity and its three pages, invest, taste and vision, each a
 * list that loads 10 rows from the server replacement and more on load-more. page logs in,
 * switches to the tab and the page, and finds that page's child fragment. list, row, loadMore and
 * clickRow then read the adapter, trigger paging, and catch the activity a row starts. The tests
 * cover paging to the end, empty data, a stale auth value, failed load-more with retries, and
 * replies that lack fields.
 */
package com.mellaro.wealth.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginPasswordActivity;
import com.mellaro.wealth.activity.ProductDetailActivity;
import com.mellaro.wealth.activity.TasteH5Activity;
import com.mellaro.wealth.activity.VisionH5Activity;
import com.mellaro.wealth.factory.FragmentFactory;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.WealthServer;

/** The discovery tab: products, taste and vision articles, paged by 10 from the server. */
public class DiscoveryFragmentTest extends LoggedInTest {

    /**
     * Set by page and read by clickRow and the assertions, so page is called first in each test.
     */
    private HomeActivity home;

    /** Logs in, opens the discovery tab at the given page and returns that page's fragment. */
    private Fragment page(int position) {
        home = logIn();
        home.findViewById(R.id.ll_discovery).performClick();
        idle();
        // FragmentFactory hands out cached fragments, and index 1 is the discovery tab just
        // opened.
        DiscoveryFragment discovery = (DiscoveryFragment) FragmentFactory.getFragment(1);
        discovery.info_viewpager.setCurrentItem(position);
        idle();
        // Page position 0, 1 or 2 selects the fragment class to look for. Any other position
        // throws ArrayIndexOutOfBoundsException.
        Class<?> type = new Class<?>[]{InvestFragment.class, TasteFragment.class, VisionFragment.class}[position];
        // The view pager can hold neighbouring pages as child fragments too, so the wanted page is
        // found by its type.
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.swipe_target);
    }

    /**
     * Starting load-more on the swipe layout sends the next page request, and second() runs before
     * the list is read.
     */
    private static void loadMore(Fragment page) {
        ((SwipeToLoadLayout) page.getView().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        second();
    }

    private static String row(ListView list, int position, int textId) {
        // A fresh row view is built from the adapter, so any position can be read whether or not
        // it is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private Intent clickRow(ListView list, int position) {
        // Clicks by adapter position with no row view. Any activity the click starts is read from
        // home.
        list.performItemClick(null, position, 0);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void productsPageByTenUntilTheLastPage() {
        Fragment invest = page(0);
        ListView list = list(invest);
        // The first page has 10 rows. The data set holds 12 products, so one load-more adds the
        // last 2 and the next finds nothing more.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("稳盈1号", row(list, 0, R.id.tv_invest_pro_name));
        // the list comes with a new token, which the app keeps and the server accepts
        assertTrue(server.accounts().find("13800138000").tokens.contains(SPUtils.getString("token")));

        loadMore(invest);
        assertEquals(12, list.getAdapter().getCount());
        loadMore(invest);
        assertEquals(home.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());
        // Position 11 is the last row, product P1012.
        Intent detail = clickRow(list, 11);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1012", detail.getStringExtra("InvestProductId"));
    }

    @Test
    public void emptyListsShowTheEmptyPanel() {
        // Emptying the server's product and vision arrays makes the first request return no rows.
        server.data().array("products").clear();
        server.data().array("vision").clear();
        assertEquals(View.VISIBLE, page(0).getView().findViewById(R.id.empty_rl).getVisibility());
        DiscoveryFragment discovery = (DiscoveryFragment) FragmentFactory.getFragment(1);
        discovery.info_viewpager.setCurrentItem(2);
        idle();
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof VisionFragment) {
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.empty_rl).getVisibility());
                return;
            }
        }
        throw new AssertionError("no vision page");
    }

    @Test
    public void aStaleAuthSendsTheUserToUnlock() {
        Fragment invest = page(0);
        // Replacing the stored auth value makes the next refresh fail. The app then opens
        // LoginPasswordActivity and finishes home.
        SPUtils.putString("auth", "stale");
        ((SwipeToLoadLayout) invest.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        idle();
        assertEquals(LoginPasswordActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void tasteArticlesPageAndOpenWithTheirShareData() {
        Fragment taste = page(1);
        ListView list = list(taste);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("冬日暖茶品鉴", row(list, 0, R.id.tv_taste_title));
        // Row 1 uses another row layout, so its title sits under a different view id.
        assertEquals("威士忌的年份密码", row(list, 1, R.id.tv_taste_type_two_title));
        loadMore(taste);
        assertEquals(12, list.getAdapter().getCount());
        loadMore(taste);
        assertEquals(home.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());

        Intent article = clickRow(list, 11);
        assertEquals(TasteH5Activity.class.getName(), article.getComponent().getClassName());
        // Row 11 opens taste-12 with its forward title and its share flag.
        assertEquals(server.origin() + "/page/taste-12", article.getStringExtra("articleUrl"));
        assertEquals("家居艺术陈设", article.getStringExtra("tasteForwardTitle"));
        assertEquals("0", article.getStringExtra("tasteisShare"));
    }

    @Test
    public void visionArticlesOpenWithTheirShareData() {
        ListView list = list(page(2));
        assertEquals(10, list.getAdapter().getCount());
        // Row 2, the third article, opens vision-03, with the same URL as article and forward
        // link.
        assertEquals("家族信托的五个误区", row(list, 2, R.id.vision_item_title));
        Intent article = clickRow(list, 2);
        assertEquals(VisionH5Activity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.origin() + "/page/vision-03", article.getStringExtra("articleUrl"));
        assertEquals(server.origin() + "/page/vision-03", article.getStringExtra("forwardUrl"));
        assertEquals("研究观点：家族信托的五个误区", article.getStringExtra("forwardDesc"));
    }

    @Test
    public void aFailedLoadMoreIsToldAndTheSamePageAskedAgain() {
        for (int position = 0; position < 3; position++) {
            // The cache is cleared each round, so page builds fresh fragments instead of reusing
            // the previous round's lists.
            FragmentFactory.cachesFragment.clear();
            Fragment page = page(position);
            serverDown(true);
            loadMore(page);
            // A failed load-more shows network_is_error. The retry after the server is back must
            // ask for the same second page and reach 12 rows.
            assertEquals(home.getString(R.string.network_is_error), toast());
            serverDown(false);
            loadMore(page);
            assertEquals(12, list(page).getAdapter().getCount());
        }
    }

    @Test
    public void aLoadMoreOfflineShowsTheListAgainOnceTheRetryLoads() {
        for (int position = 0; position < 3; position++) {
            FragmentFactory.cachesFragment.clear();
            Fragment page = page(position);
            // a retry that fails asks the same page at the next retry
            loadMoreOfflineAndRetry(page, true);
            assertEquals(12, list(page).getAdapter().getCount());
            // past the last page the retry has nothing to load and shows the list again
            loadMoreOfflineAndRetry(page, false);
            assertEquals(12, list(page).getAdapter().getCount());
        }
    }

    @Test
    public void productRepliesWithoutStateOrDataLeaveTheList() {
        Fragment invest = page(0);
        // The refresh first gets a reply with neither state nor data.
        server.route("GET", "v114/app_1112", r -> new JSONObject());
        ((SwipeToLoadLayout) invest.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        second();
        // The load-more then gets a 200 state with paging counts but no data array.
        server.route("GET", "v114/app_1112", r -> WealthServer.reply("200")
                .fluentPut("totalCount", "12").fluentPut("currentPage", "2"));
        loadMore(invest);
        // Neither reply changes the first 10 rows, and neither is reported as a network error.
        assertEquals(10, list(invest).getAdapter().getCount());
        assertNotEquals(home.getString(R.string.network_is_error), toast());
    }
}
