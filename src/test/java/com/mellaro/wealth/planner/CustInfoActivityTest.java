/*
 * Opens a client from the planner dashboard's client list and checks the detail screen. It also
 * covers the call dialog, the deals, companies and verification page the detail leads to, and
 * paging of the deals under refresh and network failure. A last test saves an edit back to the
 * server. client(position) is the shared entry: it opens MyClientActivity, taps the row and
 * returns the CustInfoActivity controller after idle. Tests that need to pause and resume the
 * detail screen drive it through that controller.
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.BargainRecordActivity;
import com.mellaro.wealth.activity.CustInfoActivity;
import com.mellaro.wealth.activity.InvestorCompanyActivity;
import com.mellaro.wealth.activity.InvestorVerifyDetailsH5Activity;
import com.mellaro.wealth.activity.MyClientActivity;
import com.mellaro.wealth.activity.UpdateCustomerInfoActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Orders;
import server.Planner;

public class CustInfoActivityTest extends PlannerTest {

    /** The client in the list's row at the position, opened from the dashboard's client list. */
    private static ActivityController<CustInfoActivity> client(int position) {
        // The two idle calls let the client list load, and then the client's detail arrive, before
        // the controller is handed back.
        MyClientActivity clients = open(dashboard(), R.id.financial_planner_my_client_ll, MyClientActivity.class);
        idle();
        shadowOf(list(clients)).performItemClick(position);
        ActivityController<CustInfoActivity> info = nextController(clients, CustInfoActivity.class);
        idle();
        return info;
    }

    @Test
    public void showsTheClientWithItsDealsCompaniesCallAndVerification() {
        CustInfoActivity info = client(1).get();
        assertEquals("王芳", text(info, R.id.name_tv));
        // The phone is shown masked, while the dial intent below carries the full number.
        assertEquals("139****1002", text(info, R.id.phone_tv));
        assertEquals("女", text(info, R.id.gender_tv));
        assertEquals("身份证", text(info, R.id.card_type_tv));
        assertEquals("2", text(info, R.id.trade_record_tv));

        info.findViewById(R.id.phone_tv).performClick();
        // The call dialog must be confirmed with yes before ACTION_DIAL is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001002", dial.getDataString());

        BargainRecordActivity deals = open(info, R.id.trade_record, BargainRecordActivity.class);
        idle();
        ListView list = list(deals);
        assertEquals(3, list.getCount());
        assertEquals("鑫享2号", row(list, 0, R.id.tv_product_name));
        assertEquals("安泰3号", row(list, 1, R.id.tv_product_name));

        InvestorCompanyActivity companies = open(info, R.id.company, InvestorCompanyActivity.class);
        idle();
        ListView companyList = companies.findViewById(R.id.investor_company_lv);
        assertEquals(2, companyList.getCount());
        assertEquals("海淀智联投资有限公司", row(companyList, 0, R.id.item_company_name_tv));

        InvestorVerifyDetailsH5Activity verify = open(info, R.id.investor_verify, InvestorVerifyDetailsH5Activity.class);
        // The verification address is built from salesId, custId and the phone, with an empty
        // userId for this client.
        assertEquals(server.origin() + "/page/investor-verify?salesId=S2001&custId=C1002&custPhone=13900001002&userId=",
                shadowOf(verify.mWebView).getLastLoadedUrl());
    }

    @Test
    public void dealsRefreshedWhileLoadingMoreAreNotAddedTwice() {
        BargainRecordActivity deals = open(client(1).get(), R.id.trade_record, BargainRecordActivity.class);
        idle();
        ((SwipeToLoadLayout) deals.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        pull(deals, true);
        assertEquals(3, list(deals).getCount());
    }

    @Test
    public void aFailedLoadMoreShowsTheNetworkPanelWhoseRetryShowsTheDealsAgain() {
        // 王芳's two deals six times over: a page of ten and one of two
        final List<JSONObject> many = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            many.addAll(Orders.of(server).ofCustomers("C1002"));
        }
        // app_1113 is routed to page through the twelve deals, so the first load shows ten.
        server.route("GET", "v114/app_1113", r -> Orders.page(many, r.get("page")));
        BargainRecordActivity deals = open(client(1).get(), R.id.trade_record, BargainRecordActivity.class);
        idle();
        assertEquals(10, list(deals).getCount());
        // With the server down the load-more fails and the network panel shows. Tapping the panel
        // retries and brings back the content with the last two deals and the no-more row.
        serverDown(true);
        pull(deals, true);
        serverDown(false);
        assertEquals(View.VISIBLE, deals.findViewById(R.id.network_rl).getVisibility());
        deals.findViewById(R.id.network_rl).performClick();
        idle();
        assertEquals(View.GONE, deals.findViewById(R.id.network_rl).getVisibility());
        assertEquals(View.VISIBLE, deals.findViewById(R.id.content_rl).getVisibility());
        // the two and the "no more" row
        assertEquals(13, list(deals).getCount());

        // offline once more, past the last page: the retry has no page to ask and shows the deals again
        offline(true);
        pull(deals, true);
        offline(false);
        deals.findViewById(R.id.network_rl).performClick();
        idle();
        assertEquals(View.GONE, deals.findViewById(R.id.network_rl).getVisibility());
        assertEquals(View.VISIBLE, deals.findViewById(R.id.content_rl).getVisibility());
        // The retry shows the no-more-data toast, since no page is left to ask for.
        assertEquals(deals.getString(R.string.no_more_data), toast());
    }

    @Test
    public void aClientWithoutCompaniesShowsNoMoreData() {
        // The client at position 2 has no companies, so opening them only toasts no-more-data.
        CustInfoActivity info = client(2).get();
        assertEquals("刘洋", text(info, R.id.name_tv));
        open(info, R.id.company, InvestorCompanyActivity.class);
        idle();
        assertEquals(info.getString(R.string.no_more_data), toast());
    }

    @Test
    public void anEditedClientShowsTheChangeOnReturn() {
        ActivityController<CustInfoActivity> controller = client(1);
        // menu triggers the toolbar action: on the detail screen it opens the edit screen, and on
        // the edit screen it saves.
        menu(controller.get());
        UpdateCustomerInfoActivity edit = next(controller.get(), UpdateCustomerInfoActivity.class);
        idle();
        assertEquals("13900001002", text(edit, R.id.phone_et));
        type(edit, R.id.address_et, "北京市海淀区知春路1号");
        edit.findViewById(R.id.birthday_setting).performClick();
        // The picker's months count from zero, so the month passed here shows one higher on the
        // detail.
        date(1988, 10, 3);
        menu(edit);
        assertEquals(edit.getString(R.string.save_success), toast());
        assertTrue(edit.isFinishing());
        // the gender was not picked again: it is sent as shown and stays as it was
        assertEquals("女", Planner.of(server).clientByPhone("13900001002").getString("custSex"));

        // Pausing and resuming makes the detail load the client again, so the edited address and
        // birthday show and the gender stays as it was.
        controller.pause().resume();
        idle();
        assertEquals("北京市海淀区知春路1号", text(controller.get(), R.id.recipient_address_tv));
        assertEquals("1988.11.03", text(controller.get(), R.id.birthday_tv));
        assertEquals("女", text(controller.get(), R.id.gender_tv));
    }
}
