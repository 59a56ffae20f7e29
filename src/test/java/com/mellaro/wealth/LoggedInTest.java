package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;
import com.mellaro.wealth.factory.FragmentFactory;

import org.junit.Before;

import java.time.Duration;

/**
 * Screens reached from the home screen: the tab fragments are cached in a static map, which is
 * emptied for each test; logIn() logs in through LoginActivity and returns the home screen.
 */
public abstract class LoggedInTest extends ServerTest {

    @Before
    public void clearTabs() {
        FragmentFactory.cachesFragment.clear();
    }

    protected HomeActivity logIn() {
        return logIn("13800138000");
    }

    /** Lets the screen's timers run for a second (a pull to refresh or load more ends after one). */
    protected static void second() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view with this id inside the fragment of that tab position. */
    @SuppressWarnings("unchecked")
    protected static <V> V view(int tab, int id) {
        Fragment fragment = FragmentFactory.getFragment(tab);
        return (V) fragment.getView().findViewById(id);
    }
}
