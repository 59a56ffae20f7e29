package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's agent (not served by any registry). The device has one random
 * device token (getRegistrationId()); register() posts it to the callback's onSuccess on the main
 * looper. tapNotification(context) is the stand-in's entry for a tap on a notification: it hands
 * the tap to the click handler the app set.
 */
public class PushAgent {

    private static PushAgent instance;

    private final String registrationId = UUID.randomUUID().toString().replace("-", "");
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registrationId);
            }
        });
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A tap on a notification: the click handler launches the app. */
    public static void tapNotification(Context context) {
        getInstance(context).clickHandler.launchApp(context, new UMessage());
    }
}
