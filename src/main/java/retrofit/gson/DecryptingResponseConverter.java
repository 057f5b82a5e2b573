/*
 * Turns a Retrofit response body into T by reading it as text, decrypting fields when the
 * top-level JSON has a non-null "type" entry, then handing the JSON to the Gson adapter.
 * Decryption walks the object recursively: each field named in an "e_keys" array is replaced by
 * its plaintext, and nested objects, including objects inside arrays, are walked the same way. The
 * AES key comes from stored app info or is derived and saved by initKeys. initKeys runs at
 * construction and again on every decodeBody call, including recursive ones.
 */
package retrofit.gson;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.base.AppInfo;
import com.dratevex.apebase.util.LogUtils;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sign.AESUtils;
import com.dratevex.apebase.util.sign.Base64Utils;
import com.dratevex.apebase.util.sign.Pbkdf2Sha256;
import com.dratevex.apebase.util.sp.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Convert a response body into a Java object using Gson, decrypting the fields listed under "e_keys".
 */
final class DecryptingResponseConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset utf8 = Charset.forName("UTF-8");
    public final String tag = DecryptingResponseConverter.class.getSimpleName();
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    /**
     * Kept between calls. If no app info is stored, the key from an earlier initKeys call stays in
     * place.
     */
    private byte[] aesKeys;
    private String appId;
    private AppInfo appInfo;

    DecryptingResponseConverter(Gson gson, TypeAdapter<T> adapter, AuthParams authParams) {
        this.gson = gson;
        this.adapter = adapter;
        initKeys();
    }

    /**
     * Returns the JSON text with the fields named in e_keys decrypted. On a JSONException it
     * returns the input unchanged.
     */
    private String decodeBody(String body) {
        initKeys();
        try {
            JSONObject jsonObject = new JSONObject(body);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The e_keys entry itself stays in the object. Only the fields it lists are
                // rewritten.
                if ("e_keys".equals(key)) {
                    JSONArray ar = jsonObject.getJSONArray("e_keys");
                    if (ar.length() > 0) {
                        for (int i = 0; i < ar.length(); i++) {
                            String k = ar.getString(i);
                            String value = jsonObject.getString(k);
                            // each encrypted value has the form "<iv>.<base64 ciphertext>"
                            String[] values = value.split("\\.");
                            // A value "IV.CT" gives iv "IV" and eValue "CT". A value without a dot
                            // has no values[1] and throws, and convert's catch then keeps the
                            // whole body undecrypted.
                            String iv = values[0];
                            String eValue = values[1];

                            // Only the ciphertext part is Base64-decoded. The iv text goes to
                            // AESUtils.Decrypt as it is.
                            byte[] decode = Base64.decode(eValue, Base64.DEFAULT);
                            String d_value = AESUtils.Decrypt(decode, aesKeys, iv);
                            try {
                                // Plaintext shaped like an object goes back through decodeBody, so
                                // its own e_keys are decrypted too. Arrays are parsed but not
                                // walked. Anything else is stored as a string, and with org.json a
                                // null plaintext removes the field.
                                if (d_value != null && !TextUtils.isEmpty(d_value) && d_value.startsWith("{") && d_value.endsWith("}")) {
                                    jsonObject.put(k, new JSONObject(decodeBody(d_value)));
                                } else if (d_value != null && !TextUtils.isEmpty(d_value) && d_value.startsWith("[") && d_value.endsWith("]")) {
                                    jsonObject.put(k, new JSONArray(d_value));
                                } else {
                                    jsonObject.put(k, d_value);
                                }
                            } catch (JsonSyntaxException e) {
                                Log.e(tag, "decodeBody: " + d_value);
                            }
                        }
                    }
                } else {
                    // Fields other than e_keys are only walked when they are objects or arrays, so
                    // encrypted fields can sit at any depth. Primitives are left as they are.
                    Object o = jsonObject.get(key);
                    try {
                        if (o instanceof JSONObject) {
                            jsonObject.put(key, new JSONObject(decodeBody(o.toString())));
                        } else if (o instanceof JSONArray) {
                            // Only object elements are decoded. Arrays nested inside arrays are
                            // not walked.
                            for (int i = 0; i < ((JSONArray) o).length(); i++) {
                                Object o1 = ((JSONArray) o).get(i);
                                if (o1 instanceof JSONObject) {
                                    ((JSONArray) o).put(i, new JSONObject(decodeBody(o1.toString())));
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        Log.e(tag, "decodeBody: " + gson.toJson(o));
                    }
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Loads the key from saved app info. If that key is null, it derives one and writes it back.
     */
    private void initKeys() {
        appInfo = SPUtils.getApeInfo(Utils.context);
        String key;
        if (appInfo != null) {
            aesKeys = appInfo.getAseKeys();
            appId = appInfo.getAppId();
        }
        if (aesKeys == null) {
            // Below Android O the key is the Base64-decoded appId, or null when appId is empty.
            // From O on, Pbkdf2Sha256.encode computes it from ApiHelper's default key and the
            // Base64-decoded appId, falling back to ApiHelper's key material when appId is empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                key = TextUtils.isEmpty(appId) ? null : appId;
                aesKeys = key == null ? null : Base64.decode(key, Base64.DEFAULT);
            } else {
                key = TextUtils.isEmpty(appId) ? ApiHelper.getKeyMaterial() : appId;
                aesKeys = Pbkdf2Sha256.encode(ApiHelper.getDefaultKey(), Base64Utils.decodeToString(key));
            }
            // persist the derived key
            if (appInfo == null) {
                appInfo = new AppInfo();
            }
            // A null key is written too, so aesKeys stays null and this branch runs again on the
            // next call.
            Map<String, String> datas = new HashMap<>();
            appInfo.setAseKeys(aesKeys);
            datas.put("app_key", new Gson().toJson(appInfo));
            SPUtils.saveDatas(Utils.context, "other_file", Context.MODE_PRIVATE, datas);
        }
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body once; after this line only parseString is used.
        String parseString = value.string();

        if (ApiHelper.isDevBuild) LogUtils.e("HTTP RESPONSE", parseString);
        try {
            JSONObject object = new JSONObject(parseString);
            // Bodies without a "type" value are parsed as received. Any parse or decrypt failure
            // is printed and the raw text is used.
            if (!object.isNull("type")) {
                parseString = decodeBody(parseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ApiHelper.isDevBuild) LogUtils.e("HTTP RESPONSEAFTER", parseString);
        MediaType contentType = value.contentType();
        // The text is encoded and decoded with the same charset, the response's or UTF-8 by
        // default, so its characters come through unchanged.
        Charset charset = contentType != null ? contentType.charset(utf8) : utf8;
        InputStream inputStream = new ByteArrayInputStream(parseString.getBytes(charset));
        InputStreamReader isr = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(isr);
        return adapter.read(jsonReader);
    }
}
