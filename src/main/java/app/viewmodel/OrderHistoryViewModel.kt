/*
 * Loads one page of order history for the given page number and page size. It publishes the order
 * list through the orders LiveData, which getOrders2 exposes as the same object.
 */
package app.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.home.entity.Order
import com.dratevex.ielts.ui.home.entity.OrderHistory
import com.dratevex.ielts.utils.ParamUtils
import api.ApiService

class OrderHistoryViewModel : ViewModel() {
    private val api by lazy { ApiService() }
    private val orders = MutableLiveData<List<Order>>()
    val getOrders2: MutableLiveData<List<Order>> = orders
    fun loadOrders(page: Int, pageSize: Int) {
        val reqMap: MutableMap<String, Any?>? = ArrayMap()
        reqMap?.set("page", page)
        reqMap?.set("page_size", pageSize)
        api.getOrders(BaseSubscriber<BaseEntity<OrderHistory>>(Utils.context, {
            // A response without data leaves the previous list in place, so observers get no
            // update for that page.
            if (it.data != null) {
                orders.value = it.data.orders
            }
        }), ParamUtils.convertParam(reqMap))
    }
}
