/*
 * Loads the question list and the speaking tags for a topic, and publishes each result through its
 * own LiveData. Both requests send the topic id, and the question list can also be filtered by a
 * tag.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.QuestionListEntity
import com.dratevex.ielts.ui.practice.entity.SpeakingTag
import com.dratevex.ielts.utils.ParamUtils

class SpeakingViewModel : ViewModel() {
  private val apiService by lazy { PracticeApi() }
  val questionListLiveData = MutableLiveData<QuestionListEntity>()
  val speakingTagLiveData = MutableLiveData<SpeakingTag>()

  private fun onQuestionListLoaded(raw: Any?) {
    if ((raw as BaseEntity<QuestionListEntity>).data != null) {
      questionListLiveData.value = raw.data
    }
  }

  private fun onSpeakingTagLoaded(raw: Any?) {
    if ((raw as BaseEntity<SpeakingTag>).data != null) {
      speakingTagLiveData.value = raw.data
    }
  }

  private fun onSpeakingTagError(raw: Any?) {
    speakingTagLiveData.value = null
  }

  fun fetchQuestionList(topicId: Int, speakingTag: String?) {
    val params = ArrayMap<String, Any>().also { params ->
      params["topic_id"] = topicId
      // A null or empty tag leaves the key out, so the request is sent with the topic filter only.
      if (!speakingTag.isNullOrEmpty()) {
        params["speaking_tag"] = speakingTag
      }
    }
    // No error callback is passed here, so a failed request leaves questionListLiveData unchanged,
    // whereas fetchSpeakingTag posts null on error.
    apiService.fetchQuestionList(BaseSubscriber<BaseEntity<QuestionListEntity>>(
        Utils.context,
        { raw -> onQuestionListLoaded(raw) }
    ), ParamUtils.convertParam(params))
  }

  fun fetchSpeakingTag(topicId: Int) {
    val params = ArrayMap<String, Any>().also { params -> params["topic_id"] = topicId }
    apiService.fetchSpeakingTag(BaseSubscriber<BaseEntity<SpeakingTag>>(
        Utils.context,
        { raw -> onSpeakingTagLoaded(raw) },
        { raw -> onSpeakingTagError(raw) }
    ), ParamUtils.convertParam(params))
  }
}
