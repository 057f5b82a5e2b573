/*
 * Backs the series screens by turning each public call into one PracticeApi request. The method
 * fills an ArrayMap with body keys and passes it through ParamUtils.convertParam. It also supplies
 * a BaseSubscriber whose success callback writes into one of the public LiveData fields the screen
 * observes. Loads go through call, which unwraps BaseEntity.data, while done ignores the payload
 * and only raises a Boolean flag. Responses are not cached or merged, so each load replaces its
 * LiveData's previous value, and this class never sets any of the four flags to false.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.DetailItem
import com.dratevex.ielts.ui.practice.entity.SeriesAnswer
import com.dratevex.ielts.ui.practice.entity.SeriesCreate
import com.dratevex.ielts.ui.practice.entity.SeriesInfo
import com.dratevex.ielts.ui.practice.entity.SeriesList
import com.dratevex.ielts.ui.practice.entity.SeriesQues
import com.dratevex.ielts.ui.practice.entity.SeriesQuesDetail
import com.dratevex.ielts.ui.practice.entity.SeriesQuesList
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi
import com.google.gson.Gson

/**
 * 串题：我的串题列表、可选的 Part 2/3 题目、新建/修改/删除串题、串题里的题目，以及为一道题写思路并生成答案
 */
class SeriesAnswerViewModel : ViewModel() {
    private val api by lazy { PracticeApi() }

    val seriesInfoList = MutableLiveData<List<SeriesInfo>>()
    val seriesQuesList = MutableLiveData<SeriesQuesList>()
    val seriesInfo = MutableLiveData<SeriesInfo>()
    val questionList = MutableLiveData<ArrayList<SeriesQuestion>>()
    val questionData = MutableLiveData<SeriesQuestion>()
    val answerData = MutableLiveData<SeriesAnswer>()
    val needRefreshLiveData = MutableLiveData<Boolean>()
    val updateSuccess = MutableLiveData<Boolean>()
    val saveResult = MutableLiveData<Boolean>()
    val saveEvent = MutableLiveData<Boolean>()

    /**
     * Forwards BaseEntity.data to onData only when it is non-null, so a successful response with
     * no data leaves the target LiveData unchanged. The cast is unchecked because T is erased at
     * runtime.
     */
    private fun <T> call(onData: (T) -> Unit) = BaseSubscriber<BaseEntity<T>>(Utils.context, {
        @Suppress("UNCHECKED_CAST")
        (it as BaseEntity<T>).data?.let(onData)
    })

    /**
     * Success sets the given flag to true even when it already is, so its observers are notified
     * again on every completed request.
     */
    private fun <T> done(live: MutableLiveData<Boolean>) =
        BaseSubscriber<BaseEntity<T>>(Utils.context, { live.value = true })

    /** 全部串题 */
    fun getSeriesInfos() = loadSeries(null)

    /** 某种状态（active/draft）的串题 */
    fun loadSeries(status: String?) {
        // status is added only when non-null, and getSeriesInfos passes null, so that request
        // carries no status key at all.
        val map = ArrayMap<String, Any>()
        status?.let { map["status"] = it }
        api.fetchSeriesList(call<SeriesList> { seriesInfoList.value = it.speaking_fusions }, ParamUtils.convertParam(map))
    }

    fun getSeriesQuestionList(page: Int, pageSize: Int, tag: String, filters: Map<String, String>) =
        loadSeriesQuestions(page, pageSize, tag, filters)

    /** 可加入串题的口语题，filters 以 JSON 发送（fusion_status: no_fusion/in_fusion 等） */
    fun loadSeriesQuestions(page: Int, pageSize: Int, tag: String, filters: Map<String, String>) {
        val map = ArrayMap<String, Any>()
        map["page"] = page
        map["page_size"] = pageSize
        map["tag"] = tag
        // The filters are encoded first, so the filter entry holds a String such as
        // {"fusion_status":"no_fusion"} rather than a nested map.
        map["filter"] = Gson().toJson(filters)
        api.fetchSeriesSpeakings(call<SeriesQuesList> { seriesQuesList.value = it }, ParamUtils.convertParam(map))
    }

    fun deleteSeriesInfo(id: Int) {
        // Success only raises needRefreshLiveData; seriesInfoList is not edited here.
        api.deleteSeries(done<Any>(needRefreshLiveData), ParamUtils.convertParam(ArrayMap<String, Any>().apply { put("id", id) }))
    }

    fun createSeries(speakingIds: List<Int>) {
        val map = ArrayMap<String, Any>()
        map["speaking_ids"] = speakingIds
        // The new series goes into seriesInfo, the same LiveData that loadSeriesInfo fills, so an
        // observer sees created and loaded series alike.
        api.createSeries(call<SeriesCreate> { seriesInfo.value = it.speaking_fusion }, ParamUtils.convertParam(map))
    }

    fun updateSeries(id: Int, speakingIds: List<Int>) {
        val map = ArrayMap<String, Any>()
        map["id"] = id
        map["speaking_ids"] = speakingIds
        // updateSeries and saveSeries post to the same update endpoint with different keys. They
        // report through separate flags (updateSuccess here, saveResult below) so a screen can
        // tell which one finished; the SeriesCreate response is not read.
        api.updateSeries(done<SeriesCreate>(updateSuccess), ParamUtils.convertParam(map))
    }

    fun saveSeries(id: Int, title: String, content: String) {
        val map = ArrayMap<String, Any>()
        map["id"] = id
        map["title"] = title
        map["content"] = content
        api.updateSeries(done<SeriesCreate>(saveResult), ParamUtils.convertParam(map))
    }

    fun loadSeriesInfo(id: Int) {
        api.fetchSeriesInfo(call<SeriesCreate> { seriesInfo.value = it.speaking_fusion },
            ParamUtils.convertParam(ArrayMap<String, Any>().apply { put("id", id) }))
    }

    fun loadQuestions(id: Int) {
        api.fetchSeriesQuestions(call<SeriesQues> { questionList.value = it.questions },
            ParamUtils.convertParam(ArrayMap<String, Any>().apply { put("id", id) }))
    }

    fun deleteQuestion(seriesId: Int, questionId: Int) {
        val map = ArrayMap<String, Any>()
        map["id"] = seriesId
        map["question_id"] = questionId
        api.deleteSeriesQuestion(done<Any>(saveEvent), ParamUtils.convertParam(map))
    }

    /**
     * loadQuestion and loadSpeakingQuestion differ only in the id key they send, and both results
     * land in questionData.
     */
    fun loadQuestion(seriesId: Int, quesId: Int) = question(seriesId, "question_id", quesId)

    fun loadSpeakingQuestion(seriesId: Int, speakingId: Int) = question(seriesId, "speaking_id", speakingId)

    private fun question(seriesId: Int, key: String, id: Int) {
        val map = ArrayMap<String, Any>()
        map["id"] = seriesId
        map[key] = id
        api.fetchSeriesQuestion(call<SeriesQuesDetail> { questionData.value = it.question }, ParamUtils.convertParam(map))
    }

    fun createAnswer(seriesId: Int, quesId: Int, synopsis: String, details: List<DetailItem>?) =
        answer(seriesId, "question_id", quesId, synopsis, details)

    fun createSpeakingAnswer(seriesId: Int, speakingId: Int, synopsis: String, details: List<DetailItem>?) =
        answer(seriesId, "speaking_id", speakingId, synopsis, details)

    private fun answer(seriesId: Int, key: String, id: Int, synopsis: String, details: List<DetailItem>?) {
        val map = ArrayMap<String, Any>()
        map["id"] = seriesId
        map[key] = id
        map["synopsis"] = synopsis
        // A null details list is sent as the JSON text "[]" rather than being left out.
        map["details"] = Gson().toJson(details ?: listOf<DetailItem>())
        // answer is the only request in this class that opens the shared loading dialog before
        // sending.
        BaseSubscriber.openCurrentLoadingDialog()
        api.createSeriesAnswer(call<SeriesAnswer> { answerData.value = it }, ParamUtils.convertParam(map))
    }
}
