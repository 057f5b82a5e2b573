/*
 * Read-only list of the series that contain one question, drawn with the shared series_info_item
 * row; no click handlers are set.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.QuesFusion

/**
 * 包含某道题的串题，只读
 */
class SeriesListOfQuesAdapter(context: Context, list: List<QuesFusion>) : BaseRecyclerAdapter<QuesFusion>(context, list) {

    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SeriesInfoAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.series_info_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SeriesInfoAdapter.ViewHolder
        val fusion = list[position]
        h.tvTitle.text = fusion.title
        // The count slot carries the fusion's content text instead of a formatted count, and
        // bindInfo is not used.
        h.tvCount.text = fusion.content
    }
}
