/*
 * Lists saved locations plus one trailing null row that carries the add footer, all in one layout.
 * A null constructor list is replaced by an empty ArrayList before the null is appended, so the
 * list always has at least one row. Tapping a city passes it to LocationSelectListener. The add
 * button starts the location-adding screen through the hosting SurePassAddressSearchActivity,
 * which the context must be.
 */
package app.practice.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import navigation.ActivityNavigator
import app.databinding.SpAddressSearchItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Location
import com.dratevex.ielts.ui.practice.view.activity.SurePassAddressSearchActivity
import com.dratevex.ielts.utils.DensityUtils

class LocationAdapter2(
    private val context: Context, private var locations: ArrayList<Location?>?, private val listener: LocationSelectListener
) : BaseRecyclerAdapter<Location?>(context, locations) {

    init {
        // The base list is null when locations is null; replacing it here gives the append below a
        // list to work on.
        if (list == null) {
            list = ArrayList()
        }
        // the trailing null item is the row that shows the add footer
        list.add(null)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocationHolder(SpAddressSearchItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LocationHolder) {
            val item = list[position]
            // Non-null items show the city name and wire its tap, while the trailing null row
            // hides it and leaves only the footer.
            item?.let {
                holder.binding.tvCity.visibility = View.VISIBLE
                holder.binding.tvCity.text = it.name
                holder.binding.tvCity.setOnClickListener { v -> onLocationClicked(it, v) }
            } ?: run { holder.binding.tvCity.visibility = View.GONE }

            val params = holder.binding.tvCity.layoutParams as ConstraintLayout.LayoutParams
            // The first row moves up 16dp only when other rows follow it. With two locations
            // (three rows), row 0 gets -16dp, a lone footer row keeps 0, and every other row is
            // reset to 0 because holders are reused.
            if (position == 0 && itemCount != 1) {
                params.topMargin = DensityUtils.dp2px(context, -16f)
            } else {
                params.topMargin = DensityUtils.dp2px(context, 0f)
            }
            holder.binding.tvCity.layoutParams = params
            // The footer appears only on the last row, which is the appended null.
            if (position == itemCount - 1) {
                holder.binding.llAdd.visibility = View.VISIBLE
            } else {
                holder.binding.llAdd.visibility = View.GONE
            }
            holder.binding.tvAdd.setOnClickListener { v -> openAddressSearch(v) }
        }
    }

    class LocationHolder(val binding: SpAddressSearchItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onLocationClicked(item: Location, view: View) {
        listener.onLocationSelected(item)
    }

    private fun openAddressSearch(view: View) {
        val bundle = Bundle()
        // Both casts throw ClassCastException unless the context is SurePassAddressSearchActivity;
        // the exam type goes under "SP_EXAM_TYPE", and the result comes back through that
        // activity's launcher.
        bundle.putSerializable("SP_EXAM_TYPE", (context as SurePassAddressSearchActivity).getExamType())
        ActivityNavigator.openAddLocation(context, bundle, (context as SurePassAddressSearchActivity).getLauncher())
    }

    interface LocationSelectListener {
        fun onLocationSelected(item: Location)
    }
}
