/*
 * Keeps the locally saved user profile in step with the server and handles logout. loadUser reads
 * the stored profile, refreshes selected fields from the server and writes the profile back to
 * user_file under user_key before setting userLoaded to true. logout reports its outcome through
 * logoutResult.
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
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson
import api.ApiService

class UserViewModel : ViewModel() {
    private val api by lazy { ApiService() }

    val userLoaded = MutableLiveData<Boolean>()
    val getUserLoaded: MutableLiveData<Boolean> get()  = userLoaded
    fun loadUser() {
        var user = SPUtils.getUserInfo(Utils.context)
        // Without a stored user or token, the request is skipped and userLoaded becomes false at
        // once.
        if (user == null || TextUtils.isEmpty(user?.token)) {
            userLoaded.value = false
            return
        }
        api.getUserInfo(BaseSubscriber<BaseEntity<UserInfo>>(Utils.context, {
            it.data.user?.let { newInfo ->
                if (user != null) {
                    user!!.isLogin = true
                    user!!.image = newInfo.image
                    user!!.phone = newInfo.phone
                    user!!.nickname = newInfo.nickname
                    user!!.vip_info = newInfo.vip_info
                    user!!.ai_score_coupons = newInfo.ai_score_coupons
                } else {
                    user = newInfo
                }
                val userKeyMap: MutableMap<String, String?>? = HashMap()
                userKeyMap?.set("user_key", Gson().toJson(user))
                SPUtils.saveDatas(Utils.context, "user_file", Context.MODE_PRIVATE, userKeyMap)
                userLoaded.value = true
            }
        }), ParamUtils.convertParam(null, true))
    }

    val logoutResult = MutableLiveData<Boolean>()
    val getLogoutResult: MutableLiveData<Boolean> get() = logoutResult
    fun logout() {
        val reqMap: MutableMap<String, Any?>? = ArrayMap()
        // The logout request carries this device's JPush registration id, the same value that
        // loginWithOtp sends at login.
        reqMap?.set("registration_id", JPushInterface.getRegistrationID(Utils.context))
        // The first lambda sets logoutResult to true and the second sets it to false.
        api.logout(BaseSubscriber<BaseEntity<Any>>(Utils.context, {
            logoutResult.value = true
        }, {
            logoutResult.value = false
        }), ParamUtils.convertParam(reqMap))
    }
}
