/*
 * Supplies banner pages: createView inflates the page layout and keeps its image view, and
 * UpdateUI loads the given string into that view with 24dp rounded corners and a default drawable.
 * UpdateUI must come after createView, because imgView is lateinit.
 */
package com.dratevex.ielts.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dratevex.ielts.R
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.bigkoo.convenientbanner.holder.Holder

class HomeBannerImageHolderView(val height: Int) : Holder<String> {
    private lateinit var imgView: ImageView

    /**
     * Passing 0 keeps the image height set in the layout.
     */
    constructor() : this(0)

    override fun createView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        val banner = inflater.inflate(R.layout.home_banner, null)
        imgView = banner.findViewById(R.id.iv_banner)
        if (height > 0) {
            // This cast requires the image's parent in the layout to be a LinearLayout.
            val params = imgView.layoutParams as LinearLayout.LayoutParams
            params.height = height
            imgView.layoutParams = params
        }
        return banner
    }

    override fun UpdateUI(context: Context?, position: Int, data: String) {
        ImageManager.loadRoundUrlCenter(
            context,
            data,
            imgView,
            DensityUtils.dp2px(context, 24f),
            R.drawable.ic_default_banner
        )
    }
}
