/*
 * Loads speaking-practice answers, AI answer records, feedback, answer details, word pronunciation
 * data and collection status from PracticeApi, and publishes each result in a MutableLiveData for
 * the UI to observe. Every request follows the same path: it fills an ArrayMap of parameters,
 * converts it with ParamUtils.convertParam, wraps a result callback in a BaseSubscriber and passes
 * both to an apiService method. Callbacks use postValue, so results may arrive from a background
 * thread. Most callbacks post nothing when the response data is null. Some requests open the
 * shared loading dialog first, while the feedback and word lookups close it instead.
 */
package practice.viewmodel

import androidx.lifecycle.MutableLiveData
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.AnswerC
import com.dratevex.ielts.ui.practice.entity.AnswerCollect
import com.dratevex.ielts.ui.practice.entity.AnswerDetail
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class SpeakingAnswerViewModel : ViewModel() {
    val answerDetail = MutableLiveData<AnswerDetail>()

    /**
     * Two methods write this LiveData: fetchAiAnswerFeedback when isFeedback is false, and
     * fetchAnswerOrAiAnswer. Observers cannot tell which request produced a value.
     */
    val aiAnswer = MutableLiveData<AnswerC>()
    val speakingAnswer = MutableLiveData<AnswerC>()
    private val userAnswer = MutableLiveData<AnswerC>()
    private val scoredAnswer = MutableLiveData<AnswerC>()
    private val checkedAnswer = MutableLiveData<AnswerC>()

    /**
     * fetchAiAnswer fills either this or userAnswerResult, depending on its isContinue flag.
     */
    val aiAnswerResult = MutableLiveData<AnswerC>()
    private val userAnswerResult = MutableLiveData<AnswerC>()
    private val wordInfo = MutableLiveData<WordInfo>()

    private val answerFeedback = MutableLiveData<AnswerC>()
    val answerCollect = MutableLiveData<AnswerCollect>()

    /**
     * The API client is created lazily on the first fetch, not when the ViewModel is built.
     */
    private val apiService: PracticeApi by lazy { PracticeApi() }

    /**
     * Results go to the private userAnswer, so callers must observe them through getUserAnswer.
     */
    fun fetchAnswer(answerId: String) {
        val params = ArrayMap<String, Any>()
        params["answer_id"] = answerId
        BaseSubscriber.openCurrentLoadingDialog()
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context){ answerC: BaseEntity<AnswerC> ->
            if (answerC.data != null) {
                userAnswer.postValue(answerC.data!!)
            }
        }
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCCheck(baseSubscriber, param)
    }

    /**
     *  口说：AI 回答
     */
    fun fetchAiAnswer(aiAnswerId: String, voice: String? = null, isContinue: Boolean = false) {
        val params = ArrayMap<String, Any>()
        params["ai_answer_id"] = aiAnswerId
        // When voice is null the voice_type key is left out of the request entirely, rather than
        // sent as null.
        if (voice != null) {
            params["voice_type"] = voice
        }
        BaseSubscriber.openCurrentLoadingDialog()
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context){ answerC: BaseEntity<AnswerC> ->
            if (answerC.data != null) {
                // The result is routed by isContinue, not by the id. For example,
                // fetchAiAnswer("7", isContinue = true) delivers its record to userAnswerResult,
                // even though it queried an AI answer id.
                if (isContinue) {
                    userAnswerResult.postValue(answerC.data!!)
                } else {
                    aiAnswerResult.postValue(answerC.data!!)
                }
            }
        }
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCRecord(baseSubscriber, param)
    }

    fun fetchAiAnswerDetail(aiAnswerId: String) {
        val params = ArrayMap<String, Any>()
        params["ai_answer_id"] = aiAnswerId
        // Unlike most callbacks here, this one posts data even when it is null, so answerDetail
        // observers must handle a null value.
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerDetail>>(Utils.context){ answerC: BaseEntity<AnswerDetail> -> answerDetail.postValue(answerC.data)}
        val parm = ParamUtils.convertParam(params)
        apiService.fetchAnswerDetail(baseSubscriber, parm)
    }

    /**
     * These getters return the same LiveData instances as the fields, so they also expose the
     * private ones to callers.
     */
    val getAiAnswer: MutableLiveData<AnswerC>
        get() = aiAnswer

    val getAnswerDetail: MutableLiveData<AnswerDetail>
        get() = answerDetail

    /**
     * This shares the fetchAnswerDetail endpoint and the answerDetail LiveData with
     * fetchAiAnswerDetail; only the parameter key differs. If both run, whichever response arrives
     * last replaces the other.
     */
    fun fetchAnswerDetailById(answerId: String) {
        val params = ArrayMap<String, Any>()
        params["answer_id"] = answerId
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerDetail>>(Utils.context){ answerC: BaseEntity<AnswerDetail> -> answerDetail.postValue(answerC.data)}
        val parm = ParamUtils.convertParam(params)
        apiService.fetchAnswerDetail(baseSubscriber, parm)
    }

    val getAiAnswerResult: MutableLiveData<AnswerC>
        get() = aiAnswerResult

    val getUserAnswerResult: MutableLiveData<AnswerC>
        get() = userAnswerResult

    val getAnswerCollect: MutableLiveData<AnswerCollect>
        get() = answerCollect

    val getUserAnswer: MutableLiveData<AnswerC>
        get() = userAnswer

    val getScoredAnswer: MutableLiveData<AnswerC>
        get() = scoredAnswer

    val getSpeakingAnswer: MutableLiveData<AnswerC>
        get() = speakingAnswer

    val getCheckedAnswer: MutableLiveData<AnswerC>
        get() = checkedAnswer

    val getAnswerFeedback: MutableLiveData<AnswerC>
        get() = answerFeedback

    val getWordInfo: MutableLiveData<WordInfo>
        get() = wordInfo

    fun fetchSpeakingAnswer(answerId: String) {
        val params = ArrayMap<String, Any>()
        params["answer_id"] = answerId
        BaseSubscriber.openCurrentLoadingDialog()
        // The server's answer goes to speakingAnswer, and a null data payload is dropped.
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context){ answerC: BaseEntity<AnswerC> -> if (answerC.data != null) speakingAnswer.postValue(answerC.data!!) }
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerC(baseSubscriber, param)
    }

    fun checkAnswer(answerId: String) {
        val params = ArrayMap<String, Any>()
        params["answer_id"] = answerId
        BaseSubscriber.openCurrentLoadingDialog()
        // Summary results land in the private checkedAnswer, which is readable only through
        // getCheckedAnswer.
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context){ entity: BaseEntity<AnswerC> -> if (entity.data != null) checkedAnswer.postValue(entity.data!!) }
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCSummary(baseSubscriber, param)
    }

    fun fetchAiAnswerFeedback(aiAnswerId: String, isManual: Boolean, isFeedback: Boolean = false) {
        val params = ArrayMap<String, Any>()
        params["ai_answer_id"] = aiAnswerId
        // caller is sent as "user" for a manual request and "auto" otherwise. The same rule is
        // used by the other two methods that call fetchAnswerCAltTwo.
        params["caller"] = if (isManual) "user" else "auto"
        // This closes the loading dialog instead of opening it, so the request runs without a
        // dialog and dismisses any dialog already showing.
        BaseSubscriber.closeCurrentLoadingDialog()
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context){ answerC: BaseEntity<AnswerC> ->
            if (answerC.data != null) {
                // With isFeedback true the scored result goes to scoredAnswer; otherwise it
                // replaces aiAnswer.
                if (isFeedback) {
                    scoredAnswer.postValue(answerC.data!!)
                } else {
                    aiAnswer.postValue(answerC.data!!)
                }
            }
        }
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCAltTwo(baseSubscriber, param)
    }

    /**
     * This uses the same endpoint as fetchAiAnswerFeedback but is keyed by answer_id, and it
     * publishes only to answerFeedback.
     */
    fun fetchAnswerFeedback(answerId: String, isManual: Boolean) {
        val params = ArrayMap<String, Any>()
        params["answer_id"] = answerId
        params["caller"] = if (isManual) "user" else "auto"
        BaseSubscriber.closeCurrentLoadingDialog()
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context, { answerC: BaseEntity<AnswerC> -> if (answerC.data != null) answerFeedback.postValue(answerC.data!!) })
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCAltTwo(baseSubscriber, param)
    }

    fun fetchAnswerOrAiAnswer(answerId: String? = null, aiAnswerId: String? = null, isManual: Boolean) {
        val params = ArrayMap<String, Any>()

        // TextUtils.isEmpty is true for both null and "", so each id is sent only when it has
        // content. The request may carry both ids, or neither, leaving caller as the only
        // parameter.
        if (!TextUtils.isEmpty(answerId)) {
            params["answer_id"] = answerId!!
        }

        if (!TextUtils.isEmpty(aiAnswerId)) {
            params["ai_answer_id"] = aiAnswerId!!
        }
        params["caller"] = if (isManual) "user" else "auto"
        BaseSubscriber.closeCurrentLoadingDialog()

        // On failure the result is cleared so observers still get notified
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerC>>(Utils.context, { answerC: BaseEntity<AnswerC> ->
            if (answerC.data != null) {
                aiAnswer.postValue(answerC.data!!)
            }
        }, { answerC: Any? ->
            aiAnswer.postValue(null)
        })

        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCAltTwo(baseSubscriber, param)
    }

    /**
     * The response body is ignored. On success a new AnswerCollect(null, collectType) is posted,
     * which echoes back the caller's collectType.
     */
    fun collectSpeakingAnswer(id: Int, collectType: Int? = null) {
        val params = ArrayMap<String, Any>()
        params["speaking_answer_collection_id"] = id
        BaseSubscriber.openCurrentLoadingDialog()
        val baseSubscriber = BaseSubscriber<BaseEntity<Any>>(Utils.context){ answerCollect.postValue(AnswerCollect(null, collectType)) }
        val param = ParamUtils.convertParam(params)
        apiService.submitStatus(baseSubscriber, param)
    }

    fun fetchWordInfo(word: String) {
        val params = ArrayMap<String, Any>()
        params["word"] = word
        // focus is always "pron" for this lookup.
        params["focus"] = "pron"
        BaseSubscriber.closeCurrentLoadingDialog()
        // The lambda parameter shadows the wordInfo field, so the qualified this@ reference is
        // needed to post to the LiveData rather than to the response.
        val baseSubscriber = BaseSubscriber<BaseEntity<WordInfo>>(Utils.context){ wordInfo: BaseEntity<WordInfo> ->if (wordInfo.data != null) this@SpeakingAnswerViewModel.wordInfo.postValue(wordInfo.data!!) }
        val param = ParamUtils.convertParam(params)
        apiService.fetchWordInfo(baseSubscriber, param)
    }

    fun updateAnswerCollect(answerId: String, isAiAnswer: Boolean, collectType: Int? = null) {
        val params = ArrayMap<String, Any>()
        params["collectable_id"] = answerId
        // collectable_type tells the server which kind of answer the id refers to:
        // "SpeakingAiAnswer" when isAiAnswer is true, otherwise "SpeakingUserAnswer".
        params["collectable_type"] = if (isAiAnswer) "SpeakingAiAnswer" else "SpeakingUserAnswer"
        BaseSubscriber.openCurrentLoadingDialog()
        val baseSubscriber = BaseSubscriber<BaseEntity<AnswerCollect>>(Utils.context){ collectEntity: BaseEntity<AnswerCollect> -> if (collectEntity.data != null) {
            // The response object's collectType is overwritten with the caller's value before
            // posting, even when that value is null, so observers see the type the caller asked
            // for.
            collectEntity.data!!.collectType = collectType
            answerCollect.postValue(collectEntity.data!!)
        }
        }
        val param = ParamUtils.convertParam(params)
        apiService.fetchAnswerCollect(baseSubscriber, param)
    }

}
