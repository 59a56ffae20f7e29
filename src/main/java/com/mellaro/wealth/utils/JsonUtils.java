/*
 * Serializes any object with fastjson and wraps the text in an OkHttp request body typed as UTF-8
 * JSON.
 */
package com.mellaro.wealth.utils;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把对象转换为JSON请求体
 */
public class JsonUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toJsonBody(Object object) {
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(object));
    }
}
