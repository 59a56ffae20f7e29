/*
 * Walks through the app as a user would, using Robolectric with native graphics on a 360 by 640 dp
 * xhdpi screen, where xhdpi doubles dp to 720 by 1280 pixels. The first SplashActivity shows the
 * welcome page and is left through its enterHomepage bridge. After Back and teardown, a second
 * launch reaches Home by its timer. From Home the user logs in, each of the four tabs is opened
 * and its visible fragment checked, and the home tab's server data is asserted. screen captures
 * each step.
 */
package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;
import com.mellaro.wealth.activity.SplashActivity;
import com.mellaro.wealth.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The start (README): the app as its user meets it, against the server replacement. The first
 * launch shows the welcome page, the next one runs the splash timer to Home; the user logs in from
 * the home tab and opens the four tabs. Each screen is printed and drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends ServerTest {

    @Test
    public void splashToHomeAndTheFourTabs() throws Exception {
        // setup() drives the activity through create, start, resume and becoming visible.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen(first, "1-splash-welcome");
        // The welcome page's JavaScript bridge is taken from the shadow WebView under the name
        // Welcome, and its enterHomepage method is called by reflection, as the page script would
        // call it. setAccessible lets the call through whatever the method's access modifier.
        Object welcome = shadowOf(first.mWebView).getJavascriptInterface("Welcome");
        Method enter = welcome.getClass().getDeclaredMethod("enterHomepage");
        enter.setAccessible(true);
        enter.invoke(welcome);
        ActivityController<HomeActivity> firstHome = nextController(first, HomeActivity.class);
        screen(firstHome.get(), "2-home-guest");
        // the user leaves the app with Back; the next launch runs the splash timer
        firstHome.get().onBackPressed();
        // Destroying the first Home ends that launch before the second SplashActivity is built.
        firstHome.pause().stop().destroy();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen(splash, "3-splash");
        // Advances the main looper clock by 400 ms so that delayed messages due in that span run;
        // the splash timer is expected to start Home within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        HomeActivity home = next(splash, HomeActivity.class);
        screen(home, "4-home-guest");

        home.findViewById(R.id.index_login).performClick();
        LoginActivity login = next(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("abc12345");
        screen(login, "5-login");
        login.findViewById(R.id.login_btn).performClick();
        home = next(login, HomeActivity.class);

        int[] tabs = {R.id.ll_mellaro, R.id.ll_discovery, R.id.ll_wealth, R.id.ll_mine};
        String[] names = {"MellaroFragment", "DiscoveryFragment", "PersonalWealthFragment", "MineFragment"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            // The last visible BaseFragment wins. If none is visible, shown stays null and the
            // assertion throws NullPointerException, failing the test.
            Fragment shown = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseFragment && !f.isHidden()) {
                    shown = f;
                }
            }
            assertEquals(names[i], shown.getClass().getSimpleName());
            screen(home, "6-tab" + i + "-" + names[i]);
        }
        // the home tab shows what the server sent: its first product and today's almanac
        assertEquals("稳盈1号 · 固定收益", ((TextView) home.findViewById(R.id.product_name_tv1)).getText().toString());
        // The almanac is only checked for being non-empty, since its text depends on today's date.
        assertTrue(((TextView) home.findViewById(R.id.solar_calendar_tv)).getText().length() > 0);
    }

    private static void screen(Activity activity, String name) throws Exception {
        idle();
        System.out.println("screen: " + name + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap needs a positive width and height, so the window must already be laid out;
        // the idle call above runs pending work first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use. PNG is lossless, so the quality of 100 has
        // no effect.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
