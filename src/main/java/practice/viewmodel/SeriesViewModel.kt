/*
 * Serves one question's generated answer within a series: its detail, the generation status of the
 * answer or the translation, a retry, and collecting or uncollecting it. Each call sends one
 * request, and each success callback writes into one of four LiveData fields that the screen
 * observes.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.AnswerCollect
import com.dratevex.ielts.ui.practice.entity.SeriesAnswerDetail
import com.dratevex.ielts.ui.practice.entity.SeriesStatus
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

/**
 * 串题里一道题的 AI 答案：详情、答案/翻译的生成状态、重新生成、收藏答案
 */
class SeriesViewModel : ViewModel() {
    private val api by lazy { PracticeApi() }

    val detailLiveData = MutableLiveData<SeriesAnswerDetail>()
    val statusLiveData = MutableLiveData<SeriesStatus>()
    val refreshLiveData = MutableLiveData<Boolean>()
    val answerCollectLiveData = MutableLiveData<AnswerCollect>()

    /**
     * type is added only when non-null, so getSeriesAnswerDetail sends just id and question_id.
     */
    private fun params(seriesId: Int, quesId: Int, type: String? = null) = ParamUtils.convertParam(
        ArrayMap<String, Any>().apply {
            put("id", seriesId)
            put("question_id", quesId)
            type?.let { put("type", it) }
        })

    fun getSeriesAnswerDetail(seriesId: Int, quesId: Int) {
        api.fetchSeriesAnswer(BaseSubscriber<BaseEntity<SeriesAnswerDetail>>(Utils.context, {
            (it as BaseEntity<SeriesAnswerDetail>).data?.let { d -> detailLiveData.value = d }
        }), params(seriesId, quesId))
    }

    /** type: answer 或 translate；状态里带上 type，等待中时按它继续轮询 */
    fun getSeriesStatus(seriesId: Int, quesId: Int, type: String) {
        // The requested type is stamped onto the returned SeriesStatus before posting, because
        // answer and translate results share statusLiveData and observers read type to know which
        // one arrived.
        api.fetchSeriesStatus(BaseSubscriber<BaseEntity<SeriesStatus>>(Utils.context, {
            (it as BaseEntity<SeriesStatus>).data?.let { s -> statusLiveData.value = s.also { s.type = type } }
        }), params(seriesId, quesId, type))
    }

    fun retryGenerate(seriesId: Int, quesId: Int, type: String) {
        // The retry response is not read; success only sets refreshLiveData to true.
        api.retrySeriesGenerate(BaseSubscriber<BaseEntity<Any>>(Utils.context, { refreshLiveData.value = true }),
            params(seriesId, quesId, type))
    }

    fun collectAnswer(answerId: Int) {
        val map = ArrayMap<String, Any>()
        map["collectable_type"] = "SpeakingFusion::Answer"
        map["collectable_id"] = answerId
        api.fetchAnswerCollect(BaseSubscriber<BaseEntity<AnswerCollect>>(Utils.context, {
            (it as BaseEntity<AnswerCollect>).data?.let { c -> answerCollectLiveData.value = c }
        }), ParamUtils.convertParam(map))
    }

    fun cancelCollectAnswer(collectionId: Int) {
        val map = ArrayMap<String, Any>()
        map["speaking_answer_collection_id"] = collectionId
        api.submitStatus(BaseSubscriber<BaseEntity<Any>>(Utils.context, {
            // Posts AnswerCollect(null, null) into the LiveData that collectAnswer fills,
            // replacing its earlier value; the response is not read.
            answerCollectLiveData.value = AnswerCollect(null, null)
        }), ParamUtils.convertParam(map))
    }
}
