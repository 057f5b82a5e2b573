/*
 * Lists series for picking where a question should go. Rows reuse SeriesInfoAdapter's holder and
 * bindInfo, and tapping one reports that SeriesInfo to the listener without navigating anywhere.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.SeriesInfo

/**
 * 选择把题加入哪个串题
 */
class SeriesListAdapter(context: Context, list: List<SeriesInfo>, private val listener: SeriesItemListener) :
    BaseRecyclerAdapter<SeriesInfo>(context, list) {

    interface SeriesItemListener {
        fun onSeriesSelected(seriesInfo: SeriesInfo)
    }

    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SeriesInfoAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.series_info_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates SeriesInfoAdapter.ViewHolder.
        val h = holder as SeriesInfoAdapter.ViewHolder
        val info = list[position]
        SeriesInfoAdapter.bindInfo(context, h.tvTitle, h.tvCount, info)
        // tv_delete is never touched here, so its visibility is whatever the layout sets.
        h.itemView.setOnClickListener { listener.onSeriesSelected(info) }
    }
}
