/*
 * Fetches speaking answer collections and speaking or writing answer lists through PracticeApi,
 * and publishes each response on a LiveData field that the UI observes. Every method builds an
 * ArrayMap of request fields and passes it through ParamUtils.convertParam. It then starts the
 * request with a BaseSubscriber whose callback posts the response data. Responses whose data is
 * null are dropped, so observers see no value for them. Both answer-list loaders write to the same
 * field.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.AnswerCollect
import com.dratevex.ielts.ui.practice.entity.AnswerCollectList
import com.dratevex.ielts.ui.practice.entity.AnswerList
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class AnswerCollectViewModel : ViewModel() {

    /**
     * Created on first access, so one PracticeApi instance serves every request this ViewModel
     * makes.
     */
    private val practiceApi: PracticeApi by lazy {
        PracticeApi()
    }
    /**
     * Shared by loadSpeakingAnswerList and loadWritingAnswerList, so the value alone does not say
     * which loader produced it. If both post before the main thread runs, postValue delivers only
     * the latest one.
     */
    val answerList = MutableLiveData<AnswerList>()
    val answerCollectList = MutableLiveData<AnswerCollectList>()
    val answerCollect = MutableLiveData<AnswerCollect>()

    fun loadSpeakingCollectionList(speakingId: Int, page: Int, pageSize: Int) {
        val map = ArrayMap<String, Any>()
        map["speaking_id"] = speakingId
        map["page"] = page
        map["page_size"] = pageSize
        practiceApi.fetchAnswerCollectList(
            BaseSubscriber<BaseEntity<AnswerCollectList>>(Utils.context, { result ->
                val baseEntity = result as BaseEntity<AnswerCollectList>
                // Generic types are erased, so the cast above checks only BaseEntity. This null
                // check is the only guard before posting.
                if (baseEntity.data != null) {
                    answerCollectList.postValue(baseEntity.data)
                }
            }), ParamUtils.convertParam(map))
    }

    /**
     * answerId is never sent. It is only carried back in the posted AnswerCollect so the observer
     * can match the result, and it stays null when omitted.
     */
    fun collectSpeakingAnswer(answerCollectionId: Int, answerId: Int? = null) {
        val map = ArrayMap<String, Any>()
        map["speaking_answer_collection_id"] = answerCollectionId
        // The dialog is opened before the request starts.
        BaseSubscriber.openCurrentLoadingDialog()
        practiceApi.submitStatus(BaseSubscriber<BaseEntity<Any>>(
            Utils.context, {
                answerCollect.postValue(AnswerCollect(answerCollectionId, answerId))
            }
        ), ParamUtils.convertParam(map))
    }

    fun loadSpeakingAnswerList(speakingId: Int, tag: String, page: Int, pageSize: Int) {
        val map = ArrayMap<String, Any>()
        map["speaking_id"] = speakingId
        map["tag"] = tag
        map["page"] = page
        map["page_size"] = pageSize
        practiceApi.fetchAnswerListAlt(
            BaseSubscriber<BaseEntity<AnswerList>>(Utils.context, { result ->
                val baseEntity = result as BaseEntity<AnswerList>
                if (baseEntity.data != null) {
                    answerList.postValue(baseEntity.data)
                }
            }), ParamUtils.convertParam(map))
    }

    fun loadWritingAnswerList(writingId: Int, tag: String, page: Int, pageSize: Int) {
        val map = ArrayMap<String, Any>()
        map["writing_id"] = writingId
        map["tag"] = tag
        map["page"] = page
        map["page_size"] = pageSize
        practiceApi.fetchAnswerList(
            BaseSubscriber<BaseEntity<AnswerList>>(Utils.context, { result ->
                val baseEntity = result as BaseEntity<AnswerList>
                if (baseEntity.data != null) {
                    answerList.postValue(baseEntity.data)
                }
            }), ParamUtils.convertParam(map))
    }
}
