/*
 * Fills order rows from VipHistoryItemBinding, showing the product name, the expiry date, a
 * formatted amount and an expired badge. Every value comes from the Order at the bound position.
 * There is no click handling, and there is only one view type.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.apebase.util.NumberUtilsV2
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.Order
import app.databinding.VipHistoryItemBinding

class OrderAdapter(private val context: Context, list: List<Order>) :
    BaseRecyclerAdapter<Order>(context, list) {


    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = VipHistoryItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrderViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderViewHolder) {
            val item = list[position] ?: return
            holder.binding.tvVipName.text = item.product_name
            val useDate = context.getString(R.string.tv_useful_date)
            // tv_useful_date is used as a format string, with the expiry date as its argument.
            holder.binding.tvVipTime.text = String.format(useDate, item.expiry_date)
            // total_amount is divided by 100 through NumberUtilsV2.div and formatted with the "#"
            // pattern after the currency symbol and a space. For example, a total_amount of 4900
            // divides to 49.
            holder.binding.tvVipMoney.text = item.currency_symbol + " " +
                    NumberUtilsV2.formatDoubleVal(
                        "#",
                        NumberUtilsV2.div(item.total_amount.toDouble(), 100.0, 0)
                    )
            // Only the exact status "expired" shows the badge. Every other status sets it to GONE,
            // which also clears the badge from a recycled row that showed it before.
            if (item.status == "expired") {
                holder.binding.tvStatus.visibility = View.VISIBLE
                holder.binding.tvStatus.text = context.getString(R.string.tv_expired)
            } else {
                holder.binding.tvStatus.visibility = View.GONE
            }
        }
    }

    class OrderViewHolder(val binding: VipHistoryItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
