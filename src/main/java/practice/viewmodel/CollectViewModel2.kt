/*
 * Cancels collections and loads collection lists and details through PracticeApi, publishing
 * results on three LiveData fields. Each request sends a map converted by ParamUtils.convertParam,
 * together with a BaseSubscriber that has two callbacks. The first callback posts response data
 * and the second posts null. Observers of all three fields therefore need to handle null.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.CancelCollect
import com.dratevex.ielts.ui.practice.entity.CollectDetail
import com.dratevex.ielts.ui.practice.entity.CollectDetailInfo
import com.dratevex.ielts.ui.practice.entity.CollectList
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class CollectViewModel2 : ViewModel() {

    private val practiceApi by lazy {
        PracticeApi()
    }
    val collectList = MutableLiveData<CollectList>()
    val cancelCollect = MutableLiveData<CancelCollect>()
    val collectDetail = MutableLiveData<CollectDetail>()

    fun cancelCollection(collectionId: Long) {
        val map = ArrayMap<String, Any>()
        map["collection_id"] = collectionId
        BaseSubscriber.closeCurrentLoadingDialog()
        practiceApi.submitCollectAction(BaseSubscriber<BaseEntity<Any>>(
            Utils.context,
            {
                // The second CancelCollect argument is always false here. The id is echoed back so
                // the observer can tell which collection the result belongs to.
                cancelCollect.postValue(CancelCollect(collectionId, false))
            }, {
                cancelCollect.postValue(null)
            }
        ), ParamUtils.convertParam(map))
    }

    fun loadCollectDetail(collectionId: Long) {
        val map = ArrayMap<String, Any>()
        map["collection_id"] = collectionId
        practiceApi.fetchCollectDetail(BaseSubscriber<BaseEntity<CollectDetailInfo>>(
            Utils.context,
            { result ->
                val baseEntity = result as BaseEntity<CollectDetailInfo>
                if (baseEntity.data != null) {
                    // Only the nested collection is posted, not the whole CollectDetailInfo. Null
                    // data posts nothing here, while the second callback posts null.
                    collectDetail.postValue(baseEntity.data.collection)
                }
            }, {
                collectDetail.postValue(null)
            }
        ), ParamUtils.convertParam(map))
    }

    fun loadCollectList(category: String, page: Int, pageSize: Int) {
        val map = ArrayMap<String, Any>()
        map["category"] = category
        map["page"] = page
        map["page_size"] = pageSize
        practiceApi.fetchCollectList(BaseSubscriber<BaseEntity<CollectList>>(
            Utils.context,
            { result ->
                val baseEntity = result as BaseEntity<CollectList>
                if (baseEntity.data != null) {
                    // A response with null data leaves collectList unchanged, whereas the second
                    // callback sets it to null.
                    collectList.postValue(baseEntity.data)
                }
            }, {
                collectList.postValue(null)
            }
        ), ParamUtils.convertParam(map))
    }

}
