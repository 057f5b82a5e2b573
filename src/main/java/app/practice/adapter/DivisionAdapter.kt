/*
 * Shows an expandable list of divisions where tapping a division's name flips its selected flag
 * and redraws that row. A selected row gets highlight colours, an open icon and a visible nested
 * list, and an unselected row collapses that list. Each bind builds a fresh LocationAdapter over
 * the division's locations and hands it the same LocationAdapter.LocationSelectListener given
 * here, so picks inside any nested list reach one listener. The selected flag lives on the
 * Division items themselves, so the expanded state survives rebinding and is shared with whoever
 * else holds the list.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpAddressItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Division

class DivisionAdapter(
    private val context: Context,
    list: ArrayList<Division>?,
    private val listener: LocationAdapter.LocationSelectListener
    ) : BaseRecyclerAdapter<Division>(context!!, list) {
    /**
     * Every row uses the same view type, so onCreateViewHolder never looks at viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DivisionViewHolder) {
            val item = list[position]
            // When initial is null the view still gets placeholder text and is made INVISIBLE
            // rather than GONE, so it keeps its width and city names line up with rows that do
            // show a letter.
            holder.binding.zmText.text = item.initial ?: "A"
            holder.binding.zmText.visibility = if (item.initial == null) View.INVISIBLE else View.VISIBLE
            holder.binding.city.text = item.name
            if (item.selected) {
                holder.binding.root.setBackgroundResource(R.color.color_E9F0)
                holder.binding.zmText.setTextColor(context.getColor(R.color.color_648C))
                holder.binding.city.setTextColor(context.getColor(R.color.color_648C))
                holder.binding.city.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_sp_add_open, 0)
                holder.binding.addressList.visibility = View.VISIBLE
            } else {
                holder.binding.root.setBackgroundResource(R.color.color_ffff)
                holder.binding.zmText.setTextColor(context.getColor(R.color.color_9999))
                holder.binding.city.setTextColor(context.getColor(R.color.color_3333))
                holder.binding.city.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_sp_add_close, 0)
                holder.binding.addressList.visibility = View.GONE
            }
            holder.binding.city.setOnClickListener {
                onDivisionClicked(item, position, it)
            }
            // A new layout manager and LocationAdapter are set on every bind, so a recycled holder
            // never shows the locations of the division it was last bound to.
            holder.binding.addressList.layoutManager = LinearLayoutManager(context)
            holder.binding.addressList.adapter = LocationAdapter(context, item.locations, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpAddressItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = DivisionViewHolder(binding)
        return holder
    }

    class DivisionViewHolder(val binding: SpAddressItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    private fun onDivisionClicked(item: Division, position: Int, view: View?) {
        // Flipping the flag and redrawing only this position means several divisions can be
        // expanded at once; opening one does not close the others.
        item.selected = !item.selected
        notifyItemChanged(position)
    }

}
