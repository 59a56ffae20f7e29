/*
 * Exercises the planner's client list: paging through the planner's twelve clients ten at a time,
 * searching by name, and retrying a failed page. It also adds clients through the add form,
 * including ones the server already knows. clients() reaches the list from the dashboard and
 * returns its controller, so a test can pause and resume the screen to stand for coming back from
 * the form. The form is filled with type(), pick() and date() and sent through the toolbar via
 * menu(); the stored client is then read back with Planner.of(server).
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AddClientActivity;
import com.mellaro.wealth.activity.FinancialPlannerActivity;
import com.mellaro.wealth.activity.MyClientActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import server.Planner;

public class MyClientActivityTest extends PlannerTest {

    private static ActivityController<MyClientActivity> clients() {
        FinancialPlannerActivity dashboard = dashboard();
        dashboard.findViewById(R.id.financial_planner_my_client_ll).performClick();
        return nextController(dashboard, MyClientActivity.class);
    }

    @Test
    public void listsTheClientsByPagesAndSearchesThemByName() {
        MyClientActivity screen = clients().get();
        idle();
        assertEquals(10, list(screen).getCount());
        assertEquals("张伟", row(list(screen), 0, R.id.name_gender));
        assertEquals("合格投资者", row(list(screen), 0, R.id.type2));
        pull(screen, true);
        // The second page holds the other two of the twelve clients.
        assertEquals(12, list(screen).getCount());
        // the last page was the second: a third is empty
        pull(screen, true);
        assertEquals(12, list(screen).getCount());
        assertEquals(screen.getString(R.string.no_more_data), toast());

        type(screen, R.id.search_view, "王");
        // Typing into the search view filters by name, here down to the one client whose name
        // contains 王.
        assertEquals(1, list(screen).getCount());
        assertEquals("王芳", row(list(screen), 0, R.id.name_gender));
        // another planner's client is not found
        type(screen, R.id.search_view, "郑洁");
        assertEquals(0, list(screen).getCount());
        // Cancelling the search reloads the first page, so the count is ten again, not twelve.
        screen.findViewById(R.id.cancel).performClick();
        idle();
        assertEquals(10, list(screen).getCount());
    }

    @Test
    public void aFailedLoadMoreIsToldAndAsksThatPageAgain() {
        MyClientActivity screen = clients().get();
        idle();
        serverDown(true);
        // While the server is down the load-more request fails, and the rows already shown stay.
        pull(screen, true);
        serverDown(false);
        assertEquals(screen.getString(R.string.network_is_error), toast());
        assertEquals(10, list(screen).getCount());
        // The retry asks for the same second page, reaching twelve rows.
        pull(screen, true);
        assertEquals(12, list(screen).getCount());
    }

    @Test
    public void anAddedClientIsSavedAndHeadsTheListOnReturn() {
        ActivityController<MyClientActivity> controller = clients();
        MyClientActivity screen = controller.get();
        // Loads the second page first, so the list holds twelve rows before the form opens; the
        // later resume must not add that page again.
        pull(screen, true);
        menu(screen);
        AddClientActivity add = next(screen, AddClientActivity.class);
        type(add, R.id.name_et, "钱多多");
        type(add, R.id.phone_et, "13900009999");
        add.findViewById(R.id.gender_setting).performClick();
        // Index 1 of the gender picker is 女, as the gender text assertion below confirms.
        pick(1);
        add.findViewById(R.id.card_type_setting).performClick();
        pick(1);
        // Entered in lower case; the server stores it upper-cased as E7654321.
        type(add, R.id.idNo_et, "e7654321");
        add.findViewById(R.id.birthday_setting).performClick();
        // DatePicker months count from zero, so month 2 is March and the saved birthday reads
        // 1990.03.05.
        date(1990, 2, 5);
        type(add, R.id.address_et, "北京市东城区王府井大街1号");
        assertEquals("女", text(add, R.id.gender_tv));
        assertEquals("护照", text(add, R.id.card_type_tv));
        menu(add);
        assertTrue(add.isFinishing());
        assertEquals(add.getString(R.string.save_success), toast());

        JSONObject saved = Planner.of(server).clientByPhone("13900009999");
        assertEquals("S2001", saved.getString("salesId"));
        assertEquals("女", saved.getString("custSex"));
        assertEquals("02", saved.getString("certificateTypeCode"));
        assertEquals("E7654321", saved.getString("certificate"));
        assertEquals("1990.03.05", saved.getString("birthday"));

        // back on the list: the first page again, not the second page added twice
        controller.pause().resume();
        idle();
        // Only the first page is shown again, ten rows, with the new client at its head.
        assertEquals(10, list(screen).getCount());
        assertEquals("钱多多", row(list(screen), 0, R.id.name_gender));
    }

    @Test
    public void aClientWithAKnownPhoneOrIdNumberExists() {
        MyClientActivity screen = clients().get();
        menu(screen);
        AddClientActivity add = next(screen, AddClientActivity.class);
        type(add, R.id.name_et, "王芳");
        // This phone belongs to an existing client, so saving is refused with cust_exist.
        type(add, R.id.phone_et, "13900001002");
        menu(add);
        assertEquals(add.getString(R.string.cust_exist), toast());
        type(add, R.id.phone_et, "13900008888");
        // A new phone with an id number already on file is refused the same way; the form stays
        // open and nothing is stored.
        type(add, R.id.idNo_et, "110105198811023326");
        menu(add);
        assertEquals(add.getString(R.string.cust_exist), toast());
        assertFalse(add.isFinishing());
        assertEquals(null, Planner.of(server).clientByPhone("13900008888"));
    }
}
