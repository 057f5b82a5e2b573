/*
 * Declares the practice module's Retrofit endpoints. Each one is a POST that takes the whole
 * request as a single Map body and returns an RxJava 1 Observable of BaseEntity around the parsed
 * type, so callers unwrap data themselves, as the series view models do. @JvmSuppressWildcards on
 * the map value stops Kotlin from emitting a wildcard in the Java signature, which Retrofit
 * rejects for parameter types. Paths have no leading slash, so Retrofit resolves them under the
 * base URL's path. Several endpoints share a result type, so changing one entity class changes how
 * all of them parse.
 */
package x4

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
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * 练习模块接口（口语、阅读、写作、机经、收藏），请求参数以 JSON 请求体发送
 */
interface PracticeApiManager {
    /**
     * This is the plural collections path; the singular collection path belongs to
     * fetchCollectDetail, which parses into CollectDetailInfo.
     */
    @POST("practice/collections")
    fun fetchCollectList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<CollectList>>

    /**
     * This is one of three endpoints parsing into SPDetail. The others are fetchSpDetailById on
     * exam_recall/update and fetchSpDetailList on exam_recall/create, so pick among them by path
     * rather than by method name.
     */
    @POST("practice/exam_recall")
    fun fetchSpDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SPDetail>>

    @POST("practice/exam_recall/tags")
    fun fetchSpTag(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SPTag>>

    /**
     * The path lists exam recall topics; the topic delete path below is used by submitRequestQ.
     */
    @POST("practice/exam_recall/topics")
    fun fetchExamTopic(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ExamTopic>>

    /**
     * The plural mp3/speakings path parses into Mp3AudioInfo, while the singular mp3/speaking
     * below parses into Mp3Single.
     */
    @POST("practice/mp3/speakings")
    fun fetchMp3AudioInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Mp3AudioInfo>>

    @POST("practice/mp3/speaking")
    fun fetchMp3Single(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Mp3Single>>

    /**
     * This parses into TopicEntity, the same type fetchTopicEntityList uses for the plain topics
     * path, so both responses must fit one shape.
     */
    @POST("practice/mp3/topics")
    fun fetchTopicEntity(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<TopicEntity>>

    @POST("practice/mp3/topic_tags")
    fun fetchMp3TopicTag(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Mp3TopicTag>>

    /**
     * The plural exam_recalls path parses into ExamList, while the singular exam_recall path in
     * fetchSpDetail parses into SPDetail.
     */
    @POST("practice/exam_recalls")
    fun fetchExamList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ExamList>>

    @POST("practice/question")
    fun fetchQuestionDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<QuestionDetail>>

    @POST("practice/question/explanation")
    fun fetchQuestionExplan(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<QuestionExplan>>

    @POST("practice/topic/questions")
    fun fetchQuestionList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<QuestionListEntity>>

    /**
     * ReadAnswer is also the result of fetchReadAnswerDetail on reading/submit, so a submitted
     * reading and a fetched answer share one shape.
     */
    @POST("practice/reading/answer")
    fun fetchReadAnswer(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ReadAnswer>>

    @POST("practice/reading/answers")
    fun fetchReadAnswerList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ReadAnswerList>>

    @POST("practice/reading/detail")
    fun fetchReadingDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ReadingDetail>>

    @POST("practice/readings")
    fun fetchReadList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ReadList>>

    /**
     * This path differs from fetchTopicTag's only by a slash against an underscore, yet the two
     * parse into different types. A slip in either path reaches the other endpoint and parses its
     * response into the wrong type.
     */
    @POST("practice/topic/tags")
    fun fetchSpeakingTag(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SpeakingTag>>

    @POST("practice/topic_tags")
    fun fetchTopicTag(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<TopicTag>>

    @POST("practice/topics")
    fun fetchTopicEntityList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<TopicEntity>>

    @POST("practice/writing/answer")
    fun fetchAnswer(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Answer>>

    /**
     * AnswerList also parses the speaking/answers response of fetchAnswerListAlt, so writing and
     * speaking answer lists share one shape.
     */
    @POST("practice/writing/answers")
    fun fetchAnswerList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerList>>

    @POST("practice/writing/demo")
    fun fetchWriteDemo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<WriteDemo>>

    @POST("practice/writing/detail")
    fun fetchWritingDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<WritingDetail>>

    @POST("practice/writings")
    fun fetchWritingEntity(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<WritingEntity>>

    /**
     * This is the first of nine endpoints parsing into AnswerC: improve, summary, speaking/submit,
     * answer_c_by_key_alt, ai_answer/create, answer/score, writing/submit, answer/check and
     * ai_answer/audio. AnswerC has to fit all of their responses.
     */
    @POST("practice/answer/improve")
    fun fetchAnswerC(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    @POST("practice/answer/summary")
    fun fetchAnswerCSummary(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    /**
     * The data is typed as Any, so callers get no parsed payload back. The same holds for all
     * seven submit methods and for the series delete, question delete and retry calls.
     */
    @POST("practice/exam_recall/delete")
    fun submitRecord(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    /**
     * Lists answer collections. Creating one goes through fetchAnswerCollect and deleting one
     * through submitStatus.
     */
    @POST("practice/answer_collections")
    fun fetchAnswerCollectList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerCollectList>>

    @POST("practice/reading/submit")
    fun fetchReadAnswerDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ReadAnswer>>

    /**
     * The matching create path is used by fetchCollectStatus, which parses into CollectInfo just
     * like fetchCollectInfo on collection/sentence.
     */
    @POST("practice/collection/delete")
    fun submitCollectAction(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("practice/speaking/submit")
    fun fetchAnswerCByKey(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    /**
     * SeriesViewModel.cancelCollectAnswer calls the PracticeApi method submitStatus with
     * speaking_answer_collection_id. It then posts AnswerCollect(null, null) without reading this
     * response.
     */
    @POST("practice/answer_collection/delete")
    fun submitStatus(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    /**
     * This search over exam locations parses into Division, while the plain exam_locations path in
     * fetchSpAddress parses into SPAddress.
     */
    @POST("practice/exam_locations/search")
    fun fetchDivision(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Division>>

    @POST("practice/collection/sentence")
    fun fetchCollectInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<CollectInfo>>

    @POST("practice/search/config")
    fun fetchSearchConfig(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SearchConfig>>

    @POST("practice/collection/create")
    fun fetchCollectStatus(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<CollectInfo>>

    @POST("practice/search")
    fun fetchSearchQuestions(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SearchQues>>

    /**
     * SeriesViewModel.collectAnswer calls PracticeApi.fetchAnswerCollect with collectable_type
     * "SpeakingFusion::Answer" and the answer id as collectable_id. It then posts the returned
     * AnswerCollect.
     */
    @POST("practice/answer_collection/create")
    fun fetchAnswerCollect(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerCollect>>

    @POST("practice/word")
    fun fetchWordInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<WordInfo>>

    @POST("practice/collection")
    fun fetchCollectDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<CollectDetailInfo>>

    @POST("practice/exam_recall/speaking_feedback")
    fun fetchExamSpeak(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ExamSpeak>>

    /**
     * The matching delete path is used by submitRequestP.
     */
    @POST("practice/comments")
    fun fetchCommentList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<CommentList>>

    @POST("practice/exam_recall/update")
    fun fetchSpDetailById(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SPDetail>>

    @POST("practice/answer_c_by_key_alt")
    fun fetchAnswerCByKeyAlt(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    /**
     * This is one of three feedback endpoints parsing into FbAddress, alongside
     * feedback/exam_location and feedback/speaking_topic/update.
     */
    @POST("practice/feedback/speaking_topic")
    fun fetchFbAddress(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<FbAddress>>

    /**
     * The ai_answer/audio path in fetchAnswerCRecord also parses into AnswerC.
     */
    @POST("practice/ai_answer/create")
    fun fetchAnswerCAlt(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    @POST("practice/answer/score")
    fun fetchAnswerCAltTwo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    @POST("practice/exam_recall/create")
    fun fetchSpDetailList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SPDetail>>

    @POST("practice/writing/submit")
    fun fetchAnswerCStatus(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    @POST("practice/answer/delete")
    fun submitSpRequest(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("practice/comment/delete")
    fun submitRequestP(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("practice/exam_recall/topic/delete")
    fun submitRequestQ(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    /**
     * Together with exam_recall/delete in submitRecord and exam_recall/topic/delete in
     * submitRequestQ, this returns untyped data.
     */
    @POST("practice/exam_recall/submit")
    fun submitRequestR(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("practice/exam_recall/lookup")
    fun fetchExamLookUp(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ExamLookUp>>

    @POST("practice/answer/check")
    fun fetchAnswerCCheck(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    @POST("practice/feedback/exam_location")
    fun fetchFbAddressAlt(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<FbAddress>>

    @POST("practice/feedback/speaking_topic/update")
    fun fetchFbAddressOther(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<FbAddress>>

    @POST("practice/ai_answer/audio")
    fun fetchAnswerCRecord(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerC>>

    /**
     * This parses into SPAddress; the search variant of the same path parses into Division.
     */
    @POST("practice/exam_locations")
    fun fetchSpAddress(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SPAddress>>

    @POST("practice/answer/detail")
    fun fetchAnswerDetail(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerDetail>>

    /**
     * This speaking path parses into AnswerList, the same type as writing/answers.
     */
    @POST("practice/speaking/answers")
    fun fetchAnswerListAlt(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<AnswerList>>

    // 串题
    @POST("practice/speaking_fusions")
    fun fetchSeriesList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesList>>

    /**
     * SeriesAnswerViewModel.loadSeriesInfo sends only id here and reads speaking_fusion from the
     * result. The create and update paths parse into the same SeriesCreate.
     */
    @POST("practice/speaking_fusion")
    fun fetchSeriesInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesCreate>>

    /**
     * The body carries speaking_ids as a list of ints, and the created series is read from
     * speaking_fusion in the result.
     */
    @POST("practice/speaking_fusion/create")
    fun createSeries(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesCreate>>

    /**
     * Two body shapes reach this path: updateSeries sends id and speaking_ids, while saveSeries
     * sends id, title and content. Neither caller reads the SeriesCreate returned.
     */
    @POST("practice/speaking_fusion/update")
    fun updateSeries(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesCreate>>

    /**
     * The body carries only id, and success raises needRefreshLiveData.
     */
    @POST("practice/speaking_fusion/delete")
    fun deleteSeries(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    /**
     * The body carries the series id, and the questions list of the SeriesQues result feeds
     * questionList.
     */
    @POST("practice/speaking_fusion/questions")
    fun fetchSeriesQuestions(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesQues>>

    /**
     * The body carries the series id as id plus question_id, and success raises saveEvent.
     */
    @POST("practice/speaking_fusion/question/delete")
    fun deleteSeriesQuestion(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    /**
     * The body carries page, page_size and tag, plus filter as a JSON string rather than an
     * object.
     */
    @POST("practice/speaking_fusion/speakings")
    fun fetchSeriesSpeakings(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesQuesList>>

    /**
     * The body carries id plus exactly one of question_id or speaking_id, chosen by which
     * view-model entry point was called.
     */
    @POST("practice/speaking_fusion/question")
    fun fetchSeriesQuestion(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesQuesDetail>>

    /**
     * The body carries id, one of question_id or speaking_id, synopsis, and details as JSON text;
     * a null details list arrives as "[]".
     */
    @POST("practice/speaking_fusion/answer/create")
    fun createSeriesAnswer(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesAnswer>>

    /**
     * SeriesViewModel.getSeriesAnswerDetail sends id and question_id, with no type.
     */
    @POST("practice/speaking_fusion/answer")
    fun fetchSeriesAnswer(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesAnswerDetail>>

    /**
     * The body is the same as the answer detail plus type. The view model copies that type onto
     * the result before posting it.
     */
    @POST("practice/speaking_fusion/status")
    fun fetchSeriesStatus(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SeriesStatus>>

    /**
     * The body is the same as status, with type. The response is not read, and success only sets
     * refreshLiveData.
     */
    @POST("practice/speaking_fusion/retry")
    fun retrySeriesGenerate(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>
}
