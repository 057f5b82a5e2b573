/*
 * Fetches the demo essay for a writing task by id and publishes it when the response has data.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.WriteDemo
import com.dratevex.ielts.utils.ParamUtils

class WritingViewModel : ViewModel() {
  private val apiService by lazy { PracticeApi() }
  private val writeDemoLiveData = MutableLiveData<WriteDemo>()
  /**
   * This refers to the same MutableLiveData instance, so its inferred public type is
   * MutableLiveData, not LiveData.
   */
  val writeDemo = writeDemoLiveData

  private fun onWriteDemoLoaded(response: Any?) {
    if ((response as BaseEntity<WriteDemo>).data != null) {
      writeDemoLiveData.value = response.data
    }
  }

  fun fetchWriteDemo(id: Int) {
    val params = ArrayMap<String, Any>()
    params["writing_id"] = id
    // There is no error callback, so on failure or null data the previous value stays in place.
    apiService.fetchWriteDemo(BaseSubscriber<BaseEntity<WriteDemo>>(
        Utils.context,
        { response -> onWriteDemoLoaded(response) }
    ), ParamUtils.convertParam(params))
  }
}
