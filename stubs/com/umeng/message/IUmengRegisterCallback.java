package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's registration callback (not served by any registry): the
 * stand-in's registration always succeeds with the device token.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
}
