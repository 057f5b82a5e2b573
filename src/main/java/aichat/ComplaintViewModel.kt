/*
 * Submits a complaint about a chat item and reports the outcome as a boolean in complaintLiveData:
 * true when the request succeeds, false when it fails. Observers therefore receive exactly one of
 * the two values for each submission.
 */
package aichat

import android.annotation.SuppressLint
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.utils.ParamUtils
import api.ChatApi

class ComplaintViewModel : ViewModel() {

    private val api by lazy { ChatApi() }
    val complaintLiveData = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun submitComplaint(id: String, type: String, content: String?, text: String, category: String) {
        // Every key is always present; a null content is put into the map as null rather than left
        // out.
        val map: ArrayMap<String, Any?> = ArrayMap()
        map["complainable_type"] = type
        map["complainable_id_s"] = id
        map["text"] = text
        map["content"] = content
        map["category"] = category
        api.postComplaint(
            BaseSubscriber<BaseEntity<Any>>(Utils.context, { _ ->
                complaintLiveData.value = true
            }, { t ->
                complaintLiveData.value = false
            }),
            ParamUtils.convertParam(map)
        )
    }
}
