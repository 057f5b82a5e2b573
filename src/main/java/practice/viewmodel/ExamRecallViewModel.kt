/*
 * Connects exam-recall practice screens to PracticeApi. Each public load or submit method builds
 * an ArrayMap of request fields and converts it with ParamUtils.convertParam. It then hands the
 * map to one PracticeApi call, along with a BaseSubscriber that wraps a result handler and a
 * failure handler. A handler casts the response to BaseEntity and posts its data, or one part of
 * it, to a MutableLiveData that the UI reads through the matching getter. Some holders are shared:
 * loadExamRecall, updateExamRecall and createExamRecall all post to examRecallLiveData; both
 * feedback methods fill topicsLiveData; collectSpeakingTopic and deleteExamRecall both post to
 * collectState. Results arrive asynchronously through postValue, so callers must observe the
 * getter's LiveData rather than read a value right after the call.
 */
package practice.viewmodel

import android.text.TextUtils

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.ExamList
import com.dratevex.ielts.ui.practice.entity.ExamRecall
import com.dratevex.ielts.ui.practice.entity.ExamSpeak
import com.dratevex.ielts.ui.practice.entity.ExamSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamTopic
import com.dratevex.ielts.ui.practice.entity.FbAddress
import com.dratevex.ielts.ui.practice.entity.NewTopic
import com.dratevex.ielts.ui.practice.entity.SPDetail
import com.dratevex.ielts.ui.practice.entity.SPTag
import com.dratevex.ielts.ui.practice.entity.SearchQues
import com.dratevex.ielts.utils.ParamUtils

import app.practice.api.PracticeApi

class ExamRecallViewModel : ViewModel() {
    /**
     * Kotlin's lazy delays building PracticeApi until the first request touches api and, by
     * default, synchronizes that first build so that concurrent first calls share one instance.
     */
    private val apiLazy = lazy { PracticeApi() }
    private val api get() = apiLazy.value

    /**
     * Fed by three paths (load, update and create), so observers see whichever of those responses
     * was posted last.
     */
    private val examRecallLiveData = MutableLiveData<ExamRecall>()
    private val examSpeakLiveData = MutableLiveData<ExamSpeak>()
    /**
     * Fed only by loadSpeakingTags and read through getExamSpeaking, not through getExamSpeak.
     */
    private val examSpeakingLiveData = MutableLiveData<ExamSpeaking>()
    private val examTopicLiveData = MutableLiveData<ExamTopic>()
    private val searchLiveData = MutableLiveData<SearchQues>()
    /**
     * Replaced as a whole list by either feedback handler; entries from earlier responses are not
     * kept.
     */
    private val topicsLiveData = MutableLiveData<ArrayList<NewTopic>>()
    private val examListLiveData = MutableLiveData<ExamList>()
    private val deleteState = MutableLiveData<Boolean>()
    /**
     * Carries outcomes of both collectSpeakingTopic and deleteExamRecall, so a value alone does
     * not tell which request produced it.
     */
    private val collectState = MutableLiveData<Boolean>()

    /**
     * The mutable holder itself is returned, so callers can also set values on it directly.
     */
    fun getCollectState(): MutableLiveData<Boolean> {
        return collectState
    }


    fun getExamRecall(): MutableLiveData<ExamRecall> {
        return examRecallLiveData
    }

    fun loadExamRecall(id: Long) {
        val params = ArrayMap<String, Any>()
        params["id"] = id
        // The id travels as a Long under the key "id", and only the exam_recall field of the
        // SPDetail response is published.
        api.fetchSpDetail(
            BaseSubscriber(Utils.context,  { handleExamRecall(it) }) { ignoreExamRecallError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleExamRecall(obj: Any?) {
        // Generic types are erased at runtime, so this cast checks only that obj is a BaseEntity:
        // any other type throws ClassCastException here, while a wrong data type would fail only
        // later, when data is read.
        obj as BaseEntity<SPDetail>
        // With null data nothing is posted, so observers keep the previous recall.
        if (obj.data != null)
            examRecallLiveData.postValue(obj.data.exam_recall)
    }

    /**
     * An empty body, so a failed load leaves examRecallLiveData unchanged and sends no signal to
     * observers.
     */
    private fun ignoreExamRecallError(obj: Any?) {
    }




    fun getExamList(): MutableLiveData<ExamList> {
        return examListLiveData
    }




    fun getExamSpeak(): MutableLiveData<ExamSpeak> {
        return examSpeakLiveData
    }

    fun loadSpeakingTags() {
        // No request fields are set; convertParam receives null.
        api.fetchSpTag(
            BaseSubscriber(Utils.context, { handleSpeakingTags(it) }) { ignoreSpeakingTagsError(it) },
            ParamUtils.convertParam(null)
        )
    }

    private fun handleSpeakingTags(obj: Any?) {
        obj as BaseEntity<SPTag>
        if (obj.data != null) {
            // Only the speaking section of the SPTag response is published.
            examSpeakingLiveData.postValue(obj.data.speaking)
        }
    }

    private fun ignoreSpeakingTagsError(obj: Any?) {
    }

    fun getExamTopic(): MutableLiveData<ExamTopic> {
        return examTopicLiveData
    }

    fun loadExamTopic(part: String, tag: String) {
        val params = ArrayMap<String, Any>()
        params["part"] = part
        params["tag"] = tag
        // part and tag are sent as given, with no check for empty strings.
        api.fetchExamTopic(
            BaseSubscriber(Utils.context, { handleExamTopic(it) }) { ignoreExamTopicError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleExamTopic(obj: Any?) {
        obj as BaseEntity<ExamTopic>
        if (obj.data != null) {
            examTopicLiveData.postValue(obj.data)
        }
    }

    private fun ignoreExamTopicError(obj: Any?) {
    }

    fun getTopics(): MutableLiveData<ArrayList<NewTopic>> {
        return topicsLiveData
    }



    // Load Exam List
    fun loadExamList(page: Int, page_size: Int) {
        val params = ArrayMap<String, Any>()
        params["page"] = page
        params["page_size"] = page_size
        api.fetchExamList(
            BaseSubscriber(Utils.context, { handleExamList(it) }) { clearExamList(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleExamList(obj: Any?) {
        obj as BaseEntity<ExamList>
        if (obj.data != null) {
            examListLiveData.postValue(obj.data)
        }
    }

    private fun clearExamList(obj: Any?) {
        // Unlike most failure handlers here, this one posts null, so observers of getExamList must
        // handle a null value.
        examListLiveData.postValue(null)
    }

    fun getSearchResult(): MutableLiveData<SearchQues> {
        return searchLiveData
    }

    fun getDeleteState(): MutableLiveData<Boolean> = deleteState

    fun getExamSpeaking(): MutableLiveData<ExamSpeaking> {
        return examSpeakingLiveData
    }

    fun deleteRecallById(id: Long) {
        val params = ArrayMap<String, Any>()
        params["exam_recall_id"] = id
        // The id goes under "exam_recall_id", and the outcome is reported only through deleteState
        // (true or false).
        api.submitRequestR(BaseSubscriber(Utils.context, { onDeleteRecallSuccess(it) }) { onDeleteRecallFailed(it) }, ParamUtils.convertParam(params))
    }

    private fun onDeleteRecallSuccess(obj: Any?) {
        obj as BaseEntity<Any>
        // The response body is not inspected; any successful response counts as sent.
        deleteState.postValue(true)
    }

    private fun onDeleteRecallFailed(obj: Any?) {
        deleteState.postValue(false)
    }

    fun searchSpeakingTopics(partType: String, searchText: String) {
        val params = ArrayMap<String, Any>()
        // The model name is fixed, and page 1 with a page_size of 10000 asks for up to 10000
        // matches in one response, so no paging follows.
        params["model_name"] = "speaking_topic"
        params["part_type"] = partType
        params["search_text"] = searchText
        params["page"] = 1
        params["page_size"] = 10000
        api.fetchSearchQuestions(
            BaseSubscriber(Utils.context, { handleSearchResult(it) }) { clearSearchResult(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleSearchResult(obj: Any?) {
        obj as BaseEntity<SearchQues>
        // There is no null check, so a response with null data posts null, just as a failure does
        // through clearSearchResult.
        searchLiveData.postValue(obj.data)
    }

    private fun clearSearchResult(obj: Any?) {
        searchLiveData.postValue(null)
    }

    fun submitSpeakingFeedback(recall_id: Long, topicId: Int, feedback: String?, saves: String?) {
        val params = ArrayMap<String, Any>()
        params["exam_recall_id"] = recall_id
        params["exam_recall_speaking_topic_id"] = topicId
        // A non-null feedback is sent even when it is the empty string.
        if (feedback != null) {
            params["new_speaking_feedback"] = feedback
        }
        // saves is left out when it is null or empty; TextUtils.isEmpty returns true for both.
        if (saves != null && !TextUtils.isEmpty(saves)) {
            params["exam_recall_speakings"] = saves

        }
        api.fetchExamSpeak(
            BaseSubscriber(Utils.context, { handleSpeakingFeedback(it) }) { ignoreFeedbackSubmitError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleSpeakingFeedback(obj: Any?) {
        obj as BaseEntity<ExamSpeak>
        if (obj.data != null) {
            examSpeakLiveData.postValue(obj.data)
        }
    }

    private fun ignoreFeedbackSubmitError(obj: Any?) {
    }

    // 创建口语话题或部分反馈
    fun addSpeakingTopic(
        examRecallId: Long,
        speakingTopicId: Int,
        partType: String,
        new_feedback: String? = null,
        new_feedback2: String? = null,
        new_feedback3: String? = null
    ) {
        val params = ArrayMap<String, Any>()
        params["exam_recall_id"] = examRecallId
        // The topic id is sent under the plain key "id" to fetchFbAddressOther, whereas
        // addSpeakingPartFeedback sends no id and calls fetchFbAddress.
        params["id"] = speakingTopicId
        params["category"] = "new_speaking_topic"
        params["part_type"] = partType
        // Each part's content is added only when non-null, so omitted parts send no key at all.
        new_feedback?.let { params["part1_content"] = it }
        new_feedback2?.let { params["part2_content"] = it }
        new_feedback3?.let { params["part3_content"] = it }
        api.fetchFbAddressOther(
            BaseSubscriber(Utils.context, { handleSpeakingTopicFeedback(it) }) { ignoreFeedbackError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleSpeakingTopicFeedback(obj: Any?) {
        obj as BaseEntity<FbAddress>
        if (obj.data != null) {
            // 处理并更新新的反馈内容
            val newTopics = ArrayList<NewTopic>()
            // TextUtils.isEmpty is true for null and for "", so the !! below cannot throw. Entries
            // are added in part1, part2, part3 order and all share feedback.id. For example,
            // contents "a", "" and null give a one-item list: NewTopic("part1", id, "a").
            if (!TextUtils.isEmpty(obj.data.feedback.content.part1_content)) {
                newTopics.add(
                    NewTopic("part1",
                        obj.data.feedback.id,
                        obj.data.feedback.content.part1_content!!
                    )
                )
            }
            if (!TextUtils.isEmpty(obj.data.feedback.content.part2_content)) {
                newTopics.add(
                    NewTopic("part2",
                        obj.data.feedback.id,
                        obj.data.feedback.content.part2_content!!
                    )
                )
            }
            if (!TextUtils.isEmpty(obj.data.feedback.content.part3_content)) {
                newTopics.add(
                    NewTopic("part3",
                        obj.data.feedback.id,
                        obj.data.feedback.content.part3_content!!
                    )
                )
            }
            // The list is posted even when empty, so observers can receive zero topics while data
            // was non-null.
            topicsLiveData.postValue(newTopics)
        }
    }

    private fun ignoreFeedbackError(obj: Any?) {
    }

    // 收藏口语话题
    fun collectSpeakingTopic(exam_recall_id: Long, exam_recall_speaking_topic_id: Int) {
        val params = ArrayMap<String, Any>()
        params["exam_recall_id"] = exam_recall_id
        params["exam_recall_speaking_topic_id"] = exam_recall_speaking_topic_id
        api.submitRequestQ(
            BaseSubscriber(Utils.context, { onSpeakingTopicCollected(it) }) { onSpeakingTopicCollectFailed(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun onSpeakingTopicCollected(obj: Any?) {
        obj as BaseEntity<Any>
        collectState.postValue(true) // 成功收藏
    }

    private fun onSpeakingTopicCollectFailed(obj: Any?) {
        collectState.postValue(false) // 收藏失败
    }

    // 口语 部分反馈
    fun addSpeakingPartFeedback(
        exam_recall_id: Long,
        part: String,
        part1Content: String? = null,
        part2Content: String? = null,
        part3Content: String? = null
    ) {
        val params = ArrayMap<String, Any>()
        // No topic id is sent; the part label in part is sent as part_type, independent of which
        // of the three contents are supplied.
        params["exam_recall_id"] = exam_recall_id
        params["category"] = "new_speaking_topic"
        params["part_type"] = part
        part1Content?.let { params["part1_content"] = it }
        part2Content?.let { params["part2_content"] = it }
        part3Content?.let { params["part3_content"] = it }
        api.fetchFbAddress(
            BaseSubscriber(Utils.context, { handleSpeakingPartFeedback(it) }) { ignoreSpeakingPartsError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleSpeakingPartFeedback(obj: Any?) {
        obj as BaseEntity<FbAddress>
        if (obj.data != null) {
            // 处理并更新新的反馈内容
            val newTopics = ArrayList<NewTopic>()
            // The same filtering as handleSpeakingTopicFeedback: a part is kept only when its
            // content is non-empty, with the order fixed and feedback.id shared.
            if (!TextUtils.isEmpty(obj.data.feedback.content.part1_content)) {
                newTopics.add(
                    NewTopic("part1",
                        obj.data.feedback.id,
                        obj.data.feedback.content.part1_content!!
                    )
                )
            }
            if (!TextUtils.isEmpty(obj.data.feedback.content.part2_content)) {
                newTopics.add(
                    NewTopic("part2",
                        obj.data.feedback.id,
                        obj.data.feedback.content.part2_content!!
                    )
                )
            }
            if (!TextUtils.isEmpty(obj.data.feedback.content.part3_content)) {
                newTopics.add(
                    NewTopic("part3",
                        obj.data.feedback.id,
                        obj.data.feedback.content.part3_content!!
                    )
                )
            }
            topicsLiveData.postValue(newTopics)
        }
    }

    private fun ignoreSpeakingPartsError(obj: Any?) {
    }

    // 更新考试回顾
    fun updateExamRecall(
        id: Long,
        examType: String? = null,
        examDate: String? = null,
        addressType: String? = null,
        locationId: Int? = null,
        comment: String? = null,
        speakingTopics: String? = null
    ) {
        val params = ArrayMap<String, Any>()
        // Only exam_recall_id is required; each optional argument left null is omitted from the
        // request rather than sent as null.
        params["exam_recall_id"] = id
        examType?.let { params["exam_type"] = it }
        examDate?.let { params["exam_date"] = it }
        addressType?.let { params["exam_locationable_type"] = it }
        locationId?.let { params["exam_locationable_id"] = it }
        comment?.let { params["comment"] = it }
        // speakingTopics is sent as one string, in whatever form the caller has already built.
        speakingTopics?.let { params["exam_recall_speaking_topics"] = it }
        api.fetchSpDetailById(
            BaseSubscriber(Utils.context, { handleUpdateExamRecall(it) }) { ignoreDetailError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleUpdateExamRecall(obj: Any?) {
        obj as BaseEntity<SPDetail>
        if (obj.data != null) {
            // The updated recall replaces whatever load or create posted earlier.
            examRecallLiveData.postValue(obj.data.exam_recall)
        }
    }

    // 创建 考试回顾
    fun createExamRecall(
        examType: String,
        examDate: String,
        locationableType: String? = null,
        locationableId: Int? = null,
        comment: String? = null
    ) {
        val params = ArrayMap<String, Any>()
        // exam_type and exam_date are always sent; the location pair and comment are included only
        // when non-null, each on its own, so a type can be sent without an id.
        params["exam_type"] = examType
        params["exam_date"] = examDate
        locationableType?.let { params["exam_locationable_type"] = it }
        locationableId?.let { params["exam_locationable_id"] = it }
        comment?.let { params["comment"] = it }
        api.fetchSpDetailList(
            BaseSubscriber(Utils.context, { handleCreateExamRecall(it) }) { ignoreCreateError(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun handleCreateExamRecall(obj: Any?) {
        obj as BaseEntity<SPDetail>
        if (obj.data != null) {
            // A newly created recall is published through the same holder as a loaded one, so the
            // screen shows it as the current recall.
            examRecallLiveData.postValue(obj.data.exam_recall)
        }
    }

    private fun ignoreCreateError(obj: Any?) {
    }

    /**
     * Empty, so a failed update leaves examRecallLiveData unchanged and sends no signal.
     */
    private fun ignoreDetailError(obj: Any?) {
    }

    // 删除考试回顾
    fun deleteExamRecall(exam_recall_id: Long) {
        val params = ArrayMap<String, Any>()
        params["exam_recall_id"] = exam_recall_id
        // The outcome is posted to collectState, not to deleteState, which deleteRecallById uses.
        api.submitRecord(
            BaseSubscriber(Utils.context, { onExamRecallDeleted(it) }) { onExamRecallDeleteFailed(it) },
            ParamUtils.convertParam(params)
        )
    }

    private fun onExamRecallDeleted(obj: Any?) {
        // The response is not inspected; the callback being called is enough to post true.
        collectState.postValue(true) // 成功删除
    }

    private fun onExamRecallDeleteFailed(obj: Any?) {
        collectState.postValue(false) // 删除失败
    }
}
