/*
 * Drives a practice-answer screen. It submits typed and recorded speaking answers, loads a
 * question, and loads setup data, each through an asynchronous request whose result lands in its
 * own LiveData. Failed answer and speaking submissions set their holder to null, so observers of
 * answerSubmit and asrAnswer must treat null as the failure signal. Setup loading also saves
 * uploader settings as JSON in a private store before it publishes, so code that reads that store
 * needs loadSetup to have succeeded first. Question loading registers no failure callback, so
 * questionInfo stays unchanged on error.
 */
package practice.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.home.entity.SetupInfo
import com.dratevex.ielts.ui.practice.entity.AnswerC
import com.dratevex.ielts.ui.practice.entity.AsrInfo
import com.dratevex.ielts.ui.practice.entity.AsrParam
import com.dratevex.ielts.ui.practice.entity.QuestionDetail
import com.dratevex.ielts.ui.practice.entity.QuestionInfo
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson

class PracticeAnswerViewModel : ViewModel() {
    private val gson by lazy { Gson() }
    private val apiService by lazy { PracticeApi() }

    private var questionInfo = MutableLiveData<QuestionInfo>()
    private var answerSubmit = MutableLiveData<AnswerC>()
    private var asrAnswer = MutableLiveData<AnswerC>()
    private val setupInfo = MutableLiveData<SetupInfo>()
    /**
     * Built on the first usable setup reply and kept for later ones.
     */
    private var appInfo: AppInfo? = null

    /**
     * caller is user when isUserCall is true and auto otherwise. Any loading dialog that
     * BaseSubscriber already shows is closed before the request starts.
     */
    fun submitAnswer(answerId: String, isUserCall: Boolean) {
        val params = ArrayMap<String, Any>()
        params["answer_id"] = answerId
        params["caller"] = if (isUserCall) "user" else "auto"
        BaseSubscriber.closeCurrentLoadingDialog()
        apiService.fetchAnswerCAltTwo(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<AnswerC> ->
                    onAnswerSubmitted(
                        result
                    )
                }
            ) { throwable: Any -> onAnswerSubmitError(throwable) },
            	ParamUtils.convertParam(params))
    }

    fun submitSpeakingAnswer(
        speakingId: Int,
        audioUrl: String,
        duration: Int,
        text: String?,
        score: Int?
    ) {
        val params = ArrayMap<String, Any>()
        params["speaking_id"] = speakingId
        params["audio_url"] = audioUrl
        params["timetaken"] = duration
        // text and extra_info are sent only when text is non-empty, and a null score becomes 0 in
        // the serialized AsrParam. For example, text "hi" with score null gives extra_info built
        // from AsrInfo(0). With empty text, only speaking_id, audio_url and timetaken are sent.
        if (!TextUtils.isEmpty(text)) {
            params["text"] = text!!
            params["extra_info"] = gson.toJson(AsrParam(AsrInfo(score ?: 0)))
        }
        apiService.fetchAnswerCByKey(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<AnswerC> ->
                    onAsrAnswered(
                        result
                    )
                }
            ) { throwable: Any -> onAsrError(throwable) },
            	ParamUtils.convertParam(params))
    }

    private fun onAnswerSubmitted(result: BaseEntity<AnswerC>) {
        if (result.data != null) {
            answerSubmit.value = result.data
        }
    }

    /**
     * Publishes null, which replaces any earlier answer so observers can see the failure.
     */
    private fun onAnswerSubmitError(throwable: Any) {
        answerSubmit.value = null
    }

    private fun onAsrAnswered(result: BaseEntity<AnswerC>) {
        if (result.data != null) {
            asrAnswer.value = result.data
        }
    }

    private fun onAsrError(throwable: Any) {
        asrAnswer.value = null
    }

    fun getAnswerSubmit(): MutableLiveData<AnswerC> {
        return answerSubmit
    }

    fun getAsrAnswer(): MutableLiveData<AnswerC> {
        return asrAnswer
    }

    /**
     * Only a success callback is given, so a failed load leaves questionInfo unchanged. Just the
     * question part of the QuestionDetail reply is published.
     */
    fun loadQuestion(speakingId: Int) {
        val params = ArrayMap<String?, Any?>()
        params["speaking_id"] = speakingId
        apiService.fetchQuestionDetail(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<QuestionDetail> ->
                    onQuestionLoaded(
                        result
                    )
                }
            ),
            	ParamUtils.convertParam(params))
    }

    private fun onQuestionLoaded(result: BaseEntity<QuestionDetail>) {
        if (result.data != null) {
            questionInfo.value = result.data!!.question
        }
    }

    fun getQuestionInfo(): MutableLiveData<QuestionInfo> {
        return questionInfo
    }

    fun getSetupInfo(): MutableLiveData<SetupInfo> {
        return setupInfo
    }

    fun loadSetup() {
        BaseSubscriber.closeCurrentLoadingDialog()
        // Uses ApiService rather than PracticeApi and sends no request fields, since convertParam
        // receives null.
        ApiService().getSetup(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<SetupInfo> ->
                    onSetupLoaded(
                        result
                    )
                }
            ) { throwable: Any -> onSetupError(throwable) },
            	ParamUtils.convertParam(null))
    }

    /**
     * A response without data or uploader is reported as a failed setup. appInfo is reused
     * across calls and its fields are overwritten each time.
     */
    private fun onSetupLoaded(result: BaseEntity<SetupInfo>) {
        val data = result.data
        if (data == null || data.uploader == null) {
            onSetupError(result)
            return
        }
        if (appInfo == null) {
            appInfo = AppInfo()
        }
        // The app id and the uploader fields are copied into appInfo. The result is serialized to
        // JSON and saved under key app_key in the other_file store with MODE_PRIVATE.
        val params: MutableMap<String, String> = HashMap()
        appInfo?.appId = result.data!!.app_id
        appInfo?.region = result.data!!.uploader.region
        appInfo?.bucket = result.data!!.uploader.bucket
        appInfo?.path = result.data!!.uploader.path
        appInfo?.m = result.data!!.uploader.m
        appInfo?.type = result.data!!.uploader.type
        val value = Gson().toJson(appInfo)
        params["app_key"] = value
        SPUtils.saveDatas(
            Utils.context,
            "other_file",
            Context.MODE_PRIVATE,
            params
        )
        // postValue hands the value to the main thread asynchronously, so observers receive it
        // after this method returns. Setup failures likewise post null.
        setupInfo.postValue(result.data)
    }

    private fun onSetupError(throwable: Any) {
        setupInfo.postValue(null)
    }
}
