package com.renverix.unlimitedvpn.data.api;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.f0.a.g_2;
import m.g0.b.k_2;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton that builds the Retrofit-backed ApiService.
 */
public final class Factory {
    public static final Factory INSTANCE = new Factory();

    private Factory() {
    }

    private final OkHttpClient getHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.d = 1;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // The three client timeouts are each 60 seconds. checkDuration throws on a negative or
        // out-of-range duration.
        builder.x = Util.checkDuration("timeout", 60L, unit);
        builder.z_2 = Util.checkDuration("timeout", 60L, unit);
        builder.y = Util.checkDuration("timeout", 60L, unit);
        builder.e.add(interceptor);
        return new OkHttpClient(builder);
    }

    public final ApiService createConfigFactory() {
        Retrofit.Builder builder = new Retrofit.Builder();
        g_2 callAdapterFactory = new g_2(null, false);
        builder.callAdapterFactories.add(callAdapterFactory);
        GsonConverterFactory converterFactory = new GsonConverterFactory(new Gson());
        // Retrofit tries converter factories in the order they were added, so Gson is asked before
        // k_2.
        builder.converterFactories.add(converterFactory);
        k_2 converterFactory2 = new k_2();
        builder.converterFactories.add(converterFactory2);
        builder.baseUrl(FactoryKt.BASE_URL);
        OkHttpClient httpClient = getHttpClient();
        // Same null check Retrofit.Builder.client performs, so a null client fails with this
        // message.
        Objects.requireNonNull(httpClient, "client == null");
        builder.callFactory = httpClient;
        Retrofit build = builder.build();
        // Validates the service interface and creates its proxy.
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over ApiService and every interface it extends. A generic type
        // parameter anywhere is rejected, because Retrofit cannot resolve method types through it.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // With eager validation, each declared method is parsed now, so annotation errors surface
        // here rather than on the first call. Default methods are skipped only where the platform
        // supports Java 8 types. Static methods are always skipped.
        if (build.validateEagerly) {
            Platform platform = Platform.PLATFORM;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(platform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    build.loadServiceMethod(method);
                }
            }
        }
        // Every interface call goes through the handler built from this Retrofit instance.
        Object create = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                new m.z(build, ApiService.class));
        return (ApiService) create;
    }
}
