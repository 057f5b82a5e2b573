/*
 * Loads and submits the speaking scores of one mock exam record and publishes them through
 * LiveData. Each request sends its parameters through ParamUtils.convertParam to MockApiClient
 * with a BaseSubscriber. That subscriber's handler posts the received data to scoreInfo,
 * recordDetails or scoreDone.
 */
package app.mock.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.mock.api.MockApiClient
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.mock.entity.MockScoreInfo
import com.dratevex.ielts.ui.mock.entity.MockScoreList
import com.dratevex.ielts.ui.mock.entity.RecordDetails
import com.dratevex.ielts.utils.ParamUtils

class MockScoreViewModel : ViewModel() {

    private val api by lazy { MockApiClient() }

    val scoreInfo = MutableLiveData<MockScoreInfo>()
    val recordDetails = MutableLiveData<RecordDetails>()
    val scoreDone = MutableLiveData<Boolean>()

    fun loadScoreList(mockExamRecordId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_record_id"] = mockExamRecordId
        // Only the first 20 score entries of the speaking division are requested, and nothing here
        // asks for further pages.
        params["page"] = 1
        params["page_size"] = 20
        params["division"] = "speaking"
        api.getMockScoreList(
            subscriber = BaseSubscriber(Utils.context) { onScoreListLoaded(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    fun loadScoreInfo(mockExamRecordId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_record_id"] = mockExamRecordId
        api.getMockScoreInfo(
            subscriber = BaseSubscriber(Utils.context) { onScoreInfoLoaded(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    fun submitScore(mockExamRecordId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_record_id"] = mockExamRecordId
        api.saveMockAnswers(
            subscriber = BaseSubscriber(Utils.context) { onScoreSubmitted(it) },
            map = ParamUtils.convertParam(params)
        )
    }

    private fun onScoreListLoaded(obj: Any) {
        val data = (obj as BaseEntity<MockScoreList>).data
        // When data or its record_details is missing, nothing is posted, so observers keep
        // whatever value they already had.
        if (data != null && data.record_details != null) {
            recordDetails.postValue(data.record_details)
        }
    }

    private fun onScoreInfoLoaded(obj: Any) {
        val data = (obj as BaseEntity<MockScoreInfo>).data
        // A null payload is ignored rather than posted.
        data?.let { scoreInfo.postValue(it) }
    }

    private fun onScoreSubmitted(obj: Any) {
        // A completed call alone sets scoreDone; the response content is not checked.
        scoreDone.postValue(true)
    }
}
