package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's notification click handler (not served by any registry): the
 * app overrides launchApp, which PushAgent.tapNotification calls for a tap on a notification.
 */
public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
    }
}
