package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the RongCloud IMKit SDK (not served by any registry); nothing goes over the
 * network. connect(token, cb) records the token and, on the main looper, answers
 * onTokenIncorrect() for a null or empty token, else onSuccess(token): the stand-in cannot
 * know the token's owner, so the token itself is reported as the connected user id.
 * logout() ends the connection. The user info provider and refreshed user infos are kept
 * (getUserInfoProvider, getCachedUserInfo).
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private static boolean initialized;
    private static boolean connected;
    private static String connectedToken;
    private static UserInfoProvider userInfoProvider;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();

    public static void init(Context context) {
        initialized = true;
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

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
