/*
 * Books an appointment through the planner's product list, appointment management and add form. It
 * then opens the message list from a fresh HomeActivity and checks that the booked and effective
 * messages each open the detail of their own product. The local open overloads PlannerTest's open:
 * it taps a message row through MessageActivityTest.tap and returns the detail screen started from
 * it. The detail's button then leads to the appointments of the booked product.
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AddProductAppointmentActivity;
import com.mellaro.wealth.activity.AppointmentManageActivity;
import com.mellaro.wealth.activity.AppointmentMessageDetailActivity;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.MessageActivity;
import com.mellaro.wealth.activity.MessageActivityTest;
import com.mellaro.wealth.activity.ProductAppointmentActivity;
import com.mellaro.wealth.model.Product;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The planner's appointment messages (types 8 and 9): a booked appointment makes one, and each
 * opens the detail of its own product, whose button leads to that product's appointments.
 */
public class AppointmentMessageTest extends PlannerTest {

    private static AppointmentMessageDetailActivity open(MessageActivity screen, int position) {
        MessageActivityTest.tap(screen, position);
        return next(screen, AppointmentMessageDetailActivity.class);
    }

    @Test
    public void aBookedAppointmentMessageOpensTheTappedRowsProduct() {
        ProductAppointmentActivity products = open(dashboard(), R.id.financial_planner_product_appointment_ll,
                ProductAppointmentActivity.class);
        idle();
        // The first product row opens its appointment management, and the add button there opens
        // the form.
        shadowOf(list(products)).performItemClick(0);
        AppointmentManageActivity manage = next(products, AppointmentManageActivity.class);
        AddProductAppointmentActivity add = open(manage, R.id.appointment_manage_add_appointment_btn,
                AddProductAppointmentActivity.class);
        idle();
        add.findViewById(R.id.add_appointment_manage_select_client_iv).performClick();
        // pick(1) chooses from the client picker, the amount is typed and submitted, and idle lets
        // the booking reach the server before the messages are read.
        pick(1);
        type(add, R.id.add_appointment_manage_input_money_et, "800");
        add.findViewById(R.id.add_appointment_manage_submit_btn).performClick();
        idle();

        // A new HomeActivity is built so that the message list is loaded after the booking exists.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MessageActivity screen = MessageActivityTest.messages(home).get();
        // the new type 8 message first, then the back office's type 9 notice of another product
        AppointmentMessageDetailActivity booked = open(screen, 0);
        assertEquals("预约单已生成", text(booked, R.id.toolbar_title));
        assertEquals("稳盈1号", text(booked, R.id.appointment_message_detail_small_title_tv));
        assertEquals("P1001", ((Product) booked.getIntent().getSerializableExtra("product")).getProductId());
        // Row 1 is the effective notice of another product, so the check shows each row passes its
        // own product and not that of the first row.
        AppointmentMessageDetailActivity effective = open(screen, 1);
        assertEquals("客户预约单生效通知", text(effective, R.id.toolbar_title));
        assertEquals("P1003", ((Product) effective.getIntent().getSerializableExtra("product")).getProductId());

        // The detail button opens the appointments of the booked product, whose first row is the
        // client picked above.
        booked.findViewById(R.id.appointment_message_detail_go_btn).performClick();
        AppointmentManageActivity appointments = next(booked, AppointmentManageActivity.class);
        idle();
        assertEquals("稳盈1号", text(appointments, R.id.appointment_manage_product_title_tv));
        ListView list = list(appointments);
        assertEquals("王芳", row(list, 0, R.id.item_appointment_client_name_tv));
    }
}
