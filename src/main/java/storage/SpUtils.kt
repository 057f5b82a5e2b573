/*
 * Saves one key-value pair into the O_F preferences file in private mode, storing
 * value.toString(), so put(key, 3) stores the text "3".
 */
package storage

import android.content.Context
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils

/**
 * 简单键值存储：值以字符串存入 other_file
 */
object SpUtils {
    @JvmStatic
    fun put(key: String, value: Any) {
        SPUtils.saveDatas(Utils.context, SPUtils.O_F, Context.MODE_PRIVATE, mapOf(key to value.toString()))
    }
}
