package com.huawei.hms.api;

/**
 * Stand-in for the Huawei HMS SDK (not served by any registry): why a connection failed. The
 * stand-in client never fails, so only code that builds one itself sees it.
 */
public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
