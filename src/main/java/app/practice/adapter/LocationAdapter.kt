/*
 * Shows Location entries as tappable city rows and hands the tapped entry to the
 * LocationSelectListener given by the owner. All rows share one view type and one layout. The
 * adapter keeps no selection state of its own.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SpAddressInnerItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Location

class LocationAdapter(private val context: Context, list: MutableList<Location>?, private val listener: LocationSelectListener) :
    BaseRecyclerAdapter<Location>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is LocationHolder) {
            val item = list[position]
            if (item != null) {
                holder.binding.tvCity.text = item.name
            }
            // The click listener is attached again on each bind, so a recycled holder reports the
            // item at its current position.
            holder.binding.tvCity.setOnClickListener { listener.onLocationSelected(item) }


            // vD is hidden only on the last position and set back to visible on every other one,
            // because a recycled holder may still carry GONE from an earlier bind.
            if (position == getItemCount() - 1) {
                holder.binding.vD.visibility = View.GONE
            } else {
                holder.binding.vD.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return LocationHolder(SpAddressInnerItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    interface LocationSelectListener {
        fun onLocationSelected(location: Location)
    }

    class LocationHolder(val binding: SpAddressInnerItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
}
