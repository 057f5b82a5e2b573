/*
 * Sends a user's answer to a speaking question and publishes the returned AI answer id through
 * aiAnswerIdLiveData. submitAnswer builds the request and onAnswerLoaded reads the response.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.AnswerC
import com.dratevex.ielts.utils.ParamUtils

class AnswerViewModel : ViewModel() {
  private val apiService by lazy { PracticeApi() }
  val aiAnswerIdLiveData = MutableLiveData<String>()

  private fun onAnswerLoaded(response: Any?) {
    // Nothing is posted when the data or its ai_answer_id is null. No error callback is passed, so
    // a failed request also posts nothing.
    if ((response as BaseEntity<AnswerC>).data != null) {
      response.data.ai_answer_id?.let { id -> aiAnswerIdLiveData.value = id }
    }
  }

  fun submitAnswer(questionId: Int, answer: String) {
    val params = ArrayMap<String, Any>()
    params["speaking_id"] = questionId
    params["user_text"] = answer
    apiService.fetchAnswerCAlt(BaseSubscriber<BaseEntity<AnswerC>>(
        Utils.context,
        { response -> onAnswerLoaded(response) }
    ), ParamUtils.convertParam(params))
  }
}
