/*
 * Wraps four server calls, each of which feeds one LiveData that screens observe through read-only
 * accessors. Each load method passes a BaseSubscriber whose success callback writes the response
 * data only when it is non-null, so a reply without data leaves the previous value in place.
 * bonusInfo is also public as a MutableLiveData, so callers can set it directly too.
 */
package app.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.home.entity.BonusInfo
import com.dratevex.ielts.ui.home.entity.BonusInfoItem
import com.dratevex.ielts.ui.home.entity.ShareRuleInfo
import com.dratevex.ielts.ui.home.entity.VipShareInfo
import com.dratevex.ielts.utils.ParamUtils

/**
 * 邀请好友：分享内容、大家的邀请排行、自己的奖励（可按 invite / accept 分页）、活动规则
 */
class BonusInfoViewModel : ViewModel() {
    /**
     * Created on first use, so building the view model creates no ApiService until a load runs.
     */
    private val api by lazy { ApiService() }

    private val vipInfo = MutableLiveData<VipShareInfo?>()
    private val bonusList = MutableLiveData<List<BonusInfoItem>?>()
    val bonusInfo = MutableLiveData<BonusInfo?>()
    private val shareRules = MutableLiveData<ShareRuleInfo?>()

    fun vipInfoLiveData(): LiveData<VipShareInfo?> = vipInfo

    fun bonusListLiveData(): LiveData<List<BonusInfoItem>?> = bonusList

    fun bonusInfoLiveData(): LiveData<BonusInfo?> = bonusInfo

    fun shareRulesLiveData(): LiveData<ShareRuleInfo?> = shareRules

    /**
     * Share content takes no request parameters, so convertParam is given null.
     */
    fun loadVipInfo() {
        api.getShareInfo(BaseSubscriber<BaseEntity<VipShareInfo>>(Utils.context, {
            it.data?.let { info -> vipInfo.value = info }
        }), ParamUtils.convertParam(null))
    }

    fun loadBonusList() {
        api.getBonusList(BaseSubscriber<BaseEntity<List<BonusInfoItem>>>(Utils.context, {
            it.data?.let { list -> bonusList.value = list }
        }), ParamUtils.convertParam(null))
    }

    /**
     * mode 为 "invite"（我邀请的）或 "accept"（我受邀的），null 时两种都要
     */
    fun loadBonusInfo(mode: String?, page: Int, pageSize: Int) {
        // A null mode leaves the key out of the request entirely. For example,
        // loadBonusInfo("invite", 2, 20) sends mode, page 2 and page_size 20, while
        // loadBonusInfo(null, 1, 20) sends only page and page_size.
        val reqMap: MutableMap<String, Any?> = ArrayMap()
        if (mode != null) {
            reqMap["mode"] = mode
        }
        reqMap["page"] = page
        reqMap["page_size"] = pageSize
        // Each page replaces bonusInfo rather than merging with it, so an observer that shows a
        // growing list must append the pages itself.
        api.getBonusInfo(BaseSubscriber<BaseEntity<BonusInfo>>(Utils.context, {
            it.data?.let { info -> bonusInfo.value = info }
        }), ParamUtils.convertParam(reqMap))
    }

    fun loadShareRules() {
        api.getShareRules(BaseSubscriber<BaseEntity<ShareRuleInfo>>(Utils.context, {
            it.data?.let { info -> shareRules.value = info }
        }), ParamUtils.convertParam(null))
    }
}
