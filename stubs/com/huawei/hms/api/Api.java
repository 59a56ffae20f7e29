package com.huawei.hms.api;

/**
 * Stand-in for the Huawei HMS SDK (not served by any registry): names an API a HuaweiApiClient
 * is built with (e.g. HuaweiPush.PUSH_API).
 */
public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
