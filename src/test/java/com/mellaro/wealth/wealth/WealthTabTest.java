/*
 * Checks that the wealth tab's fragment class follows the kinds of wealth the server's account
 * holds at login: personal, both family and organisation (a multi page with two tabs), either one
 * alone, or none. The tests change the server account's family and org arrays in place between
 * logins, so each later login in the same test sees the changed data. Other tests cover ten-row
 * paging, a refresh that returns to the first page, error toasts while the server is down, and an
 * offline load more recovered through the network panel's retry.
 */
package com.mellaro.wealth.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.mellaro.wealth.R;
import com.mellaro.wealth.fragment.FamilyWealthFragment;
import com.mellaro.wealth.fragment.MultiWealthFragment;
import com.mellaro.wealth.fragment.NoWealthFragment;
import com.mellaro.wealth.fragment.OrgWealthFragment;
import com.mellaro.wealth.fragment.PersonalWealthFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Accounts;

/** The wealth tab: its page follows the kinds of wealth the server holds for the user at login. */
public class WealthTabTest extends WealthTest {

    /**
     * Returns the first child fragment of the multi page that is an instance of type, and fails
     * the test when none is attached.
     */
    private static <T extends Fragment> T page(Fragment multi, Class<T> type) {
        for (Fragment f : multi.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void eachKindOfWealthChoosesItsPage() {
        Fragment personal = wealthTab(logIn("13800138000"));
        assertTrue(personal instanceof PersonalWealthFragment);
        ListView list = list(personal.getView());
        // two orders and the end row
        assertEquals(3, list.getCount());
        assertEquals("稳盈1号", row(list, 0, R.id.tv_product_name));
        // The header total, 600, is read from the fragment's view, not from a list row.
        assertEquals("600", text(personal.getView(), R.id.tv_wealth_total_property));

        Fragment multi = wealthTab(logIn("13500135000"));
        assertTrue(multi instanceof MultiWealthFragment);
        TabLayout tabs = multi.getView().findViewById(R.id.wealth_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("家庭财富", tabs.getTabAt(0).getText().toString());
        assertEquals("机构财富", tabs.getTabAt(1).getText().toString());

        // the back office changes what the customer has; the next login shows it
        Accounts.Account qian = server.accounts().find("13500135000");
        // The org array is cloned before it is cleared so it can be put back for the next case.
        JSONArray orgs = (JSONArray) qian.org.clone();
        qian.org.clear();
        // Org emptied and family kept: the family page alone is chosen.
        assertTrue(wealthTab(logIn("13500135000")) instanceof FamilyWealthFragment);
        qian.org.addAll(orgs);
        // Org restored and family emptied: the organisation page alone is chosen.
        qian.family.clear();
        assertTrue(wealthTab(logIn("13500135000")) instanceof OrgWealthFragment);
        qian.org.clear();
        // Both arrays empty: the empty page is chosen, and its first child holds the message text.
        Fragment none = wealthTab(logIn("13500135000"));
        assertTrue(none instanceof NoWealthFragment);
        assertEquals("您还没有财富", ((TextView) ((ViewGroup) none.getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void theListsPageByTenAndRefreshFromTheFirstPage() {
        Fragment multi = wealthTab(logIn("13500135000"));
        FamilyWealthFragment family = page(multi, FamilyWealthFragment.class);
        ListView familyList = list(family.getView());
        // 王芳's two orders; 赵敏's are not counted while she joins under review
        assertEquals(3, familyList.getCount());
        assertEquals("鑫享2号", row(familyList, 0, R.id.tv_product_name));
        assertEquals("安泰3号", row(familyList, 1, R.id.tv_product_name));
        assertEquals("700", text(family.getView(), R.id.tv_wealth_total_property));

        OrgWealthFragment org = page(multi, OrgWealthFragment.class);
        // The organisation list starts with ten rows, one page, while its total covers every
        // order.
        assertEquals(10, list(org.getView()).getCount());
        assertEquals("6600", text(org.getView(), R.id.tv_wealth_total_property));
        // Loading more grows the list from 10 to 12 rows; the next load more finds no page left
        // and only toasts.
        pull(org, true);
        assertEquals(12, list(org.getView()).getCount());
        pull(org, true);
        assertEquals(org.getString(R.string.no_more_data), toast());
        // A refresh asks for the first page again, so the list drops back to 10 rows.
        pull(org, false);
        assertEquals(10, list(org.getView()).getCount());
    }

    @Test
    public void aFailedRequestIsToldAndTheFailedPageAskedAgain() {
        Fragment personal = wealthTab(logIn("13800138000"));
        serverDown(true);
        pull(personal, false);
        assertEquals(personal.getString(R.string.network_is_error), toast());
        serverDown(false);

        Fragment multi = wealthTab(logIn("13500135000"));
        FamilyWealthFragment family = page(multi, FamilyWealthFragment.class);
        OrgWealthFragment org = page(multi, OrgWealthFragment.class);
        serverDown(true);
        // Resetting the toasts keeps an earlier toast from passing for this request's error.
        ShadowToast.reset();
        pull(family, false);
        assertEquals(family.getString(R.string.network_is_error), toast());
        ShadowToast.reset();
        pull(org, true);
        assertEquals(org.getString(R.string.network_is_error), toast());
        serverDown(false);
        // Once the server is back, loading more gives 12 rows, so the page that failed is asked
        // for again rather than skipped.
        pull(org, true);
        assertEquals(12, list(org.getView()).getCount());
    }

    @Test
    public void aLoadMoreOfflineShowsTheListAgainOnceTheRetryAnswers() {
        // lists of one page: the retry has no page left to ask
        Fragment personal = wealthTab(logIn("13800138000"));
        loadMoreOfflineAndRetry(personal, false);
        assertEquals(3, list(personal.getView()).getCount());
        Fragment multi = wealthTab(logIn("13500135000"));
        FamilyWealthFragment family = page(multi, FamilyWealthFragment.class);
        loadMoreOfflineAndRetry(family, false);
        assertEquals(3, list(family.getView()).getCount());

        // a failed retry asks the organisation's second page again at the next retry
        OrgWealthFragment org = page(multi, OrgWealthFragment.class);
        // With true, the first tap on the network panel runs while the server is down and toasts
        // an error; the second tap reaches the server.
        loadMoreOfflineAndRetry(org, true);
        // Twelve rows show that the second page arrived on the retry that followed the failed one.
        assertEquals(12, list(org.getView()).getCount());
    }
}
