package com.mellaro.wealth.planner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.activity.FinancialPlannerActivity;
import com.mellaro.wealth.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The planner (13900139000, data.json) logs in; the planner's screens are then opened from the
 * dashboard as the app joins them.
 */
public abstract class PlannerTest extends ServerTest {

    protected static LoginActivity logIn() {
        return logIn("13900139000", "abc12345");
    }

    /** Logs in and opens the dashboard (the Mine tab's entry, see FinancialPlannerActivityTest). */
    protected static FinancialPlannerActivity dashboard() {
        logIn();
        FinancialPlannerActivity dashboard = Robolectric.buildActivity(FinancialPlannerActivity.class).setup().get();
        idle();
        return dashboard;
    }

    /** Clicks the view and follows the screen it starts. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        idle();
        from.findViewById(id).performClick();
        return next(from, type);
    }

    protected static void menu(Activity activity) {
        idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.swipe_target);
        shadowOf(list).populateItems();
        return list;
    }

    /** Text of the row's view with the given id. */
    protected static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks the item at the index in the option picker that is open, and confirms. */
    protected static void pick(int index) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("options1")).setValue(index);
        picker.findViewWithTag("submit").performClick();
        idle();
    }

    /** Sets the date in the date picker that is open, and confirms. */
    protected static void date(int year, int month, int day) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) picker.findViewWithTag("date")).updateDate(year, month, day);
        picker.findViewWithTag("submit").performClick();
        idle();
    }

    /** Pulls up at the list's end (load more), or down at its top (refresh), and lets the spinner stop. */
    protected static void pull(Activity activity, boolean more) {
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        if (more) {
            layout.setLoadingMore(true);
        } else {
            layout.setRefreshing(true);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

}
