package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): the share targets the app
 * uses (WeChat friend and WeChat moments).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
