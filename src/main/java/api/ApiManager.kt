/*
 * Declares the Retrofit endpoints for account, setup, push registration, orders, products, VIP and
 * bonus requests. Each one is a POST that sends the caller's map as the request body and returns
 * an RxJava Observable of BaseEntity around the typed payload. Paths are relative, so they resolve
 * against the base URL of the Retrofit service that ApiService gets from getService.
 * @JvmSuppressWildcards is needed because Kotlin would otherwise compile the map's value type to a
 * wildcard, and Retrofit rejects wildcard types in method parameters.
 */
package api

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
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * 通用接口（账号、配置、会员），请求参数以 JSON 请求体发送
 */
interface ApiManager {
    /**
     * BaseEntity<Any> leaves the data field untyped, so callers of this and the other Any
     * endpoints (logout, the three account-deletion calls, uploadRegistrationId and bindAiPartner)
     * get only the envelope as a typed result.
     */
    @POST("auth/send_code")
    fun sendCode(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("auth/login")
    fun login(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<UserToken>>

    @POST("auth/logout")
    fun logout(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("user/info")
    fun getUserInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<UserInfo>>

    @POST("account/delete/send_code")
    fun sendDeleteCode(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("account/delete/verify")
    fun verifyDeleteCode(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("account/delete")
    fun deleteAccount(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("setup")
    fun getSetup(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<SetupInfo>>

    @POST("push/registration")
    fun uploadRegistrationId(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("orders")
    fun getOrders(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<OrderHistory>>

    @POST("orders/create")
    fun createOrder(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<OrderInfo>>

    @POST("products")
    fun getProducts(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<VipProduct>>

    @POST("meta")
    fun getMeta(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<VipProblem>>

    /**
     * This endpoint and getBonusList are the only two here whose payload is a List rather than a
     * single object.
     */
    @POST("vip/free")
    fun getFreeVipInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<List<FreeVipInfo>>>

    @POST("ai_partner/bind")
    fun bindAiPartner(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<Any>>

    @POST("bonus/share_info")
    fun getShareInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<VipShareInfo>>

    /**
     * The ranking comes back as a list of BonusInfoItem, while bonus/info below returns a single
     * BonusInfo.
     */
    @POST("bonus/ranking")
    fun getBonusList(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<List<BonusInfoItem>>>

    @POST("bonus/info")
    fun getBonusInfo(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<BonusInfo>>

    @POST("bonus/rules")
    fun getShareRules(@Body map: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseEntity<ShareRuleInfo>>
}
