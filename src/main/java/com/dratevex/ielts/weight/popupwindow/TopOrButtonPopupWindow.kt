/*
 * Shows a list of PointEntity rows in a dimmed popup anchored to a view. The constructor inflates
 * the binding, wires the list and root clicks, and then builds the popup around the binding's
 * root. Selecting a row closes the popup before the caller's listener receives the item.
 */
package com.dratevex.ielts.weight.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import popup.PopupBuilder
import app.databinding.ButtonPopWindowBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.weight.popupwindow.adapter.ButtonPopAdapter
import com.dratevex.ielts.weight.popupwindow.entity.PointEntity

class TopOrButtonPopupWindow(
    val context: Context,
    val list: List<PointEntity>,
    val listener: ButtonPopAdapter.ItemClickListener
) {
    private var binding: ButtonPopWindowBinding? = null
    private var popupWindow: PopupBuilder? = null

    init {
        val wmInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ButtonPopWindowBinding.inflate(wmInflater)
        // initView runs before popupWindow is assigned. Its click handlers read popupWindow only
        // when a click happens, and by then the build below has set it.
        initView()

        popupWindow = PopupBuilder.builder()
            .contentView(binding!!.root)
            .focusable(true)
            .outsideTouchable(true)
            .dimAmount(0.4f)
            .backgroundColor(context.getColor(R.color.color_0000))
            .build() as PopupBuilder?
    }


    private fun initView() {
        binding?.pointList?.layoutManager = LinearLayoutManager(context)
        binding?.pointList?.adapter = ButtonPopAdapter(context, list, object: ButtonPopAdapter.ItemClickListener{
            override fun selectItem(po: PointEntity) {
                popupWindow?.dismiss()
                listener.selectItem(po)
            }
        })

        // Tapping the root closes the popup without reporting any selection.
        binding?.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow?.dismiss()
            }
        })
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun isShowing(): Boolean {
        return popupWindow?.isShowing() ?: false
    }


    /**
     * marginX and marginY fill the second and third showAsDropDown arguments, and offsetX and
     * offsetY fill the fourth and fifth. Because the defaulted offsets come first, a call that
     * gives only margins must name them.
     */
    fun show(view: View, offsetX:Int = 0, offsetY: Int = 0, marginX:Int, marginY:Int) {
        popupWindow?.showAsDropDown(view, marginX, marginY, offsetX, offsetY)
    }
}
