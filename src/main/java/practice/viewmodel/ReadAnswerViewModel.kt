/*
 * Loads a single ReadAnswer by answer id through PracticeApi and exposes it as LiveData for
 * observers of getReadAnswer.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.ReadAnswer
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class ReadAnswerViewModel : ViewModel() {

    private val api by lazy { PracticeApi() }
    private var readAnswerLiveData = MutableLiveData<ReadAnswer?>()

    fun getReadAnswer(): MutableLiveData<ReadAnswer?> {
        return readAnswerLiveData
    }

    fun loadReadAnswer(answerId: String) {
        val body = ArrayMap<String, Any>().apply {
            // The body carries only answer_id, and the map goes through ParamUtils.convertParam
            // like every other request in this package.
            put("answer_id", answerId)
        }

        api.fetchReadAnswer(
            BaseSubscriber<BaseEntity<ReadAnswer>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<ReadAnswer>
                    // Non-null data replaces the value, and the second callback sets it to null,
                    // so observers must handle a null ReadAnswer.
                    entity.data?.run {
                        readAnswerLiveData.value = this
                    }
                },
                { readAnswerLiveData.value = null }),
            ParamUtils.convertParam(body))
    }

}
