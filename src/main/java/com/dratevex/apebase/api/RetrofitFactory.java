/*
 * Builds the app's Retrofit instances in three kinds, which differ in client, base URL and
 * converter. createSharedRetrofit reuses one OkHttpClient, built once under double-checked
 * locking. It still wraps that client in a new Retrofit on each call, so the current getApiBaseUrl
 * and the given AuthParams take effect. createApiRetrofit and createTrackingRetrofit build a fresh
 * client on every call.
 */
package com.dratevex.apebase.api;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import retrofit.gson.AuthParams;
import retrofit.gson.DefaultInterceptor;
import retrofit.gson.HeaderInterceptor;
import retrofit.gson.DecryptingGsonConverterFactory;
import progress.ProgressListener;

public interface RetrofitFactory {

  class ClientFactory {

    /**
     * volatile, so a thread that sees it non-null in the unlocked check also sees a fully built
     * client.
     */
    private static volatile OkHttpClient sharedClient;

    /**
     * No converter factory is added, so service methods on this Retrofit can only use types
     * Retrofit handles itself, such as ResponseBody.
     */
    public static Retrofit createApiRetrofit(ProgressListener listener) {
      OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
          .connectTimeout(10, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .addInterceptor(new HeaderInterceptor(listener))
          .build();

      return new Retrofit.Builder()
          .baseUrl(ApiHelper.getApiBaseUrl())
          .client(okHttpClient)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .build();
    }

    public static Retrofit createSharedRetrofit(AuthParams authParams) {
      if (sharedClient == null) {
        synchronized (RetrofitFactory.class) {
          if (sharedClient == null) {
            // A read timeout of 0 disables it, so slow responses are never cut off by the client.
            sharedClient = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .addInterceptor(new DefaultInterceptor())
                // 20个连接池，链接保存时间5分钟
                .connectionPool(new ConnectionPool(20,5,TimeUnit.MINUTES))
                .build();
            // Raises OkHttp's dispatcher limits for asynchronous calls from the defaults of 5 per
            // host and 64 overall. These limits apply to every Retrofit from this method, since
            // they share the client.
            sharedClient.dispatcher().setMaxRequestsPerHost(20);
            sharedClient.dispatcher().setMaxRequests(90);
          }
        }
      }

      return new Retrofit.Builder()
          .baseUrl(ApiHelper.getApiBaseUrl())
          .client(sharedClient)
          .addConverterFactory(DecryptingGsonConverterFactory.createWithOptions(authParams))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .build();
    }

    /**
     * Gets neither the shared pool nor the raised dispatcher limits, and uses the converter's
     * default options instead of AuthParams.
     */
    public static Retrofit createTrackingRetrofit() {
      OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
          .retryOnConnectionFailure(true)
          .connectTimeout(10, TimeUnit.SECONDS)
          .readTimeout(0, TimeUnit.SECONDS)
          .addInterceptor(new DefaultInterceptor())
          .build();
      return new Retrofit.Builder()
          .baseUrl(ApiHelper.getTrackingBaseUrl())
          .client(okHttpClient)
          .addConverterFactory(DecryptingGsonConverterFactory.createDefault())
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .build();
    }
  }

}
