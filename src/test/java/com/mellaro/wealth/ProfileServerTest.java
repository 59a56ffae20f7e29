package com.mellaro.wealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.NumberPicker;

import com.mellaro.wealth.activity.HomeActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logs in through the login screen and opens the mine tab; saves through a screen's toolbar menu,
 * answers the pickers and calls a page's JavaScript bridge as the page would.
 */
public abstract class ProfileServerTest extends ServerTest {

    protected ActivityController<HomeActivity> home;

    /** Logs in as loginName (password abc12345) and shows the mine tab. */
    protected HomeActivity mineTab(String loginName) {
        home = nextController(logIn(loginName, "abc12345"), HomeActivity.class);
        home.get().findViewById(R.id.ll_mine).performClick();
        idle();
        shadowOf(home.get()).clearNextStartedActivities();
        return home.get();
    }

    /** The user comes back to the home screen, whose mine tab then fetches the user again. */
    protected void backHome() {
        home.pause().resume();
        idle();
    }

    /** Taps the toolbar's menu item (save), as the user does. */
    protected static void save(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
    }

    /** Picks the items at these positions, level by level, in the open options picker and confirms. */
    protected static void pick(int... positions) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int level = 0; level < positions.length; level++) {
            NumberPicker wheel = picker.findViewWithTag("options" + (level + 1));
            wheel.setValue(positions[level]);
            NumberPicker.OnValueChangeListener turned = shadowOf(wheel).getOnValueChangeListener();
            if (turned != null) {
                turned.onValueChange(wheel, 0, positions[level]);
            }
        }
        picker.findViewWithTag("submit").performClick();
        idle();
    }

    /** Taps the "yes" button of the latest CommonDialog. */
    protected static void yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        idle();
    }

}
