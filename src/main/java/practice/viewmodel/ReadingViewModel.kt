/*
 * Loads a reading passage and submits reading answers through PracticeApi, posting the results on
 * readingDetail and readAnswer. Both requests send passage_id, and they add reading_id only when
 * one is given.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.ReadAnswer
import com.dratevex.ielts.ui.practice.entity.ReadingDetail
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class ReadingViewModel : ViewModel() {

    private val practiceApi: PracticeApi by lazy {
        PracticeApi()
    }

    val readingDetail = MutableLiveData<ReadingDetail>()

    val readAnswer = MutableLiveData<ReadAnswer>()

    fun loadReadingDetail(passageId: String, readingId: String?) {
        val map = ArrayMap<String, Any>()
        map["passage_id"] = passageId
        // A null readingId leaves the key out of the map entirely. The map holds non-null Any
        // values, so null could not be stored anyway.
        if (readingId != null) {
            map["reading_id"] = readingId
        }
        practiceApi.fetchReadingDetail(BaseSubscriber<BaseEntity<ReadingDetail>>(
            Utils.context,
            { result ->
                val baseEntity = result as BaseEntity<ReadingDetail>
                if (baseEntity.data != null) {
                    // Only non-null data is posted. The second callback below is empty, so in that
                    // case readingDetail also keeps its previous value.
                    readingDetail.postValue(baseEntity.data)
                }
            },
            {
            }
        ), ParamUtils.convertParam(map))
    }

    fun submitReadAnswer(
        passageId: String,
        readingId: String?,
        timetaken: Int,
        answer: String,
    ) {
        val map = ArrayMap<String, Any>()
        map["passage_id"] = passageId
        if (readingId != null) {
            map["reading_id"] = readingId
        }
        // The answers field is sent as the single string the caller built, and timetaken is sent
        // unchanged.
        map["answers"] = answer
        map["timetaken"] = timetaken
        practiceApi.fetchReadAnswerDetail(BaseSubscriber<BaseEntity<ReadAnswer>>(
            Utils.context,
            { result ->
                val baseEntity = result as BaseEntity<ReadAnswer>
                // Unlike loadReadingDetail, data is posted without a null check, so observers can
                // receive null from either callback.
                readAnswer.postValue(baseEntity.data)
            },
            {
                readAnswer.postValue(null)
            }
        ), ParamUtils.convertParam(map))
    }
}
