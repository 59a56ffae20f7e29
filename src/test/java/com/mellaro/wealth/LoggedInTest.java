package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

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

    /**
     * Loads more in the tab's list while offline, then taps the network panel once online (first
     * with the server down, if asked) and sees the list shown again.
     */
    protected void loadMoreOfflineAndRetry(Fragment page, boolean failedRetryFirst) {
        View network = page.getView().findViewById(R.id.network_rl);
        offline(true);
        ((SwipeToLoadLayout) page.getView().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        second();
        assertEquals(View.VISIBLE, network.getVisibility());
        offline(false);
        if (failedRetryFirst) {
            serverDown(true);
            network.performClick();
            idle();
            assertEquals(page.getString(R.string.network_is_error), toast());
            serverDown(false);
        }
        network.performClick();
        idle();
        assertEquals(View.GONE, network.getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.content_rl).getVisibility());
    }

    /** The view with this id inside the fragment of that tab position. */
    @SuppressWarnings("unchecked")
    protected static <V> V view(int tab, int id) {
        Fragment fragment = FragmentFactory.getFragment(tab);
        return (V) fragment.getView().findViewById(id);
    }
}
