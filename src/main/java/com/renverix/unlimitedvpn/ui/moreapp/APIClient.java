/*
 * Builds a Retrofit client with Gson conversion over an OkHttp client whose interceptor reads
 * every response body into a string, then passes the response on unchanged. getClient makes a new
 * OkHttpClient and Retrofit on each call. getResponseString does the reading, and the interceptor
 * drops its result.
 */
package com.renverix.unlimitedvpn.ui.moreapp;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    public static Retrofit getClient() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                getResponseString(response);
                return response;
            }
        });
        OkHttpClient client = httpClient.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://203.0.113.10/");
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.client(client);
        Retrofit appClient = retrofitBuilder.build();
        return appClient;
    }

    public static String getResponseString(Response response) {

        String resp=" ";
        ResponseBody resp_body = response.body();
        BufferedSource source = resp_body.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = resp_body.contentType();
        if (contentType != null) {
            // charset(default) gives the charset named in the Content-Type header, or UTF-8 when
            // the header names none.
            charset = contentType.charset(Charset.forName("UTF-8"));
        }

        if (charset != null) {
            // Reading from a clone leaves the buffered bytes in place, so Retrofit's converter can
            // still read the full body after the interceptor returns.
            resp = buffer.clone().readString(charset);
        }
        return resp;
    }
}
