package com.renverix.unlimitedvpn.data.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Singleton that builds the Retrofit-backed ApiService.
 */
public final class Factory {
    public static final Factory INSTANCE = new Factory();

    private Factory() {
    }

    private static OkHttpClient getHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // The three client timeouts are each 60 seconds. The builder throws on a negative or
        // out-of-range duration.
        builder.connectTimeout(60L, unit);
        builder.writeTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    public static ApiService createConfigFactory() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());
        // Retrofit tries converter factories in the order they were added, so Gson is asked before
        // the scalars converter.
        builder.addConverterFactory(converterFactory);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.baseUrl(FactoryKt.BASE_URL);
        OkHttpClient httpClient = getHttpClient();
        // Retrofit.Builder.client fails on a null client with "client == null".
        builder.client(httpClient);
        Retrofit build = builder.build();
        // Validates the service interface and creates its proxy. Every interface call goes through
        // the handler built from this Retrofit instance.
        return build.create(ApiService.class);
    }
}
