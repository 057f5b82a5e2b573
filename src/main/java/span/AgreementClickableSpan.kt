/*
 * A ClickableSpan for agreement links: isUserAgreement picks which of two fixed pages
 * WebUtils.openSystemWeb opens on click. Drawing takes its color from the color_648C resource.
 */
package span

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dratevex.ielts.R
import com.dratevex.ielts.utils.WebUtils

/**
 * 《用户协议》/《隐私政策》链接：点击在浏览器中打开对应协议，underline 决定是否画下划线
 */
class AgreementClickableSpan(
    private val isUserAgreement: Boolean,
    private val underline: Boolean,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (isUserAgreement) {
            WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/terms_of_service")
        } else {
            WebUtils.openSystemWeb(context, "https://www.exam-prep.example/blogs/privacy_policy")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // updateDrawState never calls super, so ClickableSpan's default link styling is not
        // applied and the underline follows only this flag.
        ds.isUnderlineText = underline
        ds.color = context.resources.getColor(R.color.color_648C)
    }
}
