/*
 * Static configuration and path helpers for the network layer. It picks the API, tracking and web
 * base URLs from customBaseUrl and isDevBuild, and builds keys for uploaded audio. It also creates
 * or resolves files under the app's external and internal storage. The static fields are global
 * state read on every call, so changing them affects only Retrofit instances built afterwards.
 * ServiceCache compares its stored URL with getApiBaseUrl and rebuilds a service when they differ.
 */
package com.dratevex.apebase.api;

import android.content.Context;
import android.text.TextUtils;

import com.dratevex.apebase.util.NumberUtilsV2;
import com.dratevex.apebase.util.date.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ApiHelper {

  /**
   * When non-empty, getApiBaseUrl returns this in place of both built-in API hosts.
   */
  public static String customBaseUrl = "";
  public static boolean isDevBuild = false;
  public static String signingKey = "";

  public static boolean needsRefresh = false;
  public static int retryCount = 5;
  public static Map<Character, Character> charMapping = new HashMap<>();

  /**
   * Key form is talk_msg/<today as
   * DateUtils.FORMAT_SHORT>/audio/and/<caseId>/<millis>_<random>_<personid>_<audioTime>.wav. For
   * example, caseId c1, personid 7 and audioTime 12 end in c1/<millis>_<n>_7_12.wav. The
   * millisecond time and a random number below 999999 make two recordings unlikely to share a key.
   */
  public static String buildTalkAudioPath(String caseId, long personid, long audioTime) {

    Random random = new Random();
    int RandomeNumber = random.nextInt(999999);
    String fFile = DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT);

    fFile = "talk_msg/" + fFile + "/audio/and/" + caseId + "/"
        + System.currentTimeMillis() + "_" + NumberUtilsV2.toNumber(RandomeNumber + "") + "_"
        + personid + "_" + audioTime + ".wav";

    return fFile;

  }

  /**
   * Same scheme as buildTalkAudioPath without the talk_msg prefix, with userId, taskId and index
   * as three folder levels, e.g. <date>/audio/and/u1/t2/3/<millis>_<n>_<personid>_<audioTime>.wav.
   */
  public static String buildAudioPath(String userId, String taskId, int index, long personid, long audioTime) {

    Random random = new Random();
    int RandomeNumber = random.nextInt(999999);//生成999999以内的随机数  RandomeNumber为随机数字
    String fFile = DateUtils.timeStampToDateStr(new Date().getTime(), DateUtils.FORMAT_SHORT);

    fFile = fFile + "/audio/and" + "/" + userId + "/"
        + taskId + "/" + index + "/" + System.currentTimeMillis() + "_" + NumberUtilsV2.toNumber(RandomeNumber + "") + "_" + personid + "_" + audioTime + ".wav";

    return fFile;
  }


  /** Object key of a recorded answer: buildAudioPath's key with uuid, part type and question id as its folders. */
  public static String creatFileName(String uuid, String partType, int questionId, long size, int seconds) {
    // size and seconds fill the personid and audioTime slots of the file name.
    return buildAudioPath(uuid, partType, questionId, size, seconds);
  }

  public static String getKeyMaterial() {
    return "NTRCaENVRUczYm5NTnE4RQ==";
  }

  public static String getDefaultKey() {
    return "1fc1b378c4be47bf08b9b8003ed5ec7c7f3af2a4cd1179f8ddb0098633efbc7c";
  }

  /**
   * Unlike getApiBaseUrl, customBaseUrl has no effect here.
   */
  public static String getTrackingBaseUrl() {
    if (isDevBuild) {
      return "https://tracking-dev.company.example/";
    } else {
      return "https://tracking.company.example/";
    }
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so either falls back to the dev or production
   * host.
   */
  public static String getApiBaseUrl() {
    if (!TextUtils.isEmpty(customBaseUrl)) {
      return customBaseUrl;
    }

    if (isDevBuild) {
      return "https://devbe.product.example/api/";
    } else {
      return "https://api.product.example/api/";
    }
  }

  public static String getWebBaseUrl() {
    if (isDevBuild) {
      return "https://devil.product.example/";
    } else {
      return "https://www.product.example/";
    }

  }

  /**
   * 生成外部存储file_path
   */

  public static String createExternalFilePath(Context context, String dirpath,String filename) {
    // getExternalFilesDir returns null when shared storage is unavailable, and then getPath throws
    // NullPointerException.
    String dirFilePath = context.getExternalFilesDir(dirpath).getPath() + "/";
    File dirfile = new File(dirFilePath);
    if (!dirfile.exists() || !dirfile.isDirectory()) {
      dirfile.mkdirs();
    }
    String filePath = dirFilePath + filename;
    File file = new File(filePath);
    // For an existing regular file, !isDirectory is true, but createNewFile returns false and
    // leaves its contents alone. An IOException is only printed, and the path is returned either
    // way.
    if (!file.exists() || !file.isDirectory()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return filePath;
  }

  public static String getExternalFilePath(Context context, String dirpath,String filename) {
    return  context.getExternalFilesDir(dirpath).getPath() + "/" + filename;
  }

  public static String getExternalDirPath(Context context, String dirpath) {
    return  context.getExternalFilesDir(dirpath).getPath();
  }



  /**
   * 生成内部存储file_path
   */

  public static String createInternalFilePath(Context context, String dirpath, String filename) {
    // dirpath is joined by hand under getFilesDir, so a nested value like a/b works, because
    // mkdirs also creates the missing parents.
    String dirFilePath = context.getFilesDir().getPath() + "/" + dirpath + "/";
    File dirfile = new File(dirFilePath);
    if (!dirfile.exists() || !dirfile.isDirectory()) {
      dirfile.mkdirs();
    }
    String filePath = dirFilePath + filename;
    File file = new File(filePath);
    if (!file.exists() || !file.isDirectory()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return filePath;
  }

  /**
   * Ends with a slash, unlike getExternalDirPath, and neither checks nor creates anything on disk.
   */
  public static String getInternalDirPath(Context context, String dirpath) {
    return context.getFilesDir().getPath() + "/" + dirpath + "/";
  }





}
