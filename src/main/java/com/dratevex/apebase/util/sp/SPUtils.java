/*
 * Stores and reads app data in Android SharedPreferences files through static helpers that share
 * no state beyond the files themselves. User JSON lives in the user file, while the app key,
 * account list, login token, device id and first-start markers live in the other file; network
 * status has a file of its own. Objects go to and from JSON strings with Gson. Reads of the login
 * token, device id and first-start markers write a value when none is stored, so later reads
 * return that stored value. Every write uses commit, which blocks until the data is on disk.
 */
package com.dratevex.apebase.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dratevex.apebase.base.AccountsInfo;
import com.dratevex.apebase.base.AppInfo;
import com.dratevex.apebase.base.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 本地文件缓存写入、读取工具
 */
public class SPUtils {

    /**
     * 除 "user_file"文件外的其余文件
     */
    public static final String O_F = "other_file";
    /**
     * Keys and file names; each value is used as either a preference key or a file name, and the
     * network status string serves as both.
     */
    public static final String USER_KEY = "user_key";
    public static final String U_F = "user_file";
    public static final String LOGINED_IN = "logined_in";
    public static final String DEVICE_ID = "device_id";
    public static final String MP3_HISTORY = "mp3_history";
    public static final String NETWORK_STATUS_KEY = "network_status_key";
    public static final String FOLLOW_READ = "follow_read";
    public static final String BLACK_MODE = "black_mode";
    public static final String FIRST_START = "first_start";
    public static final String FIRST_PUP = "first_pup";
    public static final String APP_KEY = "app_key";
    public static final String ACCOUNTS = "accounts";


    /**
     * 清空文件数据
     * @param context
     * @param file
     */
    public static void clearFile(Context context, String file) {
        // The shared_prefs directory path is built from the package name so the backing XML file
        // can be removed after clearing.
        String uri = "/data/data/" + context.getPackageName().toString() +
                "/shared_prefs";

        SharedPreferences sharedPreferences = getSharedPreferences(context, file, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Clearing and committing first empties the in-memory copy held by the framework, so
            // readers in this process see no stale values after the XML file is gone.
            sharedPreferences.edit().clear().commit();
        }

        File file_ = new File(uri, file + ".xml");
        if (file_.exists()) {
            file_.delete();
        }
    }

    /**
     * 获得用户 APP_KEY 信息
     * @param context
     * @return
     */
    public static AppInfo getApeInfo(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, O_F, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }

        // A missing key reads as an empty string, and that leaves appInfo null instead of being
        // passed to Gson.
        String appString = sharedPreferences.getString(APP_KEY, "");
        AppInfo appInfo = null;
        if (!TextUtils.isEmpty(appString)) {
            Gson gson = new Gson();
            appInfo = gson.fromJson(appString, AppInfo.class);
        }
        return appInfo;
    }

    /**
     * 保存已登陆用户账号信息
     * @param context
     * @param accounts
     */
    public static void saveAccounts(Context context, ArrayList<AccountsInfo> accounts) {
        Gson gson = new Gson();
        // The whole list is stored as a single JSON array string under ACCOUNTS, replacing any
        // earlier list.
        String accountsString = gson.toJson(accounts);
        SharedPreferences sharedPreferences = getSharedPreferences(context, O_F, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCOUNTS, accountsString);
        editor.commit();
    }

    /**
     * 获得已存储用户账号信息
     * @param context
     * @return
     */
    public static ArrayList<AccountsInfo> getAccounts(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(O_F, Context.MODE_PRIVATE);

        ArrayList<AccountsInfo> accounts = new ArrayList<>();
        String accountsString = sharedPreferences.getString(ACCOUNTS, "");

        Gson gson = new Gson();
        // The TypeToken carries the generic element type so Gson builds AccountsInfo objects. When
        // nothing is stored, the empty string reaches Gson, which yields null, so callers get null
        // instead of the list created above.
        accounts = gson.fromJson(accountsString, new TypeToken<ArrayList<AccountsInfo>>(){}.getType());
        return accounts;
    }

    /**
     * 用户信息写入本地文件
     * @param context
     * @param userString
     * @return
     */
    public static boolean saveUserInfo(Context context, String userString) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, U_F, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }

        // A null string is refused with false instead of being written, so an existing user entry
        // is kept.
        if (userString != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(USER_KEY, userString);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得用户信息
     * @param context
     * @return
     */
    public static User getUserInfo(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, U_F, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }

        // The raw JSON is parsed on every call, so each call returns a new User instance.
        String userString = sharedPreferences.getString(USER_KEY, "");
        User user = null;
        if (!TextUtils.isEmpty(userString)) {
            Gson gson = new Gson();
            user = gson.fromJson(userString, User.class);

        }
        return user;
    }

    /**
     * 获得登陆状态
     * @param context
     * @return
     */
    public static String getLogined(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, O_F, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }
        // A stored token is returned directly; only a missing or empty value triggers the fallback
        // below.
        String login = sharedPreferences.getString(LOGINED_IN, null);
        if (TextUtils.isEmpty(login)) {
            String token = null;
            // Falls back to the token inside the saved user JSON and caches it under LOGINED_IN.
            // If no user is saved, token stays null, and putString with a null value removes the
            // key, so null is returned and the fallback runs again on the next call.
            if (getUserInfo(context) != null) {
                token = getUserInfo(context).getToken();
            }
            Map<String, String> map = new HashMap<>();
            map.put(LOGINED_IN, token);
            saveDatas(context, O_F, Context.MODE_PRIVATE, map);
            login = token;
        }
        return login;
    }

    /**
     * 删除 "other_file" 与 "user_file" 文件内的数据
     * @param context
     * @param mode
     */
    public static void removeDatasFromSharedPreferences(Context context, int mode) {
        List<String> fileNames = new ArrayList<>();
        fileNames.add(O_F);
        fileNames.add(U_F);

        // Both files are cleared but not deleted. A null preferences object can only come from a
        // null context, so returning here skips both files.
        for (String fileName : fileNames) {
            SharedPreferences sharedPreferences = getSharedPreferences(context, fileName, mode);
            if (sharedPreferences == null) {
                return ;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
            }
    }

    /**
     * 本地写入参数
     * @param context
     * @param mode
     * @param map
     * @return
     */
    public static boolean saveDatas(Context context, String fileName, int mode, Map<String, String> map) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, fileName, mode);

        if (sharedPreferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Each entry is added to one editor, so all of them are written in a single commit.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
        // True means only that the file could be opened; the boolean from commit is not checked.
        return true;
    }

    /**
     * 获得本地文件内信息
     * @param context
     * @param fileName
     * @param mode
     * @param key
     */
    public static String getDatas(Context context, String fileName, int mode, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, fileName, mode);
        if (sharedPreferences == null) {
            return null;
        } else {
            // A missing key gives an empty string, so null signals only a null context.
            return sharedPreferences.getString(key, "");
        }
    }

    /**
     * 获得用户 设备 ID
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, O_F, Context.MODE_PRIVATE);
        if (sharedPreferences == null)
            return null;

        String deviceId = sharedPreferences.getString(DEVICE_ID, null);
        // The id is generated once, stored, and returned unchanged by later calls. For example, a
        // random UUID u at epoch second s gives "2" + u + "@" + s.
        if (TextUtils.isEmpty(deviceId)) {
            StringBuffer sb = new StringBuffer();
            //  "2" + UUID 随机生成  + "@" + 系统当前时间戳（秒）
            deviceId = sb.append(2).append(UUID.randomUUID().toString()).append("@")
                    .append(System.currentTimeMillis() / 1000).toString();

            Map<String, String> map = new HashMap<>();
            map.put(DEVICE_ID, deviceId);
            saveDatas(context, O_F, Context.MODE_PRIVATE, map);
        }

        return deviceId;
    }

    /**
     * 是否第一次启动
     * @param context
     * @return
     */
    public static Boolean getIsFirstStart(Context context) {
        // Uses FIRST_START as the marker key; other keys, such as FIRST_PUP, go through the
        // two-argument overload.
        return getIsFirstStart(context, FIRST_START);
    }

    /**
     * 保存用户当前网络状态
     * @param context
     * @param status
     */
    public static void saveNetworkStatus(Context context, boolean status) {
        // Status is kept in a separate file named after the key itself, not in the other file.
        SharedPreferences sharedPreferences = getSharedPreferences(context, NETWORK_STATUS_KEY, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return ;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NETWORK_STATUS_KEY, status);
        editor.commit();
    }

    /**
     * 获得用户当前网络状态
     * @param context
     * @return
     */
    public static boolean getNetworkStatus(Context context) {
        // An unsaved status reads as false. This call has no null check on the context.
        return getSharedPreferences(context, NETWORK_STATUS_KEY, Context.MODE_PRIVATE).getBoolean(NETWORK_STATUS_KEY, false);
    }

    public static SharedPreferences getSharedPreferences(Context context, String fileName, int mode) {

        // A null context is the only case that returns null, and every null check in the callers
        // depends on it.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(fileName, mode);
    }


    /**
     * 1. 判断本地文件内  是否含有Key值（通过本地是否为 null 来判断是否是初次启动应用）
     * 2.  如果为 false 表示含有 Key值， 即 不需要写入数据。 否则，先写入相对应数据，后 返回 true。
     * @param context
     */
    public static  Boolean getIsFirstStart(Context context, String key) {

        // With a null context this reports a first start but writes nothing.
        SharedPreferences isFirst = getSharedPreferences(context, O_F, Context.MODE_PRIVATE);
        if (isFirst ==  null) {
            return true;
        }

        boolean isfirst = false;
        String appInfoString = isFirst.getString(key, null);
        // Only whether the marker is empty matters, never its text. The first call for a key
        // stores the marker and returns true, and every later call for that key returns false
        // until the other file is cleared.
        if (TextUtils.isEmpty(appInfoString)) {
            Map<String, String> map = new HashMap<>();
            map.put(key, "is First = false");

            saveDatas(context, O_F, Context.MODE_PRIVATE, map);
            isfirst = true;
        }
        return isfirst;
    }

}
