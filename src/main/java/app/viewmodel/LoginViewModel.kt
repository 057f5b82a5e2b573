/*
 * Drives a phone one-time-code login in two stages. sendOtp requests a code and reports the
 * outcome through codeSent, then loginWithOtp exchanges the area code, phone and code for a token.
 * A non-empty token triggers fetchUserInfo, which saves the profile together with that token in
 * the private user_file preferences. Only after that save does it set loginSuccess to true, and
 * nothing here ever sets it to false.
 */
package app.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jpush.android.api.JPushInterface
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.base.UserInfo
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.home.entity.UserToken
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson
import api.ApiService

class LoginViewModel : ViewModel() {

    private val api by lazy { ApiService() }

    val codeSent = MutableLiveData<Boolean>()
    val getCodeSent: MutableLiveData<Boolean> get()= codeSent

    val loginSuccess = MutableLiveData<Boolean>()
    val getLoginSuccess: MutableLiveData<Boolean> get() = loginSuccess

    /** 发送验证码 */
    fun sendOtp(areaCode: String, phoneNum: String) {
        val reqMap: MutableMap<String, Any?>? = ArrayMap()
        reqMap?.set("code", areaCode)
        reqMap?.set("phone_number", phoneNum)
        api.sendCode(BaseSubscriber(Utils.context, {
            codeSent.value = true
        }, {
            codeSent.value = false
        }), ParamUtils.convertParam(reqMap))
    }

    /** 输入验证码登录 */
    fun loginWithOtp(areaCode: String, otpCode: String, phoneNum: String) {
        val reqMap: MutableMap<String, Any?>? = ArrayMap()
        reqMap?.set("code", areaCode)
        reqMap?.set("phone_number", phoneNum)
        reqMap?.set("otp_code", otpCode)
        reqMap?.set("registration_id", JPushInterface.getRegistrationID(Utils.context))
        BaseSubscriber.openCurrentLoadingDialog()
        api.login(BaseSubscriber<BaseEntity<UserToken>>(Utils.context, {
            val token = it.data.token
            // An empty or null token ends the flow silently, so no profile is fetched and
            // loginSuccess is not set.
            if (!TextUtils.isEmpty(token)) {
                fetchUserInfo(token)
            }
        }), ParamUtils.convertParam(reqMap))
    }

    private fun fetchUserInfo(token: String) {
        val reqMap: MutableMap<String, Any?>? = ArrayMap()
        reqMap?.set("token", token)
        api.getUserInfo(BaseSubscriber<BaseEntity<UserInfo>>(Utils.context, { info ->
            info.data.user?.let {
                // The login token and the isLogin flag are copied onto the profile before it is
                // serialized, so the JSON saved under user_key carries both.
                it.token = token
                it.isLogin = true
                val userKeyMap: MutableMap<String, String?>? = HashMap()
                userKeyMap?.set("user_key", Gson().toJson(it))
                SPUtils.saveDatas(Utils.context, "user_file", Context.MODE_PRIVATE, userKeyMap)
                loginSuccess.value = true
            }
        }), ParamUtils.convertParam(reqMap))
    }
}
