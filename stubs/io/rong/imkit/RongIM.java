package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RongCloud IMKit SDK (not served by any registry); nothing goes over the
 * network. connect(token, cb) records the token and, on the main looper, answers
 * onTokenIncorrect() for a null or empty token, else onSuccess(token): the stand-in cannot
 * know the token's owner, so the token itself is reported as the connected user id.
 * logout() ends the connection. The user info provider and refreshed user infos are kept
 * (getUserInfoProvider, getCachedUserInfo); each refresh is told to the user data observers.
 * Calls: each call screen opened by the CallKit action ACTION_MULTIVIDEO is kept as a started
 * call (its intent, getCalls); addParticipants adds user ids to that call's "invitedUsers".
 * receiveCall stands for an incoming call: while connected it opens the app's screen declared
 * for ACTION_INCOMING_CALL.
 */
public class RongIM {

    public static final String ACTION_MULTIVIDEO = "io.rong.intent.action.voip.MULTIVIDEO";
    public static final String ACTION_INCOMING_CALL = "io.rong.intent.action.voip.INCOMING_CALL";

    private static final RongIM INSTANCE = new RongIM();

    private static boolean initialized;
    private static boolean connected;
    private static String connectedToken;
    private static UserInfoProvider userInfoProvider;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static final List<Intent> calls = new ArrayList<>();
    private static final List<UserDataObserver> userDataObservers = new ArrayList<>();
    private static Context appContext;

    public static void init(Context context) {
        initialized = true;
        appContext = context.getApplicationContext();
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ACTION_MULTIVIDEO.equals(activity.getIntent().getAction())) {
                    calls.add(new Intent(activity.getIntent()));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** An incoming group call from callerId: reaches the app only while it is connected. */
    public static void receiveCall(String callerId, String groupId) {
        if (!connected) {
            return;
        }
        Intent intent = new Intent(ACTION_INCOMING_CALL);
        intent.setPackage(appContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetId", groupId);
        intent.putExtra("callerId", callerId);
        appContext.startActivity(intent);
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                connected = true;
                connectedToken = token;
                callback.onSuccess(token);
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void logout() {
        connected = false;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        for (UserDataObserver observer : new ArrayList<>(userDataObservers)) {
            observer.onUserUpdate(userInfo);
        }
    }

    public void addUserDataObserver(UserDataObserver observer) {
        userDataObservers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        userDataObservers.remove(observer);
    }

    /** Adds userIds to the started calls whose target is callId. */
    public void addParticipants(String callId, ArrayList<String> userIds) {
        for (Intent call : calls) {
            if (callId.equals(call.getStringExtra("targetId"))) {
                ArrayList<String> invited = call.getStringArrayListExtra("invitedUsers");
                if (invited == null) {
                    invited = new ArrayList<>();
                }
                invited.addAll(userIds);
                call.putStringArrayListExtra("invitedUsers", invited);
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isConnected() {
        return connected;
    }

    /** The token of the last successful connect. */
    public static String getConnectedToken() {
        return connectedToken;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static UserInfo getCachedUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /** The calls started so far, oldest first. */
    public static List<Intent> getCalls() {
        return calls;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface UserDataObserver {
        void onUserUpdate(UserInfo userInfo);
    }
}
