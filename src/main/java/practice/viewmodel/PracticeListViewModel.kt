/*
 * Builds paged query bodies for practice lists, sends them through PracticeApi and publishes each
 * response in one of three LiveData holders. Every loader fills an ArrayMap with a category or
 * part, the tag, page and page_size, adds a JSON-encoded filter only when one is given and
 * non-empty, and passes the map through ParamUtils.convertParam. loadTopics and loadTopicList both
 * write topicLiveData, so getTopic observers see whichever response arrives last. Gson and the API
 * client are created lazily on first use.
 */
package practice.viewmodel

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.ReadList
import com.dratevex.ielts.ui.practice.entity.TopicEntity
import com.dratevex.ielts.ui.practice.entity.WritingEntity
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson
import app.practice.api.PracticeApi

class PracticeListViewModel : ViewModel() {
    private val gson by lazy { Gson() }
    private val api by lazy { PracticeApi() }
    private var topicLiveData = MutableLiveData<TopicEntity?>()
    private var writingLiveData = MutableLiveData<WritingEntity>()
    private var readListLiveData = MutableLiveData<ReadList?>()

    /**
     * Sends the part under the key part_type, whereas loadTopicList and loadWritingTopics use
     * part. Non-null data replaces topicLiveData, and the second callback given to BaseSubscriber
     * resets it to null.
     */
    fun loadTopics(
        part: String, tag: String,
        page: Int, pageSize: Int,
        filter: ArrayMap<String?, String?>?
    ) {
        val body = ArrayMap<String, Any>()
        body["part_type"] = part
        body["tag"] = tag
        // The filter goes out as one JSON string: a map {level=5} becomes filter={"level":"5"},
        // while a null or empty map leaves the key out of the body.
        filter?.run {
            if (isNotEmpty()) {
                body["filter"] = gson.toJson(filter)
            }
        }
        body["page"] = page
        body["page_size"] = pageSize

        api.fetchTopicEntity(
            BaseSubscriber<BaseEntity<TopicEntity>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<TopicEntity>
                    entity.data?.run {
                        topicLiveData.value = this
                    }
                },
                { topicLiveData.value = null }),
            ParamUtils.convertParam(body))
    }

    fun getReadList(): MutableLiveData<ReadList?> {
        return readListLiveData
    }

    fun loadReadList(
        category: String, tag: String?,
        page: Int, pageSize: Int,
        filter: ArrayMap<String?, String?>?
    ) {
        val body = ArrayMap<String, Any>()
        body["category"] = category
        // TextUtils.isEmpty is true for both null and "", so tag is sent only when it has text,
        // and the !! cannot throw here.
        if (!TextUtils.isEmpty(tag)) {
            body["tag"] = tag!!
        }
        filter?.run {
            if (isNotEmpty()) {
                body["filter"] = gson.toJson(filter)
            }
        }
        body["page"] = page
        body["page_size"] = pageSize

        api.fetchReadList(
            BaseSubscriber<BaseEntity<ReadList>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<ReadList>
                    // entity.data is posted without a null check, so a response with no data also
                    // clears the list.
                    readListLiveData.value = entity.data
                },
                { readListLiveData.value = null }),
            ParamUtils.convertParam(body))
    }

    /**
     * Shares topicLiveData with loadTopics but passes no second callback, so nothing in this
     * method sets it to null.
     */
    fun loadTopicList(
        part: String, tag: String,
        page: Int, pageSize: Int,
        filter: ArrayMap<String?, String>?
    ) {
        val body = ArrayMap<String, Any>()
        body["part"] = part
        body["tag"] = tag
        filter?.run {
            if (isNotEmpty()) {
                body["filter"] = gson.toJson(filter)
            }
        }
        body["page"] = page
        body["page_size"] = pageSize

        api.fetchTopicEntityList(
            BaseSubscriber<BaseEntity<TopicEntity>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<TopicEntity>
                    entity.data?.run {
                        topicLiveData.value = this
                    }
                }),
            ParamUtils.convertParam(body))
    }

    fun getTopic(): MutableLiveData<TopicEntity?> {
        return topicLiveData
    }

    fun loadWritingTopics(
        part: String, tag: String,
        page: Int, pageSize: Int,
        filter: ArrayMap<String?, String>?
    ) {
        val body = ArrayMap<String, Any>()
        body["part"] = part
        body["tag"] = tag
        filter?.run {
            if (isNotEmpty()) {
                body["filter"] = gson.toJson(filter)
            }
        }
        body["page"] = page
        body["page_size"] = pageSize

        // Only non-null data is posted, so writingLiveData keeps its previous value when a
        // response has no data.
        api.fetchWritingEntity(
            BaseSubscriber<BaseEntity<WritingEntity>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<WritingEntity>
                    entity.data?.run {
                        writingLiveData.value = this
                    }
                }),
            ParamUtils.convertParam(body))
    }

    fun getWriting(): MutableLiveData<WritingEntity> {
        return writingLiveData
    }
}
