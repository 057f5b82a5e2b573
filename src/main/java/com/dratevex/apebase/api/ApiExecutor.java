/*
 * Keeps one process-wide ApiExecutor that hands out Retrofit instances from
 * RetrofitFactory.ClientFactory and runs observables for subscribers. Each getRetrofit or
 * getRetrofitTrack call builds a new Retrofit and overwrites the retrofit field with it.
 */
package com.dratevex.apebase.api;

import retrofit2.Retrofit;

import retrofit.gson.AuthParams;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ApiExecutor {

  private Retrofit retrofit;

  /**
   * The JVM loads InstanceHolder only on the first call here, so the instance is created lazily
   * and once, with no explicit lock.
   */
  public static ApiExecutor getInstance() {
    return InstanceHolder.instance;
  }

  private static class InstanceHolder {
    private final static ApiExecutor instance = new ApiExecutor();
  }

  private ApiExecutor() {
  }

  public Retrofit getRetrofit() {
    return getRetrofit(null);
  }


  public Retrofit getRetrofit(AuthParams authParams) {
    retrofit = RetrofitFactory.ClientFactory.createSharedRetrofit(authParams);
    return retrofit;
  }

  public Retrofit getRetrofitTrack() {
    retrofit = RetrofitFactory.ClientFactory.createTrackingRetrofit();
    return retrofit;
  }

  /**
   * The subscriber receives results on the Android main thread, so it may touch views.
   */
  public <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
    o.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .subscribeOn(Schedulers.immediate())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s);
  }
}
