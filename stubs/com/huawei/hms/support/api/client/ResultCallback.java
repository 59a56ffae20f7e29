package com.huawei.hms.support.api.client;

/**
 * Stand-in for the Huawei HMS SDK (not served by any registry): receives the result of a
 * PendingResult.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
