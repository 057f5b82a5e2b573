/*
 * Requests a page of read answers for a passage and publishes the result through
 * readAnswerListLiveData, which callers observe via getReadAnswerList. The API client is created
 * lazily on the first load.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.ReadAnswerList
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class ReadAnswerListViewModel : ViewModel() {

    private val api by lazy { PracticeApi() }
    private var readAnswerListLiveData = MutableLiveData<ReadAnswerList?>()
    private var successLiveData = MutableLiveData<Boolean>()

    fun getReadAnswerList(): MutableLiveData<ReadAnswerList?> {
        return readAnswerListLiveData
    }

    fun loadReadAnswerList(
        passageId: String, readingId: String?,
        tag: String, page: Int, pageSize: Int
    ) {
        val body = ArrayMap<String, Any>().apply {
            put("passage_id", passageId)
            // reading_id is optional: a null readingId leaves the key out of the body instead of
            // sending null.
            if (readingId != null) put("reading_id", readingId)
            put("tag", tag)
            put("page", page)
            put("page_size", pageSize)
        }

        api.fetchReadAnswerList(
            BaseSubscriber<BaseEntity<ReadAnswerList>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<ReadAnswerList>
                    // A response without data leaves the previous list in place, while the second
                    // callback passed to BaseSubscriber resets it to null.
                    entity.data?.run {
                        readAnswerListLiveData.value = this
                    }
                },
                { readAnswerListLiveData.value = null }),
            ParamUtils.convertParam(body))
    }

}
