/*
 * Fetches the app's setup data, copies it into the AppInfo record read at construction, and
 * publishes the response through setupInfo. loadSetup drives the flow: its success callback fills
 * AppInfo fields, runs loadS3Key when the uploader carries a hash, and sets static values on
 * ApeApplication and ApiHelper. It then saves AppInfo as JSON in preferences before posting the
 * data. loadS3Key derives an AES key when AppInfo has none, decrypts the hash and stores two
 * fields of the resulting S3Key. A failed request posts null.
 */
package app.viewmodel

import android.content.Context.MODE_PRIVATE
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sign.AESUtils
import com.dratevex.apebase.util.sign.Base64Utils
import com.dratevex.apebase.util.sign.Pbkdf2Sha256
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.home.entity.S3Key
import com.dratevex.ielts.ui.home.entity.SetupInfo
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SetupViewModel : ViewModel() {

    private val apiLazy = lazy { ApiService() }
    private val apiService: ApiService get() = apiLazy.value

    val setupInfo = MutableLiveData<SetupInfo?>()
    /**
     * Starts as the record stored in preferences; loadSetup creates a new one when none exists and
     * then overwrites its fields.
     */
    private var appInfo: AppInfo? = null

    init {
        appInfo = SPUtils.getApeInfo(Utils.context)
    }

    @Throws(Exception::class)
    private fun loadS3Key(hash: String) {
        var keys = appInfo?.aseKeys
        var appId: String? = appInfo?.appId
        // Derive the AES key when none is cached yet
        if (keys == null) {
            // Below Android O the key is the Base64-decoded appId bytes, or null for an empty
            // appId. From O on, the appId (or ApiHelper key material when it is empty) is
            // Base64-decoded to a string and run through Pbkdf2Sha256 with ApiHelper's default
            // key.
            keys = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                if (TextUtils.isEmpty(appId))
                    null
                else
                    Base64.decode(appId, Base64.DEFAULT)
            else {
                if (TextUtils.isEmpty(appId)) {
                    appId =
                        Base64Utils.decodeToString(ApiHelper.getKeyMaterial());
                } else {
                    appId = Base64Utils.decodeToString(appId)
                }
                Pbkdf2Sha256.encode(
                    ApiHelper.getDefaultKey(),
                    appId
                )
            }
            // The derived key is cached on appInfo so later calls skip this derivation; appInfo is
            // created first if absent.
            if (appInfo == null) {
                appInfo = AppInfo()
            }
            appInfo!!.setAseKeys(keys)
        }
        // The hash holds two dot-separated parts; the second one is Base64 cipher text
        val hashArray =
            hash.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // For "abc.xyz", hashkey is "abc" and hashValue is "xyz", and hashkey goes to Decrypt as
        // its third argument. A hash with no dot leaves index 1 out of range and throws.
        val hashkey = hashArray[0]
        val hashValue = hashArray[1]
        val str = AESUtils.Decrypt(Base64.decode(hashValue, Base64.DEFAULT), keys, hashkey)
        val s3Key: S3Key? = Gson().fromJson(str, object : TypeToken<S3Key>() {}.type);
        // Only a parsed S3Key updates ApeApplication: access_key goes to channelName and secret to
        // buildVersion.
        if (s3Key != null) {
            ApeApplication.channelName = s3Key.access_key
            ApeApplication.buildVersion = s3Key.secret
        }
    }

    fun loadSetup() {
        apiService.getSetup(
            BaseSubscriber<BaseEntity<SetupInfo>>(
                Utils.context,
                { o ->
                    val setupInfoBaseEntity = o as BaseEntity<SetupInfo>
                    if (appInfo == null) {
                        appInfo = AppInfo()
                    }
                    var map = HashMap<String, String>()
                    // Each data!! assumes a successful response carries data, and the uploader
                    // block is read without null checks.
                    appInfo?.appId = setupInfoBaseEntity.data!!.app_id;
                    appInfo?.region =
                        setupInfoBaseEntity.data!!.uploader.region
                    appInfo?.bucket =
                        setupInfoBaseEntity.data!!.uploader.bucket
                    appInfo?.path =
                        setupInfoBaseEntity.data!!.uploader.path
                    appInfo?.m =
                        setupInfoBaseEntity.data!!.uploader.m
                    appInfo?.type =
                        setupInfoBaseEntity.data!!.uploader.type
                    appInfo?.endPoint =
                        setupInfoBaseEntity.data!!.uploader.endpoint
                    appInfo?.part_size =
                        setupInfoBaseEntity.data!!.uploader.part_size
                    appInfo?.isDev_newtb =
                        setupInfoBaseEntity.data!!.dev_newtb
                    appInfo?.apiPolling =
                        setupInfoBaseEntity.data!!.api_polling
                    if (setupInfoBaseEntity.data!!.cs_info != null) {
                        appInfo?.wechat_img =
                            setupInfoBaseEntity.data!!.cs_info!!.wechat_img
                    }
                    // Key decoding runs only for a non-empty sum_hash. An exception from loadS3Key
                    // leaves this callback before the preference save and the post.
                    if (!TextUtils.isEmpty(setupInfoBaseEntity.data!!.uploader.sum_hash)) {
                        loadS3Key(setupInfoBaseEntity.data!!.uploader.sum_hash!!)
                    }
                    appInfo?.voice_type =
                        setupInfoBaseEntity.data?.options_config?.voice_type
                    appInfo?.recording_time_limit =
                        setupInfoBaseEntity.data?.options_config?.recording_time_limit
                    appInfo?.ai_characters =
                        setupInfoBaseEntity.data?.options_config?.ai_characters
                    ApeApplication.deviceId =
                        setupInfoBaseEntity.data?.services?.stt?.app_id
                    ApeApplication.appKey =
                        setupInfoBaseEntity.data?.services?.stt?.secret_key
                    ApiHelper.signingKey =
                            setupInfoBaseEntity.data?.talk_message?.pull_url
                    // Falls back to 5 when talk_message or concurrency_per_user is missing.
                    ApiHelper.retryCount =
                        setupInfoBaseEntity.data?.talk_message?.concurrency_per_user ?: 5
                    // AppInfo, including any cached key, is serialized with Gson and stored under
                    // "app_key" in the private "other_file" preferences.
                    val json = Gson().toJson(appInfo)
                    map["app_key"] = json
                    SPUtils.saveDatas(Utils.context, "other_file", MODE_PRIVATE, map)
                    // LiveData.setValue throws off the main thread, so this relies on the callback
                    // arriving there.
                    setupInfo.setValue(setupInfoBaseEntity.data)
                },
                { setupInfo.setValue(null) }),
            ParamUtils.convertParam(null)
        )
    }
}
