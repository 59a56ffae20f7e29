/*
 * Builds the splash screen through Robolectric's full lifecycle and checks that its image and web
 * view fields are bound, with no server, login or network setup needed.
 */
package com.mellaro.wealth;

import static org.junit.Assert.assertNotNull;

import com.mellaro.wealth.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashIsCreatedFromTheManifestWithItsViewsBound() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(activity.mIv);
        assertNotNull(activity.mWebView);
    }
}
