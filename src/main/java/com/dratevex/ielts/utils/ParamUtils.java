/*
 * Builds the common request parameter map: the saved user's token when asked, then device id,
 * first-visit time, package name, locale and a device-type string, returned as an ArrayMap. User
 * and device id are read through the shared Utils context.
 */
package com.dratevex.ielts.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.LogUtils;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sign.Installation;
import com.dratevex.apebase.util.sp.SPUtils;
import com.google.gson.Gson;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数公共工具类
 */
public class ParamUtils {
    private static ParamUtils utils;

    /**
     * Lazily creates one shared instance; every other member is static.
     */
    public static ParamUtils getInstance() {
        if (utils == null) {
            utils = new ParamUtils();
        }
        return utils;
    }

    /**
     * 携带Token的
     *
     * @param params
     */
    public static ArrayMap<String, Object> convertParam(Map<String, Object> params) {
        return convertParam(params, true);
    }

    /**
     * 参数构造
     *
     * @param params
     */
    public static ArrayMap<String, Object> convertParam(Map<String, Object> params, boolean token) {
        // A passed-in map is filled in place, so the caller's own map also gains these keys.
        if (null == params) {
            params = new ArrayMap<>();
        }
        User user = SPUtils.getUserInfo(Utils.context);
        if (token && user != null && !TextUtils.isEmpty(user.getToken())) {
            params.put("token", user.getToken());
        }
        String unionId = Installation.getDeviceId(Utils.context);
        // The device id must contain "@": part 0 becomes device_id and part 1 the visit time;
        // without "@", reading part 1 throws ArrayIndexOutOfBoundsException.
        String[] deviceArray = unionId.split("@");

        Object unionId_1 = null;
        //13位毫秒时间戳转为秒
        if (deviceArray[1].length() == 13) {
            unionId_1 = Long.valueOf(deviceArray[1]) / 1000L;
        } else {
            unionId_1 = deviceArray[1];
        }

        params.put("device_id", deviceArray[0]);
        params.put("first_visit_time", unionId_1);
        params.put("pkg_name", SystemUtils.getPackageName(Utils.context));
        params.put("locale", "zh-CN");
        params.put("device_type", "and-" + SystemUtils.getVersionName(Utils.context) + "-" + UMUtils.getChannel(Utils.context) + "-" + SystemUtils.getSystemModel() + "-" + SystemUtils.getSystemVersion());
        if (ApiHelper.isDevBuild) {
            // 日志中隐藏token
            Map<String, Object> logParams = new HashMap<>(params);
            if (logParams.containsKey("token")) {
                logParams.put("token", "***");
            }
            LogUtils.e("ParamUtils", "convertParam: " + new Gson().toJson(logParams));
        }
        // An ArrayMap input is returned as the same object; any other Map is copied into a new
        // ArrayMap.
        if (params instanceof ArrayMap) {
            return (ArrayMap<String, Object>) params;
        }
        ArrayMap<String, Object> result = new ArrayMap<>();
        result.putAll(params);
        return result;
    }
}
