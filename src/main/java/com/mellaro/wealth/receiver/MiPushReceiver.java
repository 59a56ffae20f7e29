/*
 * Handles two Xiaomi push SDK callbacks. The registration result stores its first command argument
 * in preferences under Constants.XIAOMI_DEVICE_TOKEN, and a tapped notification is handed to
 * CommonUtil.pushAction with the given context.
 */
package com.mellaro.wealth.receiver;

import android.content.Context;

import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.utils.CommonUtil;
import com.mellaro.wealth.utils.SPUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送: 注册得到的token存给CommonUtil.sendDeviceToken, 点击通知交给CommonUtil.pushAction
 */
public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The value is written through SPUtils, so readers find it in the wealth_config
        // preferences.
        SPUtils.putString(Constants.XIAOMI_DEVICE_TOKEN, message.getCommandArguments().get(0));
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        CommonUtil.pushAction(context);
    }
}
