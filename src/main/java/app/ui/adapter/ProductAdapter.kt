/*
 * Renders VIP product options from VipProductItemBinding, each with a label, currency symbol,
 * price, price description and a struck-through original price. A tapped Product is handed to the
 * OnProductSelectedListener. The bold typeface is read from assets once, when the adapter is
 * built, and reused for every price. There is one view type and no selection state.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.apebase.util.NumberUtilsV2
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.Product
import app.databinding.VipProductItemBinding
import kotlin.math.ceil

/**
 * VIP 选项 Adapter
 */
class ProductAdapter(
    private val context: Context,
    list: List<Product>,
    private val listener: OnProductSelectedListener
) :
    BaseRecyclerAdapter<Product>(context, list) {

    private var typeface: Typeface? = null

    init {
        // The font is created here once, so binding a row never reloads it from assets.
        typeface = Typeface.createFromAsset(context.assets, "RubikBold.TTF")
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = VipProductItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ProductViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            val item = list[position] ?: return
            holder.binding.tvLabel.text = item.label
            holder.binding.tvSymbol.text = item.currency_symbol_without_text
            holder.binding.tvPrice.text =
                NumberUtilsV2.formatDoubleVal("00.00", NumberUtilsV2.div(item.price, 100.0, 0))
            holder.binding.tvPrice.typeface = typeface
            holder.binding.tvPriceDesc.text = item.price_desc
            val originalPrice = context.getString(R.string.tv_orginal_price)
            //原价为现价的 1.4 倍
            holder.binding.tvOriginalPrice.text = String.format(
                originalPrice,
                NumberUtilsV2.formatDoubleVal("#", ceil(NumberUtilsV2.div(item.price, 100.0, 0) * 1.4))
            )
            // The strike-through flag is OR-ed into the existing flags, so any other paint flags
            // on the view are kept.
            holder.binding.tvOriginalPrice.paintFlags =
                holder.binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            holder.binding.root.setOnClickListener { view ->
                onProductClicked(item, view)
            }
        }
    }

    private fun onProductClicked(item: Product, view: View) {
        listener.onProductSelected(item)
    }

    class ProductViewHolder(val binding: VipProductItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    interface OnProductSelectedListener {
        fun onProductSelected(item: Product)
    }
}
