/*
 * Sends a request that binds an AI partner by its name id. It reports the outcome through a
 * Boolean LiveData that observers read via getBindResult.
 */
package app.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.utils.ParamUtils
import api.ApiService

class AiPartnerViewModel : ViewModel() {
    private val api by lazy { ApiService() }
    private val bindResult = MutableLiveData<Boolean>()
    val getBindResult: MutableLiveData<Boolean> get() = bindResult
    fun bindAiPartner(nameId: String) {
        val reqMap: MutableMap<String, Any?>? = ArrayMap()
        reqMap?.set("ai_partner_nameid", nameId)
        // The first lambda posts true and the second posts false, so each outcome reaches
        // observers as a Boolean.
        api.bindAiPartner(BaseSubscriber<BaseEntity<Any>>(Utils.context, {
            bindResult.value = true
        }, {
            bindResult.value = false
        }), ParamUtils.convertParam(reqMap))
    }
}
