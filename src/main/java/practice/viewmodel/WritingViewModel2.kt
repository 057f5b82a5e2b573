/*
 * Submits written answers and loads writing questions through PracticeApi, posting the results on
 * answerResult and writingQuestion. Each method builds a request map and converts it with
 * ParamUtils.convertParam. It then starts the call with a BaseSubscriber whose callback posts from
 * the response.
 */
package practice.viewmodel

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.AnswerC
import com.dratevex.ielts.ui.practice.entity.WritingDetail
import com.dratevex.ielts.ui.practice.entity.WritingQues
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson
import app.practice.api.PracticeApi

class WritingViewModel2 : ViewModel() {

    private val practiceApi by lazy { PracticeApi() }
    private val gson by lazy { Gson() }
    val writingQuestion = MutableLiveData<WritingQues>()
    val answerResult = MutableLiveData<AnswerC>()

    /**
     * 提交答案
     */
    fun submitAnswer(wrtingId: Int, text: String) {
        val map = ArrayMap<String, Any>()
        map["text"] = text
        map["writing_id"] = wrtingId

        val param = ParamUtils.convertParam(map)
        practiceApi.fetchAnswerCStatus(BaseSubscriber<BaseEntity<AnswerC>>(
            Utils.context,
            { result ->
                val baseEntity = result as BaseEntity<AnswerC>
                // Posted even when data is null, and the second callback also posts null, so
                // observers must treat null as no result.
                answerResult.postValue(baseEntity.data)
            },
            {
                answerResult.postValue(null)
            }), param)
    }

    fun loadWritingDetail(id: Int, part: String, tag: String, filter: String?) {
        val map = ArrayMap<String, Any>()
        map["part"] = part
        map["tag"] = tag
        // TextUtils.isEmpty is true for both null and "". Filter is therefore sent only when it
        // has characters, and the !! is reached only with a non-null value.
        if (!TextUtils.isEmpty(filter)) {
            map["filter"] = filter!!
        }
        map["writing_id"] = id

        val param = ParamUtils.convertParam(map)
        practiceApi.fetchWritingDetail(BaseSubscriber<BaseEntity<WritingDetail>>(
            Utils.context,
            { result ->
                val baseEntity = result as BaseEntity<WritingDetail>
                // Both data and its question must be non-null, or nothing is posted. No second
                // callback is passed, so writingQuestion changes only on this path.
                if (baseEntity.data != null && baseEntity.data.question != null) {
                    writingQuestion.postValue(baseEntity.data.question)
                }
            }), param)
    }
}
