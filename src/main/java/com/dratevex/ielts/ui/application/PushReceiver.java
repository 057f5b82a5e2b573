/*
 * Handles push broadcasts. Only a JPush registration-ID broadcast that carries a non-empty ID is
 * acted on: the ID goes to a newly created PushRegistrar. Every other broadcast is ignored.
 */
package com.dratevex.ielts.ui.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.viewmodel.PushRegistrar;
import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送注册回调：拿到 registration id 后交给 PushRegistrar 上传（未登录时 PushRegistrar 不上传）
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
        // The extra is read before the action is checked, but it is only used when both conditions
        // hold. A null or empty ID never reaches PushRegistrar.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()) && !TextUtils.isEmpty(registrationId)) {
            new PushRegistrar(context).registerPush(registrationId);
        }
    }
}
