package com.mellaro.wealth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;



import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
}
