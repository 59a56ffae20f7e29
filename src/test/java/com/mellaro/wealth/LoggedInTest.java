package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;
import com.mellaro.wealth.factory.FragmentFactory;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        HomeActivity home = next(login, HomeActivity.class);
        idle();
        return home;
    }

    /** Lets the screen's timers run for a second (a pull to refresh or load more ends after one). */
    protected static void second() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Calls a method of the bridge the screen gave its page under that name, as the page's script would. */
    protected static Object js(WebView webView, String bridge, String method, String... args) {
        Object target = shadowOf(webView).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            Method m = target.getClass().getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(target, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view with this id inside the fragment of that tab position. */
    @SuppressWarnings("unchecked")
    protected static <V> V view(int tab, int id) {
        Fragment fragment = FragmentFactory.getFragment(tab);
        return (V) fragment.getView().findViewById(id);
    }
}
