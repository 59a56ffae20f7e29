package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push (MiPush) client (not served by any registry). The device has one
 * random registration id; registerPush broadcasts it to the app's PushMessageReceiver as the
 * register result (the real client also takes the app's MiPush id and key, which the stand-in
 * has no use for). tapNotification(context) is the stand-in's entry for a tap on a notification:
 * it broadcasts the clicked message to the same receiver.
 */
public class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_MESSAGE = "message";

    private static final String REG_ID = UUID.randomUUID().toString().replace("-", "");

    public static void registerPush(Context context) {
        send(context, new MiPushCommandMessage(Collections.singletonList(REG_ID)));
    }

    public static void tapNotification(Context context) {
        send(context, new MiPushMessage());
    }

    private static void send(Context context, Serializable message) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message));
    }
}
