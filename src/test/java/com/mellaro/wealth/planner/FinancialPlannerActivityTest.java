/*
 * Checks the planner dashboard: the route to it from the Mine tab of the home screen, the figures
 * it shows, what it writes to SPUtils, and the screen each of its entries starts. The first test
 * walks the whole route from logIn(). The second uses dashboard() and opens each entry in turn
 * with open(), checking only on the name card the URL its web view loads.
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.ActMangActivity;
import com.mellaro.wealth.activity.CustomerOrderActivity;
import com.mellaro.wealth.activity.FinancialPlannerActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.MyClientActivity;
import com.mellaro.wealth.activity.NameCardActivity;
import com.mellaro.wealth.activity.ProductAppointmentActivity;
import com.mellaro.wealth.model.Certificate;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;

public class FinancialPlannerActivityTest extends PlannerTest {

    @Test
    public void plannerOpensTheDashboardFromTheMineTabAndSeesItsNumbers() {
        HomeActivity home = next(logIn(), HomeActivity.class);
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        // The dashboard is started by the planner entry on the Mine tab, so the tab click and
        // idle() must come first.
        FinancialPlannerActivity dashboard = open(home, R.id.ll_financial_planner, FinancialPlannerActivity.class);
        idle();
        // 12 clients and nine orders (2450万) of S2001 in data.json, 6 met this year
        assertEquals("12", text(dashboard, R.id.financial_planner_total_customer_tv));
        assertEquals("2450万", text(dashboard, R.id.financial_planner_manage_assets_character_tv));
        assertEquals("6", text(dashboard, R.id.financial_planner_attend_meeting_number_of_peopler_tv));
        // kept as written: the certificate types for the client forms, and the clients' ids
        assertEquals("身份证", JSON.parseArray(SPUtils.getString("certificateJson"), Certificate.class)
                .get(0).getCertificateTypeDesc());
        // The stored ids are joined by commas in client order, so only the start of the string is
        // pinned.
        assertTrue(SPUtils.getString("custIds").startsWith("C1001,C1002,"));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        FinancialPlannerActivity dashboard = dashboard();
        open(dashboard, R.id.financial_planner_my_client_ll, MyClientActivity.class);
        open(dashboard, R.id.financial_planner_activity_manage_ll, ActMangActivity.class);
        open(dashboard, R.id.financial_planner_product_appointment_ll, ProductAppointmentActivity.class);
        open(dashboard, R.id.financial_planner_tag_ll, CustomerOrderActivity.class);
        // open() returns the activity started from the dashboard, so each of these lines fails if
        // its entry starts a different screen.
        NameCardActivity card = open(dashboard, R.id.financial_planner_name_card_iv, NameCardActivity.class);
        // The URL joins the server origin with the logged-in planner's user id and sales id.
        assertEquals(server.origin() + "/page/qr-code?userId=U2001&salesId=S2001",
                shadowOf(card.mWebView).getLastLoadedUrl());
    }
}
