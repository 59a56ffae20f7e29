/*
 * Checks, against the server's seeded data, that a wealth-tab row opens its latest report page and
 * the holding's detail screen, and that the detail screen shows a header followed by the product's
 * reports. Each report opens in WealthH5Activity, which loads a page path on the server's origin.
 * A second test starts the detail screen straight from an intent for another customer's order and
 * expects an empty list.
 */
package com.mellaro.wealth.wealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.WealthDetailActivity;
import com.mellaro.wealth.activity.WealthH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A holding's detail and its reports, opened from the wealth tab. */
public class WealthDetailTest extends WealthTest {

    @Test
    public void aHoldingShowsItsFiguresAndItsReportsOpen() {
        HomeActivity home = logIn("13800138000");
        ListView list = list(wealthTab(home).getView());
        // the row's latest report opens its page
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_item_wealth).performClick();
        // next idles the main looper, asserts that the started intent names WealthH5Activity, and
        // builds that screen from the intent.
        WealthH5Activity latest = next(home, WealthH5Activity.class);
        assertEquals("收益分配公告", text(latest.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals(server.origin() + "/page/wealth-report", shadowOf(latest.mWebView).getLastLoadedUrl());

        // With a null view, performItemClick still calls the list's item listener for position 0,
        // which opens the detail screen rather than the report.
        list.performItemClick(null, 0, 0);
        WealthDetailActivity detail = next(home, WealthDetailActivity.class);
        // Idles so the detail request's answer is handled before the adapter is read.
        idle();
        View head = detail.mListView.getAdapter().getView(0, null, detail.mListView);
        assertEquals("稳盈1号", detail.toolbarTitle.getText().toString());
        assertEquals("300", text(head, R.id.tv_wealth_detail_nature_one_value));
        assertEquals("已分配收益(万元)", text(head, R.id.tv_wealth_detail_nature_four));
        assertEquals("12.3", text(head, R.id.tv_wealth_detail_nature_four_value));
        assertEquals("固定收益", text(head, R.id.tv_wealth_detail_attribute_one_value));
        assertEquals("起投金额", text(head, R.id.tv_wealth_detail_attribute_four));
        assertEquals("100万", text(head, R.id.tv_wealth_detail_attribute_four_value));
        assertEquals(View.GONE, head.findViewById(R.id.rl_wealth_detail_five).getVisibility());
        // the header and the product's two reports; the second is a PDF
        assertEquals(3, detail.mListView.getCount());
        // Position 2 is the second report, the PDF one, yet it still opens in the H5 screen like
        // the first.
        detail.mListView.performItemClick(null, 2, 0);
        WealthH5Activity report = next(detail, WealthH5Activity.class);
        assertEquals("2026年第一季度报告", report.toolbarTitle.getText().toString());
        assertEquals(server.origin() + "/page/quarter-report", shadowOf(report.mWebView).getLastLoadedUrl());
    }

    @Test
    public void anotherCustomersOrderShowsNothing() {
        logIn("13800138000");
        // The intent pairs custId C1002 with order O5001 while 13800138000 is logged in.
        Intent intent = new Intent().putExtra("custId", "C1002").putExtra("InvestProductId", "P1001")
                .putExtra("orderId", "O5001");
        WealthDetailActivity detail = Robolectric.buildActivity(WealthDetailActivity.class, intent).setup().get();
        idle();
        // A count of zero means not even the header row is built for this order.
        assertEquals(0, detail.mListView.getCount());
    }
}
