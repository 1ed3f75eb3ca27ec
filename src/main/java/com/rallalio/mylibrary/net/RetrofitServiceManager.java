/*
 * Builds one Retrofit instance when the class loads, with RxJava 2 call adapters and Gson
 * conversion. Its OkHttp client runs HeaderInterceptor on every request. create hands out service
 * proxies from this instance.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.net.intercepter.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for all services. The system property "api.host" points it at another server than
 * BuildConfig.API_HOST.
 */
public class RetrofitServiceManager {

    /**
     * The instance is built eagerly, so the api.host property is read once, when the class first
     * loads, and setting it later has no effect. For this reason AppTestBase sets the property in
     * its static block.
     */
    private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();

    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("api.host", BuildConfig.API_HOST))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
