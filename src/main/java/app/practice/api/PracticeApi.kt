/*
 * Exposes each practice-mode remote endpoint as one method that takes a BaseSubscriber and a
 * parameter map. A call reads the practiceApi property, which asks the inherited getService for
 * the "practice_mode" service typed as PracticeApiManager. It then invokes the same-named method
 * there with the map and hands the resulting request to apiHelper.toSubscribe along with the
 * subscriber. No method returns anything, so whatever the request yields reaches the caller only
 * through that subscriber. The type argument inside each subscriber's BaseEntity fixes, at compile
 * time, which payload that endpoint's request must carry.
 */
package app.practice.api

import com.dratevex.apebase.api.ServiceCache
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.AnswerC
import com.dratevex.ielts.ui.practice.entity.AnswerCollect
import com.dratevex.ielts.ui.practice.entity.AnswerCollectList
import com.dratevex.ielts.ui.practice.entity.AnswerDetail
import com.dratevex.ielts.ui.practice.entity.AnswerList
import com.dratevex.ielts.ui.practice.entity.CollectDetailInfo
import com.dratevex.ielts.ui.practice.entity.CollectInfo
import com.dratevex.ielts.ui.practice.entity.CollectList
import com.dratevex.ielts.ui.practice.entity.CommentList
import com.dratevex.ielts.ui.practice.entity.Division
import com.dratevex.ielts.ui.practice.entity.ExamList
import com.dratevex.ielts.ui.practice.entity.ExamLookUp
import com.dratevex.ielts.ui.practice.entity.ExamSpeak
import com.dratevex.ielts.ui.practice.entity.ExamTopic
import com.dratevex.ielts.ui.practice.entity.FbAddress
import com.dratevex.ielts.ui.practice.entity.Mp3AudioInfo
import com.dratevex.ielts.ui.practice.entity.Mp3Single
import com.dratevex.ielts.ui.practice.entity.Mp3TopicTag
import com.dratevex.ielts.ui.practice.entity.QuestionDetail
import com.dratevex.ielts.ui.practice.entity.QuestionExplan
import com.dratevex.ielts.ui.practice.entity.QuestionListEntity
import com.dratevex.ielts.ui.practice.entity.ReadAnswer
import com.dratevex.ielts.ui.practice.entity.ReadAnswerList
import com.dratevex.ielts.ui.practice.entity.ReadList
import com.dratevex.ielts.ui.practice.entity.ReadingDetail
import com.dratevex.ielts.ui.practice.entity.SPAddress
import com.dratevex.ielts.ui.practice.entity.SPDetail
import com.dratevex.ielts.ui.practice.entity.SPTag
import com.dratevex.ielts.ui.practice.entity.SearchConfig
import com.dratevex.ielts.ui.practice.entity.SearchQues
import com.dratevex.ielts.ui.practice.entity.SeriesAnswer
import com.dratevex.ielts.ui.practice.entity.SeriesAnswerDetail
import com.dratevex.ielts.ui.practice.entity.SeriesCreate
import com.dratevex.ielts.ui.practice.entity.SeriesList
import com.dratevex.ielts.ui.practice.entity.SeriesQues
import com.dratevex.ielts.ui.practice.entity.SeriesQuesDetail
import com.dratevex.ielts.ui.practice.entity.SeriesQuesList
import com.dratevex.ielts.ui.practice.entity.SeriesStatus
import com.dratevex.ielts.ui.practice.entity.SpeakingTag
import com.dratevex.ielts.ui.practice.entity.TopicEntity
import com.dratevex.ielts.ui.practice.entity.TopicTag
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.ui.practice.entity.WriteDemo
import com.dratevex.ielts.ui.practice.entity.WritingDetail
import com.dratevex.ielts.ui.practice.entity.WritingEntity
import x4.PracticeApiManager

/**
 * Extends ServiceCache to gain getService and apiHelper, the two inherited members every method
 * below relies on. It declares no stored state of its own; practiceApi is a computed property.
 */
class PracticeApi : ServiceCache() {
    /**
     * The custom getter has no backing field, so getService runs again on every access, which here
     * means once per method call. Whether it hands back the same instance each time is up to
     * ServiceCache. The "practice_mode" key and the class literal travel together, and the as cast
     * throws if the returned object is not a PracticeApiManager.
     */
    private val practiceApi: PracticeApiManager
        get() = getService(
            "practice_mode",
            PracticeApiManager::class.java
        ) as PracticeApiManager

    fun fetchCollectList(subscription: BaseSubscriber<BaseEntity<CollectList>>, map: Map<String, Any?>) {
        // Kotlin evaluates the argument first: practiceApi.fetchCollectList(map) builds the
        // request from the map as given, and only then does toSubscribe attach the subscriber.
        // Every method in this class repeats exactly this two-step order with only the endpoint
        // name and payload type changed.
        apiHelper.toSubscribe(practiceApi.fetchCollectList(map), subscription)
    }

    /**
     * Its payload type is SPDetail, which fetchSpDetailById and fetchSpDetailList also use, so one
     * subscriber type fits all three even though each goes to its own PracticeApiManager method.
     */
    fun fetchSpDetail(subscription: BaseSubscriber<BaseEntity<SPDetail>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchSpDetail(map), subscription)
    }

    fun fetchSpTag(subscription: BaseSubscriber<BaseEntity<SPTag>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchSpTag(map), subscription)
    }

    fun fetchExamTopic(subscription: BaseSubscriber<BaseEntity<ExamTopic>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchExamTopic(map), subscription)
    }

    fun fetchMp3AudioInfo(
        subscription: BaseSubscriber<BaseEntity<Mp3AudioInfo>>,
        map: Map<String, Any?>
    ) {
        // The map type allows null values, and an empty map is forwarded as is. Either way this
        // method adds, removes and checks no keys, so required parameters are the caller's
        // responsibility.
        apiHelper.toSubscribe(practiceApi.fetchMp3AudioInfo(map), subscription)
    }

    fun fetchMp3Single(subscription: BaseSubscriber<BaseEntity<Mp3Single>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchMp3Single(map), subscription)
    }

    /**
     * Shares the TopicEntity payload with fetchTopicEntityList; the two differ only in which
     * PracticeApiManager method builds the request.
     */
    fun fetchTopicEntity(
        subscription: BaseSubscriber<BaseEntity<TopicEntity>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchTopicEntity(map), subscription)
    }

    fun fetchMp3TopicTag(
        subscription: BaseSubscriber<BaseEntity<Mp3TopicTag>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchMp3TopicTag(map), subscription)
    }

    fun fetchExamList(subscription: BaseSubscriber<BaseEntity<ExamList>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchExamList(map), subscription)
    }

    fun fetchQuestionDetail(
        subscription: BaseSubscriber<BaseEntity<QuestionDetail>>,
        map: Map<String, Any?>
    ) {
        // A subscriber typed for QuestionDetail will not compile against fetchQuestionExplan or
        // fetchQuestionList, because each of these three declares its own payload type.
        apiHelper.toSubscribe(practiceApi.fetchQuestionDetail(map), subscription)
    }

    fun fetchQuestionExplan(
        subscription: BaseSubscriber<BaseEntity<QuestionExplan>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchQuestionExplan(map), subscription)
    }

    fun fetchQuestionList(
        subscription: BaseSubscriber<BaseEntity<QuestionListEntity>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchQuestionList(map), subscription)
    }

    /**
     * Delivers ReadAnswer, as fetchReadAnswerDetail does, while fetchReadAnswerList uses the
     * separate ReadAnswerList type.
     */
    fun fetchReadAnswer(
        subscription: BaseSubscriber<BaseEntity<ReadAnswer>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchReadAnswer(map), subscription)
    }

    fun fetchReadAnswerList(
        subscription: BaseSubscriber<BaseEntity<ReadAnswerList>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchReadAnswerList(map), subscription)
    }

    fun fetchReadingDetail(
        subscription: BaseSubscriber<BaseEntity<ReadingDetail>>,
        map: Map<String, Any?>
    ) {
        // Delivers ReadingDetail, whereas fetchReadList uses ReadList, so these two callers need
        // differently typed subscribers.
        apiHelper.toSubscribe(practiceApi.fetchReadingDetail(map), subscription)
    }

    fun fetchReadList(subscription: BaseSubscriber<BaseEntity<ReadList>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchReadList(map), subscription)
    }

    fun fetchSpeakingTag(
        subscription: BaseSubscriber<BaseEntity<SpeakingTag>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchSpeakingTag(map), subscription)
    }

    fun fetchTopicTag(subscription: BaseSubscriber<BaseEntity<TopicTag>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchTopicTag(map), subscription)
    }

    fun fetchTopicEntityList(
        subscription: BaseSubscriber<BaseEntity<TopicEntity>>,
        map: Map<String, Any?>
    ) {
        // Uses the same TopicEntity payload as fetchTopicEntity, so one subscriber class serves
        // both, although each call still needs its own subscriber instance if both run.
        apiHelper.toSubscribe(practiceApi.fetchTopicEntityList(map), subscription)
    }

    fun fetchAnswer(subscription: BaseSubscriber<BaseEntity<Answer>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchAnswer(map), subscription)
    }

    fun fetchAnswerList(
        subscription: BaseSubscriber<BaseEntity<AnswerList>>,
        map: Map<String, Any?>
    ) {
        // Produces AnswerList, the same payload as fetchAnswerListAlt further down, while
        // fetchAnswer uses the single Answer type.
        apiHelper.toSubscribe(practiceApi.fetchAnswerList(map), subscription)
    }

    fun fetchWriteDemo(
        subscription: BaseSubscriber<BaseEntity<WriteDemo>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchWriteDemo(map), subscription)
    }

    fun fetchWritingDetail(
        subscription: BaseSubscriber<BaseEntity<WritingDetail>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchWritingDetail(map), subscription)
    }

    fun fetchWritingEntity(
        subscription: BaseSubscriber<BaseEntity<WritingEntity>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchWritingEntity(map), subscription)
    }

    /**
     * AnswerC is the payload for nine methods here: this one plus the Summary, ByKey, ByKeyAlt,
     * Alt, AltTwo, Status, Check and Record variants. A subscriber built for one of them
     * type-checks against all of them.
     */
    fun fetchAnswerC(subscription: BaseSubscriber<BaseEntity<AnswerC>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerC(map), subscription)
    }

    fun fetchAnswerCSummary(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCSummary(map), subscription)
    }

    /**
     * The payload is typed Any, so a subscriber gets an untyped body and must check or cast it
     * before reading fields. The other submit methods, deleteSeries, deleteSeriesQuestion and
     * retrySeriesGenerate share this typing.
     */
    fun submitRecord(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.submitRecord(map), subscription)
    }

    fun fetchAnswerCollectList(
        subscription: BaseSubscriber<BaseEntity<AnswerCollectList>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCollectList(map), subscription)
    }

    fun fetchReadAnswerDetail(
        subscription: BaseSubscriber<BaseEntity<ReadAnswer>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchReadAnswerDetail(map), subscription)
    }

    fun submitCollectAction(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        // Same untyped BaseEntity<Any> contract as submitRecord. The map is the only input, so it
        // carries everything the request needs.
        apiHelper.toSubscribe(practiceApi.submitCollectAction(map), subscription)
    }

    fun fetchAnswerCByKey(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCByKey(map), subscription)
    }

    fun submitStatus(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.submitStatus(map), subscription)
    }

    fun fetchDivision(subscription: BaseSubscriber<BaseEntity<Division>>, map: Map<String, Any?>) {
        // Delivers Division, a payload type that no other method in this class uses.
        apiHelper.toSubscribe(practiceApi.fetchDivision(map), subscription)
    }

    fun fetchCollectInfo(
        subscription: BaseSubscriber<BaseEntity<CollectInfo>>,
        map: Map<String, Any?>
    ) {
        // Shares the CollectInfo payload with fetchCollectStatus, whereas fetchCollectDetail uses
        // CollectDetailInfo and fetchCollectList uses CollectList.
        apiHelper.toSubscribe(practiceApi.fetchCollectInfo(map), subscription)
    }

    fun fetchSearchConfig(
        subscription: BaseSubscriber<BaseEntity<SearchConfig>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchSearchConfig(map), subscription)
    }

    fun fetchCollectStatus(
        subscription: BaseSubscriber<BaseEntity<CollectInfo>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchCollectStatus(map), subscription)
    }

    fun fetchSearchQuestions(
        subscription: BaseSubscriber<BaseEntity<SearchQues>>,
        map: Map<String, Any?>
    ) {
        // Produces SearchQues, distinct from the SearchConfig that fetchSearchConfig delivers, so
        // the two subscribers cannot be swapped.
        apiHelper.toSubscribe(practiceApi.fetchSearchQuestions(map), subscription)
    }

    fun fetchAnswerCollect(
        subscription: BaseSubscriber<BaseEntity<AnswerCollect>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCollect(map), subscription)
    }

    fun fetchWordInfo(subscription: BaseSubscriber<BaseEntity<WordInfo>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchWordInfo(map), subscription)
    }

    fun fetchCollectDetail(
        subscription: BaseSubscriber<BaseEntity<CollectDetailInfo>>,
        map: Map<String, Any?>
    ) {
        // CollectDetailInfo is used only here, unlike CollectInfo, which two methods share.
        apiHelper.toSubscribe(practiceApi.fetchCollectDetail(map), subscription)
    }

    fun fetchExamSpeak(subscription: BaseSubscriber<BaseEntity<ExamSpeak>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchExamSpeak(map), subscription)
    }

    fun fetchCommentList(
        subscription: BaseSubscriber<BaseEntity<CommentList>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchCommentList(map), subscription)
    }

    fun fetchSpDetailById(
        subscription: BaseSubscriber<BaseEntity<SPDetail>>,
        map: Map<String, Any?>
    ) {
        // SPDetail again, the second of three methods with this payload, alongside fetchSpDetail
        // and fetchSpDetailList.
        apiHelper.toSubscribe(practiceApi.fetchSpDetailById(map), subscription)
    }

    fun fetchAnswerCByKeyAlt(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCByKeyAlt(map), subscription)
    }

    fun fetchFbAddress(
        subscription: BaseSubscriber<BaseEntity<FbAddress>>,
        map: Map<String, Any?>
    ) {
        // FbAddress is the payload for three methods: this one, fetchFbAddressAlt and
        // fetchFbAddressOther.
        apiHelper.toSubscribe(practiceApi.fetchFbAddress(map), subscription)
    }

    fun fetchAnswerCAlt(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCAlt(map), subscription)
    }

    fun fetchAnswerCAltTwo(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCAltTwo(map), subscription)
    }

    fun fetchSpDetailList(
        subscription: BaseSubscriber<BaseEntity<SPDetail>>,
        map: Map<String, Any?>
    ) {
        // Delivers a single SPDetail envelope as typed, the same payload type as fetchSpDetail and
        // fetchSpDetailById.
        apiHelper.toSubscribe(practiceApi.fetchSpDetailList(map), subscription)
    }

    fun fetchAnswerCStatus(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCStatus(map), subscription)
    }

    fun submitSpRequest(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        // Shares the BaseEntity<Any> typing of the other submit calls, so the subscriber sees no
        // typed fields.
        apiHelper.toSubscribe(practiceApi.submitSpRequest(map), subscription)
    }

    fun submitRequestP(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        // submitRequestP, submitRequestQ and submitRequestR have identical signatures, so the
        // compiler cannot catch a call to the wrong one; only the name selects the
        // PracticeApiManager method.
        apiHelper.toSubscribe(practiceApi.submitRequestP(map), subscription)
    }

    fun submitRequestQ(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.submitRequestQ(map), subscription)
    }

    fun submitRequestR(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.submitRequestR(map), subscription)
    }

    fun fetchExamLookUp(
        subscription: BaseSubscriber<BaseEntity<ExamLookUp>>,
        map: Map<String, Any?>
    ) {
        // ExamLookUp is delivered only here, apart from the ExamList, ExamTopic and ExamSpeak
        // types of the other exam calls.
        apiHelper.toSubscribe(practiceApi.fetchExamLookUp(map), subscription)
    }

    fun fetchAnswerCCheck(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCCheck(map), subscription)
    }

    fun fetchFbAddressAlt(
        subscription: BaseSubscriber<BaseEntity<FbAddress>>,
        map: Map<String, Any?>
    ) {
        // Second of the three FbAddress methods; its subscriber type matches fetchFbAddress and
        // fetchFbAddressOther.
        apiHelper.toSubscribe(practiceApi.fetchFbAddressAlt(map), subscription)
    }

    fun fetchFbAddressOther(
        subscription: BaseSubscriber<BaseEntity<FbAddress>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchFbAddressOther(map), subscription)
    }

    fun fetchAnswerCRecord(
        subscription: BaseSubscriber<BaseEntity<AnswerC>>,
        map: Map<String, Any?>
    ) {
        apiHelper.toSubscribe(practiceApi.fetchAnswerCRecord(map), subscription)
    }

    fun fetchSpAddress(
        subscription: BaseSubscriber<BaseEntity<SPAddress>>,
        map: Map<String, Any?>
    ) {
        // SPAddress is a separate type from SPDetail and SPTag, so this subscriber cannot be
        // reused with the other SP calls.
        apiHelper.toSubscribe(practiceApi.fetchSpAddress(map), subscription)
    }

    fun fetchAnswerDetail(
        subscription: BaseSubscriber<BaseEntity<AnswerDetail>>,
        map: Map<String, Any?>
    ) {
        // AnswerDetail appears only here; the other answer reads use Answer, AnswerList, AnswerC
        // or AnswerCollect.
        apiHelper.toSubscribe(practiceApi.fetchAnswerDetail(map), subscription)
    }

    fun fetchAnswerListAlt(
        subscription: BaseSubscriber<BaseEntity<AnswerList>>,
        map: Map<String, Any?>
    ) {
        // Same AnswerList payload as fetchAnswerList; only the target PracticeApiManager method
        // differs.
        apiHelper.toSubscribe(practiceApi.fetchAnswerListAlt(map), subscription)
    }

    /* 串题 */

    fun fetchSeriesList(subscription: BaseSubscriber<BaseEntity<SeriesList>>, map: Map<String, Any?>) {
        // The methods from here to the end follow the same forwarding pattern for the series
        // endpoints. This one yields a SeriesList.
        apiHelper.toSubscribe(practiceApi.fetchSeriesList(map), subscription)
    }

    fun fetchSeriesInfo(subscription: BaseSubscriber<BaseEntity<SeriesCreate>>, map: Map<String, Any?>) {
        // fetchSeriesInfo, createSeries and updateSeries all deliver SeriesCreate, so one
        // subscriber type handles reading, creating and updating.
        apiHelper.toSubscribe(practiceApi.fetchSeriesInfo(map), subscription)
    }

    fun createSeries(subscription: BaseSubscriber<BaseEntity<SeriesCreate>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.createSeries(map), subscription)
    }

    fun updateSeries(subscription: BaseSubscriber<BaseEntity<SeriesCreate>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.updateSeries(map), subscription)
    }

    fun deleteSeries(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        // Untyped BaseEntity<Any> like the other delete and submit calls. What the map must hold
        // to pick the target is not checked here.
        apiHelper.toSubscribe(practiceApi.deleteSeries(map), subscription)
    }

    fun fetchSeriesQuestions(subscription: BaseSubscriber<BaseEntity<SeriesQues>>, map: Map<String, Any?>) {
        // SeriesQues is distinct from the SeriesQuesList of fetchSeriesSpeakings and the
        // SeriesQuesDetail of fetchSeriesQuestion, so each of the three needs its own subscriber
        // type.
        apiHelper.toSubscribe(practiceApi.fetchSeriesQuestions(map), subscription)
    }

    fun deleteSeriesQuestion(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.deleteSeriesQuestion(map), subscription)
    }

    fun fetchSeriesSpeakings(subscription: BaseSubscriber<BaseEntity<SeriesQuesList>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchSeriesSpeakings(map), subscription)
    }

    fun fetchSeriesQuestion(subscription: BaseSubscriber<BaseEntity<SeriesQuesDetail>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchSeriesQuestion(map), subscription)
    }

    fun createSeriesAnswer(subscription: BaseSubscriber<BaseEntity<SeriesAnswer>>, map: Map<String, Any?>) {
        // createSeriesAnswer delivers SeriesAnswer while fetchSeriesAnswer delivers
        // SeriesAnswerDetail, so a subscriber written for one cannot be passed to the other.
        apiHelper.toSubscribe(practiceApi.createSeriesAnswer(map), subscription)
    }

    fun fetchSeriesAnswer(subscription: BaseSubscriber<BaseEntity<SeriesAnswerDetail>>, map: Map<String, Any?>) {
        apiHelper.toSubscribe(practiceApi.fetchSeriesAnswer(map), subscription)
    }

    fun fetchSeriesStatus(subscription: BaseSubscriber<BaseEntity<SeriesStatus>>, map: Map<String, Any?>) {
        // SeriesStatus is used only here, and nothing in this class calls it repeatedly or links
        // it to retrySeriesGenerate; any sequencing between the two is up to the caller.
        apiHelper.toSubscribe(practiceApi.fetchSeriesStatus(map), subscription)
    }

    fun retrySeriesGenerate(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        // Last method, with the untyped BaseEntity<Any> payload. Like every method here, it
        // forwards the map and subscriber without checking either.
        apiHelper.toSubscribe(practiceApi.retrySeriesGenerate(map), subscription)
    }
}
