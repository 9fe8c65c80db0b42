package com.selbevia.gsk.util;

import com.selbevia.gsk.base.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitLoader {
    private static Retrofit instance;//Retrofit 인스턴스 자체를 공유함.

    //retrofit 초기화 함수
    public static void initialize() {
        instance = getOptions().baseUrl(BaseApplication.base_url)
                .build();
    }
    /**
     * A new Retrofit for the given base url; the shared instance is left as it is.
     */
    public static Retrofit init(String url) {
        return getOptions().baseUrl(url).build();
    }

    /**
     * Each call returns a new builder with a new OkHttpClient. In debug mode BODY logging writes full
     * request and response bodies to the log; otherwise nothing is logged.
     */
    public static Retrofit.Builder getOptions() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(
                                new HttpLoggingInterceptor()
                                        .setLevel(BaseApplication.debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                        .build());
    }

    /**
     * Throws until initialize has run, and again after terminate until initialize runs again.
     */
    public static Retrofit getInstance() {
        if (instance == null)
            throw new IllegalStateException("RetrofitLoader.class is not initialized, call initialized method first()");
        return instance;
    }

    /**
     * Only drops the reference; getInstance then throws.
     */
    public static void terminate() {
        if (instance != null) {
            instance = null;
        }
    }
}
