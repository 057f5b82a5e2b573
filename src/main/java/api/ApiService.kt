/*
 * Wraps each ApiManager endpoint in a method that starts the request and sends the result to a
 * BaseSubscriber supplied by the caller. Each method builds the Observable from apiManager with
 * the caller's map unchanged, then hands it, together with the subscriber, to
 * executor.toSubscribe, which is inherited from ServiceCache. The methods return nothing, so
 * results reach the caller only through the subscriber. The subscriber's type parameter must match
 * the endpoint's payload; login, for example, needs a BaseSubscriber<BaseEntity<UserToken>>.
 */
package api

import com.dratevex.apebase.api.ServiceCache
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.base.UserInfo
import com.dratevex.ielts.ui.home.entity.BonusInfo
import com.dratevex.ielts.ui.home.entity.BonusInfoItem
import com.dratevex.ielts.ui.home.entity.FreeVipInfo
import com.dratevex.ielts.ui.home.entity.OrderHistory
import com.dratevex.ielts.ui.home.entity.OrderInfo
import com.dratevex.ielts.ui.home.entity.SetupInfo
import com.dratevex.ielts.ui.home.entity.ShareRuleInfo
import com.dratevex.ielts.ui.home.entity.UserToken
import com.dratevex.ielts.ui.home.entity.VipProblem
import com.dratevex.ielts.ui.home.entity.VipProduct
import com.dratevex.ielts.ui.home.entity.VipShareInfo

/**
 * 通用接口请求：每个方法把调用方的参数原样交给 ApiManager，结果通过 subscriber 返回
 */
class ApiService : ServiceCache() {
    /**
     * This is a getter with no backing field: each access calls getService with the key
     * "api_service", so every request uses whatever ServiceCache returns for that key at that
     * moment.
     */
    private val apiManager: ApiManager
        get() = getService("api_service", ApiManager::class.java) as ApiManager

    /**
     * Map values may be null; the map reaches the request body as given, with nothing added or
     * removed here.
     */
    fun sendCode(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.sendCode(map), subscription)
    }

    /**
     * The UserToken arrives in the subscriber's success callback inside BaseEntity. This class
     * does not keep the token.
     */
    fun login(subscription: BaseSubscriber<BaseEntity<UserToken>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.login(map), subscription)
    }

    fun logout(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.logout(map), subscription)
    }

    fun getUserInfo(subscription: BaseSubscriber<BaseEntity<UserInfo>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getUserInfo(map), subscription)
    }

    fun sendDeleteCode(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.sendDeleteCode(map), subscription)
    }

    fun verifyDeleteCode(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.verifyDeleteCode(map), subscription)
    }

    fun deleteAccount(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.deleteAccount(map), subscription)
    }

    fun getSetup(subscription: BaseSubscriber<BaseEntity<SetupInfo>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getSetup(map), subscription)
    }

    fun uploadRegistrationId(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.uploadRegistrationId(map), subscription)
    }

    fun getOrders(subscription: BaseSubscriber<BaseEntity<OrderHistory>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getOrders(map), subscription)
    }

    /**
     * Each call builds a new Observable from the map passed in, so nothing from an earlier
     * createOrder call is reused.
     */
    fun createOrder(subscription: BaseSubscriber<BaseEntity<OrderInfo>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.createOrder(map), subscription)
    }

    fun getProducts(subscription: BaseSubscriber<BaseEntity<VipProduct>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getProducts(map), subscription)
    }

    fun getMeta(subscription: BaseSubscriber<BaseEntity<VipProblem>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getMeta(map), subscription)
    }

    /**
     * The payload is a list, so the subscriber must be typed
     * BaseSubscriber<BaseEntity<List<FreeVipInfo>>>.
     */
    fun getFreeVipInfo(subscription: BaseSubscriber<BaseEntity<List<FreeVipInfo>>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getFreeVipInfo(map), subscription)
    }

    fun bindAiPartner(subscription: BaseSubscriber<BaseEntity<Any>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.bindAiPartner(map), subscription)
    }

    fun getShareInfo(subscription: BaseSubscriber<BaseEntity<VipShareInfo>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getShareInfo(map), subscription)
    }

    /**
     * Same list shape as getFreeVipInfo, here holding BonusInfoItem entries.
     */
    fun getBonusList(subscription: BaseSubscriber<BaseEntity<List<BonusInfoItem>>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getBonusList(map), subscription)
    }

    fun getBonusInfo(subscription: BaseSubscriber<BaseEntity<BonusInfo>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getBonusInfo(map), subscription)
    }

    fun getShareRules(subscription: BaseSubscriber<BaseEntity<ShareRuleInfo>>, map: Map<String, Any?>) {
        executor.toSubscribe(apiManager.getShareRules(map), subscription)
    }
}
