package com.dratevex.apebase.api;

import android.text.TextUtils;

import retrofit.gson.AuthParams;

import java.util.HashMap;
import java.util.Map;

public class ServiceCache {

  protected ApiExecutor executor = ApiExecutor.getInstance();
  protected ApiExecutor apiHelper = executor;
  protected ApiExecutor rxUtils = executor;

  private Map<String, Object> services = new HashMap<>();
  private Map<String, String> serviceUrls = new HashMap<>();

  /**
   * Services are cached by url only. A later call with the same url but another class, or other
   * authParams, gets the first service.
   */
  public Object getService(String url, Class service) {
    return getService(url, service, null);
  }

  /**
   * 获取缓存的 Retrofit 服务，基础 URL 变化时重新生成
   *
   * @param url 缓存的键
   * @param serviceClass Retrofit 服务接口 Class
   * @return 返回一个 Retrofit 服务
   */
  public Object getService(String url, Class serviceClass, AuthParams authParams) {
    Object service = services.get(url);
    if (service == null) {
      // 缓存生成服务时的基础 URL
      serviceUrls.put(url, ApiHelper.getApiBaseUrl());
      service = executor.getRetrofit(authParams).create(serviceClass);
      // 缓存返回的 Retrofit 服务
      services.put(url, service);
    } else {
      String serviceUrl = serviceUrls.get(url);
      // 如果缓存的基础 URL 不为空并且和当前的不一致，重新生成 Retrofit 服务
      if (!TextUtils.isEmpty(serviceUrl) && !ApiHelper.getApiBaseUrl().equals(serviceUrl)) {
        // 生成 Retrofit 服务并缓存
        serviceUrls.put(url, ApiHelper.getApiBaseUrl());
        service = executor.getRetrofit(authParams).create(serviceClass);
        services.put(url, service);
      }
    }
    return service;
  }
}
