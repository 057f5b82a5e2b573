/*
 * Wraps each mock exam endpoint of MockApiManager. Every method passes its parameter map to the
 * matching service call and hands the resulting flowable to rxUtils.toSubscribe with the caller's
 * subscriber. Results and errors reach the caller only through that subscriber, since no method
 * returns anything. The service is fetched from the ServiceCache under the key mock each time it
 * is used.
 */
package app.mock.api

import com.dratevex.apebase.api.ServiceCache
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.ielts.ui.mock.api.MockApiManager
import com.dratevex.ielts.ui.mock.entity.MockExamInfo
import com.dratevex.ielts.ui.mock.entity.MockList
import com.dratevex.ielts.ui.mock.entity.MockRecord
import com.dratevex.ielts.ui.mock.entity.MockRecordId
import com.dratevex.ielts.ui.mock.entity.MockRecordInfo
import com.dratevex.ielts.ui.mock.entity.MockScoreInfo
import com.dratevex.ielts.ui.mock.entity.MockScoreList

/**
 * 考试业务对应请求
 *
 */
public class MockApiClient : ServiceCache() {

    /**
     * This is a getter, not a stored field, so getService runs on every call; the cast gives the
     * typed methods below their service type.
     */
    private val mockApi: MockApiManager
        get() = this.getService("mock", MockApiManager::class.java) as MockApiManager

    fun createMockRecord(
        subscriber: BaseSubscriber<BaseEntity<MockRecordId>>,
        map: Map<String, Any>
    ) {
        // The map carries the request fields exactly as given; this class neither adds nor checks
        // any keys.
        val flowable = this.mockApi.createMockRecord(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun updateMockStatus(
        subscriber: BaseSubscriber<BaseEntity<Any>>,
        map: Map<String, Any>
    ) {
        // Status updates, answer saves and deletions use BaseEntity<Any>, so their subscribers
        // receive no typed payload.
        val flowable = this.mockApi.updateMockStatus(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun getMockExamInfo(
        subscriber: BaseSubscriber<BaseEntity<MockExamInfo>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.getMockExamInfo(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun getMockList(
        subscriber: BaseSubscriber<BaseEntity<MockList>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.getMockList(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun getMockRecordInfo(
        subscriber: BaseSubscriber<BaseEntity<MockRecordInfo>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.getMockRecordInfo(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun getMockRecord(
        subscriber: BaseSubscriber<BaseEntity<MockRecord>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.getMockRecord(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun getMockScoreList(
        subscriber: BaseSubscriber<BaseEntity<MockScoreList>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.getMockScoreList(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun getMockScoreInfo(
        subscriber: BaseSubscriber<BaseEntity<MockScoreInfo>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.getMockScoreInfo(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun saveMockAnswers(
        subscriber: BaseSubscriber<BaseEntity<Any>>,
        map: Map<String, Any>
    ) {
        val flowable = this.mockApi.saveMockAnswers(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }

    fun deleteMockRecord(
        subscriber: BaseSubscriber<BaseEntity<Any>>,
        map: Map<String, Any>
    ) {
        // Deletion follows the same path, and the outcome is known only from the subscriber's
        // callbacks.
        val flowable = this.mockApi.deleteMockRecord(map)
        rxUtils.toSubscribe(flowable, subscriber)
    }
}
