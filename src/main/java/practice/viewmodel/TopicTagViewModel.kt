/*
 * Fetches two tag lists through PracticeApi, topic tags and MP3 topic tags, and publishes each in
 * its own LiveData. Both loaders send no parameters, passing null to ParamUtils.convertParam. Both
 * post only non-null data, so a response without data leaves the last value in place.
 */
package practice.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.Mp3TopicTag
import com.dratevex.ielts.ui.practice.entity.TopicTag
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class TopicTagViewModel : ViewModel() {
    private var topicTagLiveData = MutableLiveData<TopicTag>()
    private var mp3TopicTagLiveData = MutableLiveData<Mp3TopicTag>()
    private val api by lazy { PracticeApi() }

    /**
     * Returns the MutableLiveData itself, so callers can also write to it, not just observe it.
     */
    fun getMp3TopicTag(): MutableLiveData<Mp3TopicTag> {
        return mp3TopicTagLiveData
    }


    fun loadMp3TopicTags() {
        api.fetchMp3TopicTag(
            BaseSubscriber<BaseEntity<Mp3TopicTag>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<Mp3TopicTag>
                    entity.data?.run {
                        mp3TopicTagLiveData.value = this
                    }
                }),
            ParamUtils.convertParam(null))
    }

    fun getTopicTag(): MutableLiveData<TopicTag> {
        return topicTagLiveData
    }

    /**
     * Independent of loadMp3TopicTags: the two can run in any order, and each updates only its own
     * holder.
     */
    fun loadTopicTags() {
        api.fetchTopicTag(
            BaseSubscriber<BaseEntity<TopicTag>>(
                Utils.context,
                {
                    val entity = it as BaseEntity<TopicTag>
                    entity.data?.run {
                        topicTagLiveData.value = this
                    }
                }),
            ParamUtils.convertParam(null))
    }

}
