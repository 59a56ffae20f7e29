package com.huawei.hms.support.api.entity.push;

/**
 * Stand-in for the Huawei HMS SDK (not served by any registry): the answer to a token request,
 * holding the device's push token.
 */
public class TokenResp {

    private final String token;

    public TokenResp(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
