/*
 * Sends an answer id with a type label to PracticeApi.submitSpRequest and reports the outcome as a
 * Boolean on answerStatus. The three mark methods only fix the label to "reading", "speaking" or
 * "writing".
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class AnswerStatusViewModel : ViewModel() {
    private val practiceApi by lazy { PracticeApi() }

    val answerStatus = MutableLiveData<Boolean>()

    fun updateAnswerStatus(answerId: String, answerType: String) {
        val map = ArrayMap<String, Any>()
        map["answer_id"] = answerId
        map["answer_type"] = answerType
        practiceApi.submitSpRequest(
            BaseSubscriber<BaseEntity<Any>>(
                Utils.context,
                {
                    // True comes from the first callback and false from the second. No response
                    // data is read.
                    answerStatus.postValue(true)
                },
                {
                    answerStatus.postValue(false)
                }
            ),
            ParamUtils.convertParam(map)
        )
    }

    fun markReadingAnswer(answerId: String) {
        updateAnswerStatus(answerId, "reading")
    }

    fun markSpeakingAnswer(answerId: String) {
        updateAnswerStatus(answerId, "speaking")
    }

    fun markWritingAnswer(answerId: String) {
        updateAnswerStatus(answerId, "writing")
    }

}
