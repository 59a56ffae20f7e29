package com.mellaro.wealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs in through the login screen and opens the mine tab; saves through a screen's toolbar menu.
 */
public abstract class ProfileServerTest extends ServerTest {

    protected ActivityController<HomeActivity> home;

    /** Logs in as loginName (password abc12345) and shows the mine tab. */
    protected HomeActivity mineTab(String loginName) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText(loginName);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        home = nextController(login, HomeActivity.class);
        home.get().findViewById(R.id.ll_mine).performClick();
        idle();
        shadowOf(home.get()).clearNextStartedActivities();
        return home.get();
    }

    /** Taps the toolbar's menu item (save), as the user does. */
    protected static void save(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
    }
}
