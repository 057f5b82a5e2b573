/*
 * Loads VIP data for a screen: products, FAQ metadata, free-VIP offers and an Alipay order link.
 * Each request goes through ApiService with a BaseSubscriber success callback. Each loader posts
 * its result to its own LiveData with postValue, so callbacks may come from any thread. A response
 * with null data leaves the LiveData unchanged, and no failure callback is passed, so observers
 * get nothing on error.
 */
package app.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.home.entity.FreeVipInfo
import com.dratevex.ielts.ui.home.entity.OrderInfo
import com.dratevex.ielts.ui.home.entity.Product
import com.dratevex.ielts.ui.home.entity.VipProblem
import com.dratevex.ielts.ui.home.entity.VipProduct
import com.dratevex.ielts.utils.ParamUtils

class VipViewModel : ViewModel() {

    val products2 = MutableLiveData<List<Product>?>()
    val vipProblem = MutableLiveData<VipProblem?>()
    val alipayUrl = MutableLiveData<String?>()
    private val apiLazy = lazy { ApiService() }
    private val apiService: ApiService get() = apiLazy.value
    val freeVipInfos = MutableLiveData<List<FreeVipInfo>?>()

    fun createOrder(currency: String, productId: Int) {
        val map = ArrayMap<String, Any?>()
        // The provider is fixed to alipay, while currency and productId are sent unchanged.
        map["provider"] = "alipay"
        map["currency"] = currency
        map["product_id"] = productId

        apiService.createOrder(
            BaseSubscriber<BaseEntity<OrderInfo>>(
                Utils.context,
                { o ->
                    val orderInfoBaseEntity = o as BaseEntity<OrderInfo>
                    // Posts only when data, payment and the alipay link all exist; otherwise
                    // observers see nothing for this order.
                    if (orderInfoBaseEntity.data != null && orderInfoBaseEntity.data!!.payment != null && orderInfoBaseEntity.data!!.payment!!.alipay != null) {
                        alipayUrl.postValue(orderInfoBaseEntity.data!!.payment!!.alipay);
                    }
                }),
            ParamUtils.convertParam(map)
        )

    }

    /**
     * Sends no parameters, and the whole list is posted as received.
     */
    fun loadFreeVip() {
        apiService.getFreeVipInfo(
            BaseSubscriber<BaseEntity<List<FreeVipInfo>>>(
                Utils.context,
                { o ->
                    val productBaseEntity = o as BaseEntity<List<FreeVipInfo>>
                    if (productBaseEntity.data != null) {
                        freeVipInfos.postValue(productBaseEntity.data)
                    }
                }),
            ParamUtils.convertParam(null)
        )
    }

    fun loadVipProducts() {
        val map = ArrayMap<String, Any?>()
        map["category"] = "vip"
        // Asks only for the first page of up to 20 vip-category products; no later page is
        // requested here.
        map["page"] = 1
        map["page_size"] = 20

        apiService.getProducts(
            BaseSubscriber<BaseEntity<VipProduct>>(
                Utils.context,
                { o ->
                    val productBaseEntity = o as BaseEntity<VipProduct>
                    if (productBaseEntity.data != null) {
                        // Only the products list inside VipProduct reaches products2.
                        products2.postValue(productBaseEntity.data!!.products)
                    }
                }),
            ParamUtils.convertParam(map)
        )
    }

    fun loadVipProblems() {
        val map = ArrayMap<String, Any?>()
        // The meta_key selects the VIP FAQ navigation entry returned by getMeta.
        map["meta_key"] = "vip_faq_nav"
        apiService.getMeta(
            BaseSubscriber<BaseEntity<VipProblem>>(
                Utils.context,
                { o ->
                    val productBaseEntity = o as BaseEntity<VipProblem>
                    if (productBaseEntity.data != null) {
                        vipProblem.postValue(productBaseEntity.data)
                    }
                }),
            ParamUtils.convertParam(map)
        )
    }
}
