/*
 * Runs the planner's product appointment screens against the test server: the list of products
 * open for booking, the first product's appointment screen, and the add and modify forms that
 * book, change and cancel an appointment. firstProduct() opens the product list, keeps it in
 * products, clicks its first row and returns the appointment screen's controller. back() pauses
 * and resumes that controller so the screen reloads, as it does on returning from a form. Amounts
 * are typed in 万 while the server keeps them in yuan, which booked() reads for S2001 and P1001.
 * Two further tests cover a serialisation round trip and failed or stateless replies.
 */
package com.mellaro.wealth.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.AddProductAppointmentActivity;
import com.mellaro.wealth.activity.AppointmentManageActivity;
import com.mellaro.wealth.activity.ModifyProductAppointmentActivity;
import com.mellaro.wealth.activity.ProductAppointmentActivity;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.model.Appointment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import server.Planner;

/**
 * Products open for appointment, one product's appointments, booking one, changing it and
 * cancelling it.
 */
public class ProductAppointmentTest extends PlannerTest {

    /**
     * Set by firstProduct() and read after the appointment screen is on top, to check the product
     * list's rows and paging.
     */
    private ProductAppointmentActivity products;

    private ActivityController<AppointmentManageActivity> firstProduct() {
        products = open(dashboard(), R.id.financial_planner_product_appointment_ll, ProductAppointmentActivity.class);
        idle();
        // The first product row opens its appointment screen; the tests rely on that product being
        // P1001, whose appointments booked() reads.
        shadowOf(list(products)).performItemClick(0);
        ActivityController<AppointmentManageActivity> manage = nextController(products, AppointmentManageActivity.class);
        idle();
        return manage;
    }

    private static void back(ActivityController<AppointmentManageActivity> manage) {
        // Pausing and resuming stands for coming back from a form, which makes the screen load its
        // appointments again.
        manage.pause().resume();
        idle();
    }

    private List<JSONObject> booked() {
        return Planner.of(server).appointments("S2001", "P1001");
    }

    @Test
    public void listsTheProductsOpenForAppointmentOnOnePage() {
        AppointmentManageActivity manage = firstProduct().get();
        // five products of data.json are 预约中
        assertEquals(5, list(products).getCount());
        assertEquals("稳盈1号", row(list(products), 0, R.id.tv_invest_pro_name));
        // Five products fit on one page, so loading more finds nothing and toasts no_more_data.
        pull(products, true);
        assertEquals(products.getString(R.string.no_more_data), toast());

        assertEquals("稳盈1号", text(manage, R.id.appointment_manage_product_title_tv));
        // No appointment is booked yet, so the total is 0 and the empty view shows.
        assertEquals("0", text(manage, R.id.appointment_manage_total_money_number_tv));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.empty_rl).getVisibility());
    }

    @Test
    public void booksChangesAndCancelsAnAppointment() {
        ActivityController<AppointmentManageActivity> manage = firstProduct();
        AddProductAppointmentActivity add = open(manage.get(), R.id.appointment_manage_add_appointment_btn,
                AddProductAppointmentActivity.class);
        idle();
        add.findViewById(R.id.add_appointment_manage_select_client_iv).performClick();
        // Index 1 of the client picker is 王芳.
        pick(1);
        assertEquals("王芳", text(add, R.id.add_appointment_manage_select_client_tv));
        type(add, R.id.add_appointment_manage_input_money_et, "1500");
        // The amount field formats its own text with thousands separators as it is typed.
        assertEquals("1,500", text(add, R.id.add_appointment_manage_input_money_et));
        ListView partners = add.findViewById(R.id.add_appointment_manage_lv);
        // Each partner row shows a coefficient for the product, 900 for the first.
        assertEquals("北京分公司", row(partners, 0, R.id.product_coefficient_desc));
        assertEquals("900", row(partners, 0, R.id.product_coefficient_desc_value));
        add.findViewById(R.id.add_appointment_manage_submit_btn).performClick();
        idle();
        assertEquals("预约成功", toast());
        assertTrue(add.isFinishing());
        // 1500 万 is stored as 1500 × 10000 = 15000000 yuan.
        assertEquals("15000000", booked().get(0).getString("appointmentMoney"));

        back(manage);
        ListView list = list(manage.get());
        assertEquals(1, list.getCount());
        assertEquals("王芳", row(list, 0, R.id.item_appointment_client_name_tv));
        assertEquals("1,500万元", row(list, 0, R.id.item_appointment_client_money_tv));
        assertEquals("更新者:李娜", row(list, 0, R.id.item_appointment_updater_name_tv));
        // The shown time is compared with the server's own appointmentTimeDesc, so no clock value
        // is pinned.
        assertEquals(booked().get(0).getString("appointmentTimeDesc"), row(list, 0, R.id.item_appointment_time_tv));
        assertEquals("1,500", text(manage.get(), R.id.appointment_manage_total_money_number_tv));

        // a client with an appointment is not offered again
        AddProductAppointmentActivity again = open(manage.get(), R.id.appointment_manage_add_appointment_btn,
                AddProductAppointmentActivity.class);
        idle();
        again.findViewById(R.id.add_appointment_manage_select_client_iv).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The client picker's values no longer contain 王芳, who is now booked for this product.
        assertFalse(Arrays.asList(((NumberPicker) picker.findViewWithTag("options1")).getDisplayedValues()).contains("王芳"));

        // Clicking an appointment row opens the modify form, filled from that appointment.
        shadowOf(list(manage.get())).performItemClick(0);
        ModifyProductAppointmentActivity modify = next(manage.get(), ModifyProductAppointmentActivity.class);
        idle();
        assertEquals("1,500", text(modify, R.id.modify_appointment_manage_input_money_et));
        assertEquals("900", row(modify.findViewById(R.id.modify_appointment_manage_lv), 0, R.id.product_coefficient_desc_value));
        type(modify, R.id.modify_appointment_manage_input_money_et, "200");
        modify.findViewById(R.id.modify_appointment_manage_submit_btn).performClick();
        idle();
        assertTrue(modify.isFinishing());
        // After returning, the row shows the changed amount, 200万元.
        back(manage);
        assertEquals("200万元", row(list(manage.get()), 0, R.id.item_appointment_client_money_tv));

        shadowOf(list(manage.get())).performItemClick(0);
        modify = next(manage.get(), ModifyProductAppointmentActivity.class);
        idle();
        modify.findViewById(R.id.modify_appointment_manage_cancel_btn).performClick();
        // Cancelling asks for confirmation; the yes button sends the cancellation and closes the
        // form.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();
        assertTrue(modify.isFinishing());
        assertTrue(booked().isEmpty());
        back(manage);
        // With the only appointment cancelled, the screen is empty again and its total is back to
        // 0.
        assertEquals(View.VISIBLE, manage.get().findViewById(R.id.empty_rl).getVisibility());
        assertEquals("0", text(manage.get(), R.id.appointment_manage_total_money_number_tv));
    }

    @Test
    public void aProductsAppointmentsCanBePassedAsASerializable() throws Exception {
        // parsed as the appointment screen parses app_1109's answer
        Appointment appointment = JSON.parseObject(
                "{\"appointmentTotalMoney\":\"1500\",\"list\":[{\"custName\":\"王芳\"}]}", Appointment.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialisation throws NotSerializableException if Appointment or anything it holds
        // is not Serializable, so writing it and reading it back proves the object can be passed
        // whole.
        new ObjectOutputStream(bytes).writeObject(appointment);
        Appointment copy = (Appointment) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("王芳", copy.getList().get(0).getCustName());
    }

    @Test
    public void formsWhoseDataFailedToLoadAreToldAndStillTakeAnAmount() {
        ActivityController<AppointmentManageActivity> manage = firstProduct();
        // The form's own loads run while the server is down, so they fail before the server is
        // brought back.
        serverDown(true);
        AddProductAppointmentActivity add = open(manage.get(), R.id.appointment_manage_add_appointment_btn,
                AddProductAppointmentActivity.class);
        idle();
        serverDown(false);
        // The failed loads are toasted, yet the amount field below still takes and formats input.
        assertEquals(add.getString(R.string.network_is_error), toast());
        type(add, R.id.add_appointment_manage_input_money_et, "1200");
        assertEquals("1,200", text(add, R.id.add_appointment_manage_input_money_et));
        add.findViewById(R.id.add_appointment_manage_select_client_iv).performClick();
        // With no clients loaded, clicking the picker icon leaves the client empty.
        assertEquals("", text(add, R.id.add_appointment_manage_select_client_tv));

        serverDown(true);
        // Opens the modify form directly through ActivityHelper, for client id C1002 and product
        // P1001, while the server is down.
        ActivityHelper.goModifyProductAppointmentActivity(manage.get(), null, "王芳", "0", "C1002", "P1001");
        ModifyProductAppointmentActivity modify = next(manage.get(), ModifyProductAppointmentActivity.class);
        idle();
        serverDown(false);
        type(modify, R.id.modify_appointment_manage_input_money_et, "300");
        modify.findViewById(R.id.modify_appointment_manage_submit_btn).performClick();
        idle();
        assertTrue(modify.isFinishing());
        // Submitting 300 万 leaves the server holding 300 × 10000 = 3000000 yuan.
        assertEquals("3000000", booked().get(0).getString("appointmentMoney"));
    }

    @Test
    public void aReplyWithoutStateIsNotTakenForAFailure() {
        // The product list's reply carries data with one empty product but no state field.
        server.route("GET", "v114/app_1119", r -> new JSONObject().fluentPut("data", new JSONArray().fluentAdd(new JSONObject())));
        products = open(dashboard(), R.id.financial_planner_product_appointment_ll, ProductAppointmentActivity.class);
        idle();
        // The screen shows no network error toast for that reply.
        assertNotEquals(products.getString(R.string.network_is_error), toast());
    }
}
