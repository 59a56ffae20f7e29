/*
 * Opens the planner's event management from the dashboard and filters its list by search text. It
 * then opens one event in FinancialPlannerH5Activity and exercises the JavaScript bridge
 * registered on its WebView. Each bridge method is fetched with getDeclaredMethod and made
 * accessible before invoke. Whether the bridge hands out the certificate depends on the page last
 * started in the WebView.
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.ActMangActivity;
import com.mellaro.wealth.activity.FinancialPlannerH5Activity;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;

import java.lang.reflect.Method;

public class ActMangActivityTest extends PlannerTest {

    @Test
    public void searchesTheEventsAndOpensOneWithItsBridge() throws Exception {
        ActMangActivity events = open(dashboard(), R.id.financial_planner_activity_manage_ll, ActMangActivity.class);
        idle();
        // Four events show with no filter. A matching search keeps one row, a search with no match
        // keeps none, and cancel clears the filter before the row tap.
        assertEquals(4, list(events).getCount());
        type(events, R.id.search_view, "高尔夫");
        ListView list = list(events);
        assertEquals(1, list.getCount());
        assertEquals("会员专属，携伴参加", row(list, 0, R.id.description_tv));
        type(events, R.id.search_view, "音乐会");
        assertEquals(0, list(events).getCount());
        events.findViewById(R.id.cancel).performClick();
        idle();

        // Item 1 opens the second event, and its page address carries the event id and the
        // planner's salesId as query parameters.
        shadowOf(list(events)).performItemClick(1);
        FinancialPlannerH5Activity page = next(events, FinancialPlannerH5Activity.class);
        assertEquals(server.origin() + "/page/activity?activityId=A3002&salesId=S2001",
                shadowOf(page.mWebView).getLastLoadedUrl());
        Object bridge = shadowOf(page.mWebView).getJavascriptInterface("FinancialPlanner");
        Method para = bridge.getClass().getDeclaredMethod("financialPlannerParaH5");
        para.setAccessible(true);
        // While the event page is current, the bridge returns the certificate JSON stored in
        // preferences.
        assertNotNull(para.invoke(bridge));
        assertEquals(SPUtils.getString("certificateJson"), para.invoke(bridge));
        // a page of another origin reached from the event page gets nothing
        shadowOf(page.mWebView).getWebViewClient().onPageStarted(page.mWebView, "http://other.example/page", null);
        assertNull(para.invoke(bridge));
        // The bridge's finish method finishes the page's activity.
        Method finish = bridge.getClass().getDeclaredMethod("finishFinancialPlannerH5Activity");
        finish.setAccessible(true);
        finish.invoke(bridge);
        assertTrue(page.isFinishing());
    }
}
