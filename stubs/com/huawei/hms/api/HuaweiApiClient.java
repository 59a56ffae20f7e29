package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Huawei HMS SDK's client (not served by any registry). connect() always
 * succeeds: it posts onConnected() to the callbacks on the main looper (unless disconnect() came
 * first). Each client issues one random device token (getDeviceToken()), which
 * HuaweiPush.HuaweiPushApi.getToken answers with. The last built client is kept in
 * getLastClient().
 */
public class HuaweiApiClient {

    private static HuaweiApiClient lastClient;

    private final List<Api> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private boolean connecting;
    private boolean connected;

    private HuaweiApiClient(Builder builder) {
        apis = new ArrayList<>(builder.apis);
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
    }

    public static HuaweiApiClient getLastClient() {
        return lastClient;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callbacks : connectionCallbacks) {
                    callbacks.onConnected();
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public List<Api> getApis() {
        return Collections.unmodifiableList(apis);
    }

    /** The push token this client's device was issued. */
    public String getDeviceToken() {
        return deviceToken;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** The stand-in never fails to connect, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            lastClient = new HuaweiApiClient(this);
            return lastClient;
        }
    }
}
