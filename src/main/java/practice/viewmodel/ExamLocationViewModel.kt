/*
 * Sends exam-location requests through PracticeApi and republishes each successful reply in one of
 * three LiveData holders, which screens reach through the get methods. Each public call builds an
 * ArrayMap of request fields, passes it through ParamUtils.convertParam, and hands over a
 * BaseSubscriber whose success callback writes the matching holder. Replies without data leave the
 * holder unchanged. The callbacks that take a throwable here do nothing, so an observer sees no
 * update when a request fails. The calls do not depend on each other and may run in any order.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.Division
import com.dratevex.ielts.ui.practice.entity.FbAddress
import com.dratevex.ielts.ui.practice.entity.Location
import com.dratevex.ielts.ui.practice.entity.SPAddress
import com.dratevex.ielts.utils.ParamUtils

class ExamLocationViewModel : ViewModel() {
    /**
     * Created on first use and then shared by every request this instance makes.
     */
    private val apiService by lazy { PracticeApi() }

    private var spAddresses = MutableLiveData<SPAddress>()
    private var divisions = MutableLiveData<Division>()
    private var locations = MutableLiveData<Location>()

    /**
     * Posts a new location entry tagged with category new_exam_location. The reply is an
     * FbAddress, which is turned into a Location before it reaches locations.
     */
    fun submitExamLocation(examType: String, city: String, name: String) {
        val params = ArrayMap<String, Any>()
        params["category"] = "new_exam_location"
        params["exam_type"] = examType
        params["city"] = city
        params["name"] = name

        apiService.fetchFbAddressAlt(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<FbAddress> ->
                    onLocationLoaded(
                        result
                    )
                }
            ) { throwable: Any? ->
                ignoreLocationError(
                    throwable
                )
            },
            ParamUtils.convertParam(params)
        )
    }

    /**
     * Copies the reply's feedback id and content name into a Location, with a null name becoming
     * an empty string. A NullPointerException from the double-bang access is caught and printed,
     * and locations then keeps its earlier value.
     */
    private fun onLocationLoaded(result: BaseEntity<FbAddress>) {
        if (result.data != null) {
            try {
                val data = Location(
                    location_id = result.data!!.feedback.id,
                    name = result.data!!.feedback.content.name ?: ""
                )
                locations.value = data
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Failures are dropped and no holder changes, so observers cannot tell a failed request from
     * one that is still pending.
     */
    private fun ignoreLocationError(throwable: Any?) {}

    private fun ignoreSpAddressError(throwable: Any?) {}

    fun loadSpAddresses(examType: String) {
        val params = ArrayMap<String, Any>()
        params["exam_type"] = examType
        apiService.fetchSpAddress(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<SPAddress> ->
                    onSpAddressLoaded(
                        result
                    )
                }
            ) { throwable: Any? -> ignoreSpAddressError(throwable) },
            ParamUtils.convertParam(params)
        )
    }

    fun getLocations(): MutableLiveData<Location> {
        return locations
    }

    fun getDivisions(): MutableLiveData<Division> {
        return divisions
    }

    fun getSpAddresses(): MutableLiveData<SPAddress> {
        return spAddresses
    }

    /**
     * The page size is always 1000. Only the page and the search text vary between calls, and
     * matching divisions arrive in divisions.
     */
    fun searchDivisions(examType: String, searchText: String, page: Int) {
        val searchDivisionsParams = ArrayMap<String, Any>()
        searchDivisionsParams["exam_type"] = examType
        searchDivisionsParams["page"] = page
        searchDivisionsParams["page_size"] = 1000
        searchDivisionsParams["search_text"] = searchText

        apiService.fetchDivision(
            BaseSubscriber(
                Utils.context,
                { result: BaseEntity<Division> -> onDivisionLoaded(result) }
            ) { throwable: Any? ->
                ignoreDivisionError(
                    throwable
                )
            },
            ParamUtils.convertParam(searchDivisionsParams)
        )
    }

    private fun onSpAddressLoaded(result: BaseEntity<SPAddress>) {
        if (result.data != null) {
            spAddresses.value = result.data
        }
    }

    private fun onDivisionLoaded(result: BaseEntity<Division>) {
        if (result.data != null) {
            divisions.value = result.data
        }
    }

    private fun ignoreDivisionError(throwable: Any?) {}

}
