package io.rong.imlib;

/**
 * Stand-in for the RongCloud IM SDK (not served by any registry): the connect callback and
 * its error codes, as RongIM.connect uses them.
 */
public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        UNKNOWN
    }
}
