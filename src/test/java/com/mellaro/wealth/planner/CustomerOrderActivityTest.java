/*
 * Drives the planner's order list, reached from the dashboard's tag entry, against the test server
 * and checks its rows, its paging and how it handles odd replies. Each test opens the screen
 * through open() and lets it load with idle(). It then reads rows through list() and row(), or
 * pulls with pull(). Some tests first change what the server holds, or reroute the app_1118
 * request so that a page fails, doubles or comes back without its fields.
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.CustomerOrderActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.Orders;
import server.WealthServer;

public class CustomerOrderActivityTest extends PlannerTest {

    @Test
    public void listsThePlannersOrdersAndEndsWithTheLastPage() {
        CustomerOrderActivity orders = open(dashboard(), R.id.financial_planner_tag_ll, CustomerOrderActivity.class);
        idle();
        // S2001's nine orders in data.json fit on one page, which ends with the "no more" row
        ListView list = list(orders);
        assertEquals(10, list.getCount());
        assertEquals("稳盈1号", row(list, 0, R.id.tv_product_name));
        assertEquals("300", row(list, 0, R.id.tv_product_nature_one_value));
        // Position 9 is the footer row, whose view type 1 sets it apart from the order rows before
        // it.
        assertEquals(1, list.getAdapter().getItemViewType(9));
        // Loading more after the last page adds no rows and only toasts no_more_data.
        pull(orders, true);
        assertEquals(orders.getString(R.string.no_more_data), toast());
        assertEquals(10, list(orders).getCount());
    }

    @Test
    public void anOrderWithoutAValidityStateIsListed() {
        // Drops the field from the stored order before the screen loads, so the first request
        // already gets an order without it; the count still holds all nine orders plus the footer.
        Orders.of(server).find("O5001").remove("validState");
        CustomerOrderActivity orders = open(dashboard(), R.id.financial_planner_tag_ll, CustomerOrderActivity.class);
        idle();
        assertEquals(10, list(orders).getCount());
        assertEquals("稳盈1号", row(list(orders), 0, R.id.tv_product_name));
    }

    @Test
    public void aFailedLoadMoreIsToldAndAsksThatPageAgain() {
        // S2001's orders twice over: a page of ten and one of eight
        final List<JSONObject> twice = new ArrayList<>(Orders.of(server).ofSales("S2001"));
        // Copying before addAll appends exactly the nine original orders, giving eighteen that
        // Orders.page cuts into pages by the request's page parameter.
        twice.addAll(new ArrayList<>(twice));
        server.route("GET", "v114/app_1118", r -> Orders.page(twice, r.get("page")));
        CustomerOrderActivity orders = open(dashboard(), R.id.financial_planner_tag_ll, CustomerOrderActivity.class);
        idle();
        assertEquals(10, list(orders).getCount());
        // The load-more request made while the server is down fails; bringing the server back
        // before the next pull lets the retry reach it.
        serverDown(true);
        pull(orders, true);
        serverDown(false);
        assertEquals(orders.getString(R.string.network_is_error), toast());
        // The retry asks again for the page that failed, so its eight orders follow the first ten:
        // 10 + 8 + 1 footer = 19.
        pull(orders, true);
        // the eight and the "no more" row
        assertEquals(19, list(orders).getCount());
    }

    @Test
    public void repliesWithoutStateOrListAreNotTakenForAFailure() {
        // The first page comes back with a data object but no state or list field.
        server.route("GET", "v114/app_1118", r -> new JSONObject().fluentPut("data", new JSONObject()));
        CustomerOrderActivity orders = open(dashboard(), R.id.financial_planner_tag_ll, CustomerOrderActivity.class);
        idle();
        server.route("GET", "v114/app_1118", r -> WealthServer.reply("200", new JSONObject())
                .fluentPut("totalCount", "0").fluentPut("currentPage", "1"));
        // A refresh then receives a 200 reply with a total of 0; it empties the list and raises no
        // network error toast.
        pull(orders, false);
        assertEquals(0, list(orders).getCount());
        assertNotEquals(orders.getString(R.string.network_is_error), toast());
    }
}
