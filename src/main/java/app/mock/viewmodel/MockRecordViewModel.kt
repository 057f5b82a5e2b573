/*
 * Requests mock exam records, record ids, record info and mock lists through MockApiClient, and
 * exposes each result as a LiveData field for the screen to observe. Each request packs its
 * parameters into an ArrayMap, converts them with ParamUtils.convertParam, and passes a
 * BaseSubscriber whose callback sends the response to one private handler. Most handlers cast the
 * response to BaseEntity and post its data to the matching field. Results arrive asynchronously,
 * and each field keeps only the latest value.
 */
package app.mock.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.mock.api.MockApiClient
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.mock.entity.MockExamRecord
import com.dratevex.ielts.ui.mock.entity.MockList
import com.dratevex.ielts.ui.mock.entity.MockRecord
import com.dratevex.ielts.ui.mock.entity.MockRecordId
import com.dratevex.ielts.ui.mock.entity.MockRecordInfo
import com.dratevex.ielts.utils.ParamUtils

class MockRecordViewModel : ViewModel() {

    /**
     * The client is built on the first request, so a view model that never loads anything creates
     * no client.
     */
    private val api by lazy { MockApiClient() }

    val mockRecord = MutableLiveData<MockRecord>()
    val mockList = MutableLiveData<MockList>()
    val examRecordList = MutableLiveData<List<MockExamRecord>>()

    val recordId = MutableLiveData<Long>()
    val recordSubmitted = MutableLiveData<Boolean>()

    val latestTaskId = MutableLiveData<Int>()



    fun loadFirstPage() {
        // Requests page 1 with a page size of 3.
        loadMockRecords(1, 3)
    }

    fun loadMockRecords(page: Int, pageSize: Int) {
        val params = ArrayMap<String, Any>()
        params["page"] = page
        params["page_size"] = pageSize
        api.getMockRecord(
            subscriber = BaseSubscriber(Utils.context) { onMockRecordLoaded(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    fun fetchRecordId(mockExamId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_id"] = mockExamId
        api.createMockRecord(
            subscriber = BaseSubscriber(Utils.context) { onRecordIdLoaded(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    fun completeRecord(mockExamRecordId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_record_id"] = mockExamRecordId
        api.updateMockStatus(
            subscriber = BaseSubscriber(Utils.context) { onRecordSubmitted(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    /**
     * Reuses the shared list request with the speaking filter of the section_mock category, so
     * results land in mockList.
     */
    fun loadSpeakingList(page: Int, pageSize: Int) {
        fetchMockList(
            category = "section_mock",
            filter = "speaking",
            page = page,
            pageSize = pageSize
        )
    }

    fun loadRecordInfo(mockExamRecordId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_record_id"] = mockExamRecordId
        api.getMockRecordInfo(
            subscriber = BaseSubscriber(Utils.context) { onRecordInfoLoaded(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    private fun fetchMockList(category: String, filter: String, page: Int, pageSize: Int) {
        val params = ArrayMap<String, Any>()
        params["category"] = category
        params["filter"] = filter
        params["page"] = page
        params["page_size"] = pageSize
        api.getMockList(
            subscriber = BaseSubscriber(Utils.context) { onMockListLoaded(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    private fun onMockRecordLoaded(obj: Any) {
        val response = obj as BaseEntity<MockRecord>
        mockRecord.postValue(response.data)
        val exams = response.data?.mock_exam_record_list
        // An empty list is published as null rather than as an empty list, so observers need only
        // one check for "no exams".
        if (exams.isNullOrEmpty()) {
            examRecordList.postValue(null)
        } else {
            examRecordList.postValue(exams)
        }
    }

    private fun onRecordIdLoaded(obj: Any) {
        val response = obj as BaseEntity<MockRecordId>
        // Unlike the postValue used elsewhere, setValue must run on the main thread. A response
        // without data leaves recordId unchanged.
        response.data?.let { recordId.setValue(it.mock_exam_record_id) }
    }

    private fun onRecordSubmitted(obj: Any) {
        // The response body is not read, so any call of this handler counts as a submitted record.
        recordSubmitted.postValue(true)
    }

    private fun onMockListLoaded(obj: Any) {
        val response = obj as BaseEntity<MockList>
        mockList.postValue(response.data)
    }

    private fun onRecordInfoLoaded(obj: Any) {
        val response = obj as BaseEntity<MockRecordInfo>
        // The response must carry data; a null body throws here instead of posting.
        latestTaskId.postValue(response.data!!.latest_task_id)
    }
}
