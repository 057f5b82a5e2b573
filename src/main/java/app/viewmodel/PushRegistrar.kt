/*
 * Uploads a push registration id to the server for a logged-in user: registerPush reads the stored
 * user info, builds a one-entry parameter map and passes it to ApiService with a subscriber that
 * ignores success.
 */
package app.viewmodel

import android.content.Context
import androidx.collection.ArrayMap
import api.ApiService
import com.dratevex.apebase.api.BaseApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.utils.ParamUtils

class PushRegistrar(
    private val context: Context
) : BaseApi(context) {

    private val apiLazy = lazy { ApiService() }
    private val apiService: ApiService get() = apiLazy.value

    fun registerPush(registerId: String) {
        val user = SPUtils.getUserInfo(context)
        // A missing user record or a logged-out user ends the call before any request is made.
        if (user == null || !user.isLogin) {
            return
        }

        val map = ArrayMap<String, Any>().apply {
            put("registration_id", registerId)
        }

        apiService.uploadRegistrationId(
            BaseSubscriber<BaseEntity<Any>>(context, { /* no-op */ }),
            ParamUtils.convertParam(map)
        )
    }
}
