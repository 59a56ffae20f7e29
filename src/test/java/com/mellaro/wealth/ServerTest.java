package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.activity.LoginActivity;



import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.WealthServer;

/**
 * Runs the app's screens against the server replacement, started for each test on a free port;
 * the setting wealth.server points RetrofitClient at it. Network work runs at once on the calling
 * thread; its results arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected WealthServer server;

    @Before
    public void startServer() {
        server = WealthServer.start(0);
        System.setProperty("wealth.server", server.origin());
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void stopServer() {
        // runs what the last click posted, such as ButterKnife's re-enabling of clicks, which would
        // otherwise stay off for the next test in this process
        idle();
        RxJavaHooks.reset();
        System.clearProperty("wealth.server");
        server.stop();
    }

    /** Points the app at a closed port (its requests fail), or back at the server. */
    protected void serverDown(boolean down) {
        System.setProperty("wealth.server", down ? "http://127.0.0.1:1" : server.origin());
    }

    /** Takes the device's network away (neither Wi-Fi nor mobile data), or gives it Wi-Fi. */
    protected static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The screen that {@code from} started last, created by the host as the app asked. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in through the login screen and returns it once the server's answer is handled. */
    protected static LoginActivity logIn(String loginName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText(loginName);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        idle();
        return login;
    }

    /** Logs in (every account in data.json has the password abc12345) and returns the home screen it opens. */
    protected static HomeActivity logIn(String loginName) {
        HomeActivity home = next(logIn(loginName, "abc12345"), HomeActivity.class);
        idle();
        return home;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls the page's bridge object name.method(args) as the page's script does. */
    protected static Object js(WebView webView, String name, String method, String... args) {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            Method m = bridge.getClass().getDeclaredMethod(method, types);
            m.setAccessible(true);
            Object result = m.invoke(bridge, (Object[]) args);
            idle();
            return result;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
