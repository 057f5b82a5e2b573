/*
 * Declares the Retrofit service for mock exams. Each method POSTs its whole parameter map as the
 * request body to a path relative to the client's base URL. Each returns an RxJava 1 Observable
 * that emits the BaseEntity wrapper around the decoded payload. With Retrofit's Rx adapter the
 * request is sent only when the Observable is subscribed. Callers build the map keys themselves,
 * because no parameter is typed here.
 */
package com.dratevex.ielts.ui.mock.api

import com.dratevex.apebase.base.BaseEntity
import com.dratevex.ielts.ui.mock.entity.MockExamInfo
import com.dratevex.ielts.ui.mock.entity.MockList
import com.dratevex.ielts.ui.mock.entity.MockRecord
import com.dratevex.ielts.ui.mock.entity.MockRecordId
import com.dratevex.ielts.ui.mock.entity.MockRecordInfo
import com.dratevex.ielts.ui.mock.entity.MockScoreInfo
import com.dratevex.ielts.ui.mock.entity.MockScoreList
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * 模考接口，请求参数以 JSON 请求体发送
 */
interface MockApiManager {
    @POST("mock/exams")
    fun getMockList(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockList>>

    @POST("mock/exam")
    fun getMockExamInfo(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockExamInfo>>

    @POST("mock/records")
    fun getMockRecord(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockRecord>>

    @POST("mock/records/create")
    fun createMockRecord(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockRecordId>>

    @POST("mock/record")
    fun getMockRecordInfo(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockRecordInfo>>

    /** 删除模考记录 */
    @POST("mock/records/delete")
    fun updateMockStatus(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<Any>>

    /** 提交一题的录音 */
    @POST("mock/answers/submit")
    fun deleteMockRecord(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<Any>>

    /** 请求（重新）评分 */
    @POST("mock/score/request")
    fun saveMockAnswers(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<Any>>

    /**
     * The two score endpoints decode their data into MockScoreInfo and MockScoreList. The three
     * calls above them leave it as an untyped BaseEntity<Any>.
     */
    @POST("mock/score")
    fun getMockScoreInfo(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockScoreInfo>>

    @POST("mock/score/list")
    fun getMockScoreList(@Body map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseEntity<MockScoreList>>
}
