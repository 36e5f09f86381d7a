/*
 * Builds Retrofit-backed ApiService instances for the app's backend from one lazily created
 * singleton. Each getter sets a base URL on the shared Retrofit.Builder, adds a Gson converter and
 * an RxJava call adapter, attaches a freshly built OkHttpClient and creates the service, so every
 * call yields a new client and a new service proxy. getApiService and getApiServiceWithTimeout
 * send traffic through LogInterceptor, which adds common POST parameters, logs and triggers forced
 * re-login. getApiServiceForUrl uses a client without it.
 */
package net.ellazo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import config.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit创建类
 */
public class ApiClient {
    /**
     * Shared by all getters; each one overwrites the base URL and client on it before build().
     */
    private Retrofit.Builder retrofitBuilder;
    /**
     * volatile so a thread that skips the lock at the first null check sees a fully constructed
     * instance.
     */
    private static volatile ApiClient instance;
    /**
     * Read timeout in seconds for the plain and logging clients; connect and write timeouts keep
     * OkHttp's defaults.
     */
    private final int defaultTimeout = 20;

    private ApiClient() {
        retrofitBuilder = new Retrofit.Builder();
    }

    /**
     * Dates are parsed and written with this pattern; the quoted Z is matched as literal text, not
     * read as a time zone.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
    }

    /**
     * Client without LogInterceptor, so requests leave with no common parameters and replies are
     * neither logged nor checked for forced re-login. retryOnConnectionFailure(false) makes a
     * failed connection surface as an error instead of being retried silently.
     */
    private OkHttpClient createPlainClient() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(defaultTimeout, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Forwards an unchanged copy of the request.
                        return chain.proceed(chain.request().newBuilder().build());
                    }
                })
                .build();
    }

    public static ApiClient getInstance() {
        // Double-checked locking: the outer check avoids locking once the instance exists, and the
        // inner one stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Interceptors run in the order added, so the pass-through runs first and LogInterceptor then
     * handles the request before it reaches the network.
     */
    private OkHttpClient createLoggingClient() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(defaultTimeout, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder().build());
                    }
                })
                .addInterceptor(new LogInterceptor())
                .build();
    }

    /**
     * Same as the logging client but with the caller's read timeout in seconds; in OkHttp a value
     * of 0 means no read timeout.
     */
    private OkHttpClient createTimeoutClient(int timeout) {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder().build());
                    }
                })
                .addInterceptor(new LogInterceptor())
                .build();
    }

    public ApiService getApiService() {
        String baseUrl = AppConfig.baseUrl;
        // Any channel containing "test", for example one ending in "_test", switches to the fixed
        // test gateway; AppConfig.channel must not be null here.
        if(AppConfig.channel.contains("test")){
            baseUrl = "http://gateway-user.readapp.example/";
        }
        return retrofitBuilder.baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createLoggingClient())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiServiceWithTimeout(int timeout) {
        String baseUrl = AppConfig.baseUrl;
        if(AppConfig.channel.contains("test")){
            baseUrl = "http://gateway-user.readapp.example/";
        }
        return retrofitBuilder.baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createTimeoutClient(timeout))
                .build()
                .create(ApiService.class);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so url must end with a slash.
     */
    public ApiService getApiServiceForUrl(String url) {
        return retrofitBuilder.baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createPlainClient())
                .build()
                .create(ApiService.class);
    }
}
