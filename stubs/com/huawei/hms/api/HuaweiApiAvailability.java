package com.huawei.hms.api;

import android.app.Activity;

/**
 * Stand-in for the Huawei HMS SDK (not served by any registry): no error is resolvable by the
 * user; resolveError only records what it was asked (getLastResolveErrorCode/RequestCode).
 */
public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private int lastResolveErrorCode;
    private int lastResolveRequestCode;

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
        lastResolveErrorCode = errorCode;
        lastResolveRequestCode = requestCode;
    }

    public int getLastResolveErrorCode() {
        return lastResolveErrorCode;
    }

    public int getLastResolveRequestCode() {
        return lastResolveRequestCode;
    }
}
