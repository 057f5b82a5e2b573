package com.dratevex.apebase.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttp client for long-lived streams (the AI chat's SSE pull): no read timeout, as the
 * server keeps the stream open while it writes.
 */
public class OpenIdManager {

  private final OkHttpClient client = new OkHttpClient().newBuilder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(0, TimeUnit.SECONDS)
      .build();

  public OkHttpClient getClient() {
    return client;
  }

  public static class Holder {
    private static final OpenIdManager INSTANCE = new OpenIdManager();

    public static OpenIdManager getInstance() {
      return INSTANCE;
    }
  }
}
