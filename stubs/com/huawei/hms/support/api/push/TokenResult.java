package com.huawei.hms.support.api.push;

import com.huawei.hms.support.api.entity.push.TokenResp;

/**
 * Stand-in for the Huawei HMS SDK (not served by any registry): the result of
 * HuaweiPush.HuaweiPushApi.getToken; getTokenRes().getToken() is the client's device token.
 */
public class TokenResult {

    private final TokenResp tokenRes;

    public TokenResult(TokenResp tokenRes) {
        this.tokenRes = tokenRes;
    }

    public TokenResp getTokenRes() {
        return tokenRes;
    }
}
