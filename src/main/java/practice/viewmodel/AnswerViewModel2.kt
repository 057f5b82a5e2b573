/*
 * Fetches one Answer by its id through PracticeApi and publishes the result in a LiveData that
 * callers observe via getAnswer. The API client is created lazily on the first loadAnswer call.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class AnswerViewModel2 : ViewModel() {
    private val api by lazy { PracticeApi() }
    private var answerLiveData = MutableLiveData<Answer>()

    fun getAnswer(): MutableLiveData<Answer> {
        return answerLiveData
    }

    fun loadAnswer(answerId: String) {
        val body = ArrayMap<String, Any>().apply {
            put("answer_id", answerId)
        }

        api.fetchAnswer(
            BaseSubscriber<BaseEntity<Answer>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<Answer>
                    // Unlike the null-checked handlers in the other view models, entity.data is
                    // posted as is, so observers may receive null.
                    answerLiveData.value = entity.data
                }),
            ParamUtils.convertParam(body))
    }


}
