package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.api.HuaweiApiClient;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.utils.SPUtils;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Messages;

/**
 * The push device token: issued to the splash on a Huawei phone, to the app at start on others, sent with the user
 * after login. A tap on a notification opens Home.
 */
public class PushRegistrationTest extends ServerTest {

    @Test
    public void aHuaweiPhonesTokenIsRegisteredForTheUserAtLogin() {
        SPUtils.putString("lowerMobileType", "huawei");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        String token = HuaweiApiClient.getLastClient().getDeviceToken();
        assertEquals(token, SPUtils.getString("huaweiDeviceToken"));
        logIn("13800138000", "abc12345");
        JSONObject registered = Messages.of(server).deviceToken("U1001");
        assertEquals(token, registered.getString("deviceToken"));
        assertEquals("3", registered.getString("sendModel"));
    }

    @Test
    public void aDefaultPhonesUmengTokenIsRegisteredForTheUserAtLogin() {
        logIn("13800138000", "abc12345");
        JSONObject registered = Messages.of(server).deviceToken("U1001");
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(),
                registered.getString("deviceToken"));
        assertEquals("1", registered.getString("sendModel"));
    }

    @Test
    public void aTapOnANotificationWhileNoScreenIsOpenOpensHome() {
        // no screen started yet: the host reports no running task of the app
        PushAgent.tapNotification(RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
