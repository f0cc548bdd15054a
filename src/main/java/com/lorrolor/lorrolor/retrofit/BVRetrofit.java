/*
 * Builds the Retrofit clients and service proxies the app uses to reach two backends. getService
 * is the usual entry point. It returns a cached proxy per interface, taking interfaces whose
 * simple name contains "Setup" from the setup client and all others from a fresh client on
 * BV_BASE_URL. The cache and the setup proxy are static and shared by every caller for the life of
 * the process. Two helpers wrap a file path or a string as request bodies.
 */
package com.lorrolor.lorrolor.retrofit;

import com.lorrolor.lorrolor.util.async.api.ApiConstants;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BVRetrofit {

    /**
     * Keyed by interface class; once an entry exists, every later request for that class gets the
     * same proxy back.
     */
    private static Map<Class, Object> serviceCache = new HashMap<>();
    private static BVSetupService setupService = null;

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, so callers should go through
     * getService to reuse proxies. It has 60-second read and write timeouts, Gson for JSON, and
     * the RxJava 2 adapter so interfaces may return Single.
     */
    public static Retrofit getBvRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies carry passwords and user tokens, so only the request line and status are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);



        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.BV_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(
                        new OkHttpClient.Builder()
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .addInterceptor(httpLoggingInterceptor)
                                .build()
                )
                .build();

        return retrofit;
    }

    public static BVSetupService getBvSetupRetrofit(){
        // Built on first use and then kept, so later calls return the same proxy.
        if (null == setupService) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Relative paths resolve under this base. serializeNulls writes null fields as JSON
            // null instead of dropping them. No Rx adapter is added and OkHttp's default timeouts
            // apply.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.appbuilder.example/api/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson().newBuilder().serializeNulls().create()))
                    .client(
                            new OkHttpClient.Builder()
                                    .addInterceptor(httpLoggingInterceptor)
                                    .addInterceptor(new AuthInterceptor())
                                    .build()
                    )
                    .build();

            setupService = retrofit.create(BVSetupService.class);
        }

        return setupService;
    }

    /**
     * The cast is unchecked, so a "Setup" class receives the BVSetupService proxy whatever type
     * was asked for.
     */
    public static <T> T getService(Class<T> service) {
        if (serviceCache.containsKey(service)) {
            return (T) serviceCache.get(service);
        }

        T result = null;
        // Setup services share the single authenticated setup client
        if (service.getSimpleName().contains("Setup")) {
            result = (T) getBvSetupRetrofit();
        } else {
            result = getBvRetrofit().create(service);
        }

        serviceCache.put(service, result);

        return result;
    }

    public static RequestBody getFileRequestBody(String filePath) {
        return RequestBody.create(
                MediaType.parse("image/*"),
                new File(filePath)
        );
    }

    /**
     * OkHttp encodes the string as UTF-8 and adds that charset to the text/plain type.
     */
    public static RequestBody getStringRequestBody(String value) {
        return RequestBody.create(
                MediaType.parse("text/plain"),
                value
        );
    }
}
