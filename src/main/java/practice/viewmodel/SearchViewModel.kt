/*
 * Loads a search configuration and pages of question search results through a lazily created
 * PracticeApi. Each load publishes its result with postValue from a subscriber callback into its
 * own LiveData. The two flows share no state and need no call order. Each search sends all five
 * arguments as model_name, part_type, search_text, page and page_size.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.SearchConfig
import com.dratevex.ielts.ui.practice.entity.SearchQues
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class SearchViewModel : ViewModel() {
    private val api: PracticeApi by lazy { PracticeApi() }
    val searchConfig: MutableLiveData<SearchConfig> = MutableLiveData()
    val searchQuestions: MutableLiveData<SearchQues?> = MutableLiveData()

    /**
     * Only a success callback is given, so a failed request leaves searchConfig unchanged,
     * possibly never set.
     */
    fun loadSearchConfig() {
        val subscriber = BaseSubscriber<BaseEntity<SearchConfig>>(
            Utils.context,
            { data -> onSearchConfigLoaded(data) }
        )
        api.fetchSearchConfig(subscriber, ParamUtils.convertParam(null))
    }

    private fun onSearchConfigLoaded(data: Any?) {
        val result = data as BaseEntity<SearchConfig>
        if (result.data != null) {
            searchConfig.postValue(result.data)
        }
    }

    fun searchQuestions(
        modelName: String,
        partType: String,
        searchText: String,
        page: Int,
        pageSize: Int
    ) {
        val request: MutableMap<String, Any> = ArrayMap()
        request["model_name"] = modelName
        request["part_type"] = partType
        request["search_text"] = searchText
        request["page"] = page
        request["page_size"] = pageSize

        val subscriber = BaseSubscriber<BaseEntity<SearchQues>>(
            Utils.context,
            { data -> onSearchQuestionsLoaded(data) },
            { data -> onSearchQuestionsFailed(data) }
        )
        val params = ParamUtils.convertParam(request)
        api.fetchSearchQuestions(subscriber, params)
    }

    private fun onSearchQuestionsLoaded(data: Any?) {
        val result = data as BaseEntity<SearchQues>
        // Unlike the config handler, this posts a null data field as null, so observers cannot
        // tell an empty response from the failure path below.
        searchQuestions.postValue(result.data)
    }

    private fun onSearchQuestionsFailed(data: Any?) {
        searchQuestions.postValue(null) // 加载失败时清空搜索结果
    }
}
