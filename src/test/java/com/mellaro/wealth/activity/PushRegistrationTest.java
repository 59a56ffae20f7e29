package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.api.HuaweiApiClient;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Messages;

/** The push device token: issued to the splash on a Huawei phone, sent with the user after login. */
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
    public void otherPhonesRegisterOnTheDefaultChannel() {
        SPUtils.putString("lowerMobileType", "pixel");
        logIn("13800138000", "abc12345");
        JSONObject registered = Messages.of(server).deviceToken("U1001");
        assertEquals("1", registered.getString("sendModel"));
        assertNull(registered.getString("deviceToken"));
    }
}
