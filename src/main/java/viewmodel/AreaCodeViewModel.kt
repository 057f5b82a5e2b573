/*
 * Builds the area-code list from the area_codes string array by splitting each entry at its first
 * comma, so "A,B,C" gives "A" and "B,C". An entry without a comma yields the whole string for both
 * parts.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.home.entity.AreaCodeEntity

/**
 * 国家/地区区号列表，来自资源 area_codes（每项 "名称,区号"）
 */
class AreaCodeViewModel : ViewModel() {
    val areaCodes = MutableLiveData<List<AreaCodeEntity>>()

    fun loadAreaCodes() {
        areaCodes.value = Utils.context.resources.getStringArray(R.array.area_codes).map {
            AreaCodeEntity(it.substringBefore(','), it.substringAfter(','))
        }
    }
}
