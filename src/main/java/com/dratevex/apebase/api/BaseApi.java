/*
 * Base for API classes: stores the context, a Gson, a ToastUtils, and the user read from SPUtils
 * once at construction, not refreshed later.
 */
package com.dratevex.apebase.api;

import android.content.Context;

import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.sp.SPUtils;
import com.google.gson.Gson;

public class BaseApi {
  protected Context context;
  protected Gson gson;
  protected User user;
  protected ToastUtils toastUtils;

  public BaseApi(Context context) {
    this.context = context;
    gson = new Gson();
    user = SPUtils.getUserInfo(context);
    toastUtils = ToastUtils.getInstance(context);
  }
}
