/*
 * Sends GET and JSON POST requests against a chosen base URL and delivers each BaseResponse to an
 * RxJava subscriber on the main thread. getInstance makes a new client on every call;
 * createBaseApi must run before get or json, since both use apiService, which is null until then.
 * All instances share one OkHttpClient.
 */
package com.mellaro.wealth.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求: 每次调用使用传入的baseUrl. 系统属性 wealth.server (如 http://127.0.0.1:8080) 设置时,
 * 用它的协议、主机和端口替换baseUrl中的, 保留baseUrl的路径.
 */
public class RetrofitClient {

    /**
     * Shared by all instances, so its connection pool and dispatcher are reused even though
     * getInstance never caches.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private final Retrofit retrofit;
    private ApiService apiService;

    private RetrofitClient(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in '/', so the resolved URL must
        // keep that trailing slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(resolveBaseUrl(baseUrl))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance(Context context, String baseUrl) {
        return new RetrofitClient(baseUrl);
    }

    /**
     * If the property URL gives no port, port() returns the scheme default, 80 for http or 443 for
     * https, and that replaces the base port. HttpUrl.get throws IllegalArgumentException if
     * either string is not a valid http or https URL.
     */
    private static HttpUrl resolveBaseUrl(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String server = System.getProperty("wealth.server");
        if (server != null && server.length() > 0) {
            HttpUrl serverUrl = HttpUrl.get(server);
            url = url.newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build();
        }
        return url;
    }

    public RetrofitClient createBaseApi() {
        apiService = retrofit.create(ApiService.class);
        return this;
    }

    /**
     * GET baseUrl + name, params作为查询参数(值为null的省略)
     */
    public void get(String name, Map<String, String> params, Subscriber<BaseResponse> subscriber) {
        // Retrofit's @QueryMap throws on a null key or value, so such entries are dropped; a null
        // params map sends no query at all.
        Map<String, String> query = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    query.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The request runs on the IO scheduler and the subscriber's callbacks arrive on the main
        // thread, so it may update views directly.
        apiService.get(name, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * POST body到 baseUrl + name
     */
    public void json(String name, RequestBody body, Subscriber<BaseResponse> subscriber) {
        apiService.json(name, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    interface ApiService {

        /**
         * encoded = true inserts the name unescaped, so a name like a/b keeps its slash; the
         * result is resolved against the base URL like a link, so a leading slash would replace
         * the base path.
         */
        @GET("{url}")
        Observable<BaseResponse> get(@Path(value = "url", encoded = true) String url,
                                     @QueryMap Map<String, String> params);

        @POST("{url}")
        Observable<BaseResponse> json(@Path(value = "url", encoded = true) String url,
                                      @Body RequestBody body);
    }
}
