/*
 * Loads lists of speaking audio and single speaking items through PracticeApi and publishes them
 * in two LiveData holders, which screens read through the get methods. The list reply is reordered
 * to follow the server's speaking_ids before it is published. Failures publish null, so observers
 * see an error as a null value. The two loads are independent and may run in any order.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.Mp3AudioInfo
import com.dratevex.ielts.ui.practice.entity.Mp3Single
import com.dratevex.ielts.ui.practice.entity.Mp3Speaking
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson

class SpeakingAudioViewModel : ViewModel() {
    private val gson by lazy { Gson() }
    private val apiService by lazy { PracticeApi() }

    private var speaking = MutableLiveData<Mp3Speaking>()
    private var speakingList = MutableLiveData<ArrayList<Mp3Speaking?>>()

    /**
     * filter is sent only when it is not null, while part_type and tag are always sent.
     */
    fun loadSpeakings(partType: String, tag: String, filter: String?) {
        val params = ArrayMap<String, Any>()
        params["part_type"] = partType
        params["tag"] = tag
        if (filter != null) {
            params["filter"] = filter
        }
        apiService.fetchMp3AudioInfo(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<Mp3AudioInfo> ->
                    onSpeakingListLoaded(
                        result
                    )
                }
            ) { throwable -> onSpeakingListError(throwable as Throwable) },
            	ParamUtils.convertParam(params))
    }

    /**
     * speaking_id is added only when it is above 0, so a null, 0 or negative id requests by topic
     * alone.
     */
    fun loadSpeaking(speakingTopicId: Int, speakingId: Int?) {
        val params = ArrayMap<String, Any>()
        params["speaking_topic_id"] = speakingTopicId
        if (speakingId != null && speakingId > 0) {
            params["speaking_id"] = speakingId
        }
        apiService.fetchMp3Single(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<Mp3Single> ->
                    onSpeakingLoaded(
                        result
                    )
                }
            ) { throwable -> onSpeakingError(throwable as Throwable) },
            	ParamUtils.convertParam(params))
    }

    /**
     * Indexes speakings by id, then walks speaking_ids to build the list in that order. An id with
     * no match adds a null entry, and a repeated id in speakings keeps the last item. For
     * speakings with ids 5 and 7 and speaking_ids 7, 5, 9, the result is [speaking 7, speaking 5,
     * null]. Null or empty speakings publish null, non-empty speakings with no speaking_ids
     * publish an empty list, and a reply without data changes nothing.
     */
    private fun onSpeakingListLoaded(result: BaseEntity<Mp3AudioInfo>) {
        if (result.data != null) {
            if (result.data!!.speakings != null && result.data!!.speakings!!.isNotEmpty()) {
                /*先获取所有的 speakings，再根据 speakingIds 的顺序排序*/
                val tmp = HashMap<Int, Mp3Speaking?>()
                if (result.data!!.speakings != null) {
                    for (speaking in result.data!!.speakings!!) {
                        tmp[speaking.id] = speaking
                    }
                }
                val currentSpeakings = ArrayList<Mp3Speaking?>()
                if (result.data!!.speaking_ids != null && result.data!!.speaking_ids!!.isNotEmpty()) {
                    val speakingIds = result.data!!.speaking_ids
                    if (speakingIds != null) {
                        for (id in speakingIds) {
                            currentSpeakings.add(tmp[id.toInt()])
                        }
                    }
                }
                speakingList.value = currentSpeakings
                return
            }
            speakingList.value = null
        }
    }

    private fun onSpeakingListError(throwable: Throwable) {
        speakingList.value = null
    }

    /**
     * Publishes only the speaking part of the Mp3Single reply. A reply without data leaves the
     * holder unchanged.
     */
    private fun onSpeakingLoaded(result: BaseEntity<Mp3Single>) {
        if (result.data != null) {
            speaking.value = result.data!!.speaking
        }
    }

    private fun onSpeakingError(throwable: Throwable) {
        speaking.value = null
    }

    fun getSpeakingList(): MutableLiveData<ArrayList<Mp3Speaking?>> {
        return speakingList
    }

    fun getSpeaking2(): MutableLiveData<Mp3Speaking> {
        return speaking
    }
}
