/*
 * Runs the account-deletion steps of sending a code, verifying it and confirming deletion, each as
 * one request reporting through its own Boolean LiveData. For each request, the first
 * BaseSubscriber callback sets that flag true and the second sets it false. sendCode and
 * confirmDelete pass null to ParamUtils.convertParam, while submitCode sends only otp_code. This
 * class does not enforce the order of the three calls; the screen decides when to move on.
 */
package viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.utils.ParamUtils

/**
 * 注销账号：给当前账号的手机号发验证码，校验验证码，确认注销
 */
class DeleteAccountViewModel : ViewModel() {
    private val api by lazy { ApiService() }

    val codeSent = MutableLiveData<Boolean>()
    val verifyState = MutableLiveData<Boolean>()
    val deleted = MutableLiveData<Boolean>()

    fun sendCode() {
        api.sendDeleteCode(BaseSubscriber<BaseEntity<Any>>(Utils.context, {
            codeSent.value = true
        }, {
            codeSent.value = false
        }), ParamUtils.convertParam(null))
    }

    fun submitCode(code: String) {
        val reqMap: MutableMap<String, Any?> = ArrayMap()
        reqMap["otp_code"] = code
        api.verifyDeleteCode(BaseSubscriber<BaseEntity<Any>>(Utils.context, {
            verifyState.value = true
        }, {
            verifyState.value = false
        }), ParamUtils.convertParam(reqMap))
    }

    fun confirmDelete() {
        api.deleteAccount(BaseSubscriber<BaseEntity<Any>>(Utils.context, {
            deleted.value = true
        }, {
            deleted.value = false
        }), ParamUtils.convertParam(null))
    }
}
