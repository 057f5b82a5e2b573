/*
 * Handles speaking answer collection requests and question explanations through PracticeApi.
 * collectAnswer and addAnswerCollect both publish into answerCollectLiveData, so an observer of
 * getAnswerCollect sees the result of whichever request finished last. loadQuestionExplain fills
 * its own LiveData. The two collection calls invoke BaseSubscriber.openCurrentLoadingDialog before
 * sending, and loadQuestionExplain does not.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.AnswerCollect
import com.dratevex.ielts.ui.practice.entity.QuestionExplan
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class SpeakingViewModel2 : ViewModel() {
    private var questionExplainLiveData = MutableLiveData<QuestionExplan>()
    private var answerCollectLiveData = MutableLiveData<AnswerCollect>()
    private val api by lazy { PracticeApi() }

    /**
     * Only the collection id is sent. answerId defaults to null and is used only to build the
     * AnswerCollect posted after the response, whose body is ignored.
     */
    fun collectAnswer(answerCollectId: Int, answerId: Int? = null) {
        val body = ArrayMap<String, Any>()
        body["speaking_answer_collection_id"] = answerCollectId

        BaseSubscriber.openCurrentLoadingDialog()
        api.submitStatus(
            BaseSubscriber<BaseEntity<Any>>(
                Utils.context,
                { _ ->
                    answerCollectLiveData.value = AnswerCollect(null, answerId)
                }
            ), ParamUtils.convertParam(body))
    }

    fun addAnswerCollect(answerId: Int) {
        val body = ArrayMap<String, Any>()
        body["collectable_id"] = answerId
        // collectable_type is fixed, so this method can only collect items of that one type.
        body["collectable_type"] = "SpeakingDemo"

        BaseSubscriber.openCurrentLoadingDialog()
        api.fetchAnswerCollect(
            BaseSubscriber<BaseEntity<AnswerCollect>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<AnswerCollect>
                    entity.data?.run {
                        // Posts the server's AnswerCollect, replacing any value collectAnswer set
                        // earlier.
                        answerCollectLiveData.value = this
                    }
                }),
            ParamUtils.convertParam(body))
    }

    fun getAnswerCollect(): MutableLiveData<AnswerCollect> {
        return answerCollectLiveData
    }


    fun loadQuestionExplain(id: Int) {
        val body = ArrayMap<String, Any>()
        body["speaking_id"] = id

        api.fetchQuestionExplan(
            BaseSubscriber<BaseEntity<QuestionExplan>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<QuestionExplan>
                    // Responses without data leave the previous explanation unchanged.
                    entity.data?.run {
                        questionExplainLiveData.value = this
                    }
                }),
            ParamUtils.convertParam(body))
    }

    fun getQuestionExplain(): MutableLiveData<QuestionExplan> {
        return questionExplainLiveData
    }



}
