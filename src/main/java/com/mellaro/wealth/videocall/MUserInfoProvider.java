/*
 * Supplies RongIM with display names and avatars for user ids by fetching them from the app's
 * server. The constructor registers the instance as RongIM's user-info provider, and init creates
 * a single shared instance once. Each lookup starts an asynchronous request and returns null
 * straight away. When a successful response arrives, the result is pushed into RongIM's cache with
 * refreshUserInfoCache.
 */
package com.mellaro.wealth.videocall;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.VideoUserInfo;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/*************************************************
 * 类名：MUserInfoProvider
 * 功能：融云提供用户信息类
 ***********************************************/
public class MUserInfoProvider implements RongIM.UserInfoProvider {

    /**
     * Shared instance set by init. getInstance returns null until init has run.
     */
    private static MUserInfoProvider mUserInfoProviderInstance;

    /**
     * Holds the last user built from a response. Each later response overwrites it, whichever id
     * it was for.
     */
    private UserInfo userInfo;
    private Context mContext;

    public MUserInfoProvider(Context context) {
        this.mContext = context;
        // Registration happens here, so constructing a second instance would replace the provider
        // RongIM calls.
        RongIM.setUserInfoProvider(this, true);
    }

    /**
     * Checks, locks, then checks again, so concurrent first calls still construct and register
     * only one provider.
     */
    public static void init(Context context) {
        if (mUserInfoProviderInstance == null) {
            synchronized (MUserInfoProvider.class) {
                if (mUserInfoProviderInstance == null) {
                    mUserInfoProviderInstance = new MUserInfoProvider(context);
                }
            }
        }
    }

    public static MUserInfoProvider getInstance() {
        return mUserInfoProviderInstance;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public UserInfo getUserInfo(String id) {

        // The id is sent as the userId query parameter.
        Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        RetrofitClient.getInstance(WealthApplication.getContext(), "https://app.example/APP/V1/app/v110/").
                createBaseApi().get("app_1137", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResponse baseModel) {
                // Only a state of "200" updates the cache. Other states, errors and completion do
                // nothing, so the user stays unresolved until RongIM asks again.
                if ("200".equals(baseModel.getState())) {
                    // The data object is serialized back to JSON text and then parsed, so whatever
                    // shape it was decoded into maps onto VideoUserInfo's fields.
                    String respStr = JSON.toJSONString(baseModel.getData());
                    //映射到实体
                    VideoUserInfo videoUserInfo = JSON.parseObject(respStr, VideoUserInfo.class);
                    userInfo = new UserInfo(videoUserInfo.getUserId(), videoUserInfo.getName(), Uri.parse(videoUserInfo.getPortraitUri()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        });
        // The result always comes later through the cache refresh, never through this return
        // value.
        return null;
    }
}
