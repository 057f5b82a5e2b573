/*
 * Lists series with a title, a count line and a delete action. Tapping a row opens the series
 * detail screen with the series id under SERIES_ID. Tapping delete only reports the SeriesInfo to
 * listener.onItemClick; the adapter removes nothing itself. bindInfo is shared with the other
 * series adapters, which reuse this ViewHolder and the series_info_item layout.
 */
package app.practice.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.SERIES_DRAFT
import com.dratevex.ielts.ui.practice.entity.SeriesInfo
import navigation.ActivityNavigator

/**
 * 我的串题：点一行打开串题详情，点“删除”交给页面确认
 */
class SeriesInfoAdapter(context: Context, list: List<SeriesInfo>, private val listener: SeriesInfoListener) :
    BaseRecyclerAdapter<SeriesInfo>(context, list) {

    interface SeriesInfoListener {
        fun onItemClick(info: SeriesInfo)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvCount: TextView = view.findViewById(R.id.tv_count)
        val tvDelete: TextView = view.findViewById(R.id.tv_delete)
    }

    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.series_info_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ViewHolder
        val info = list[position]
        bindInfo(context, h.tvTitle, h.tvCount, info)
        // Set explicitly here; the adapters that reuse this holder never touch tv_delete.
        h.tvDelete.visibility = View.VISIBLE
        h.tvDelete.setOnClickListener { listener.onItemClick(info) }
        h.itemView.setOnClickListener {
            ActivityNavigator.toSeriesDetail(context, Bundle().apply { putInt("SERIES_ID", info.id) })
        }
    }

    companion object {
        /** 标题（草稿加标注）和题数 */
        fun bindInfo(context: Context, title: TextView, count: TextView, info: SeriesInfo) {
            // A draft gets the draft label string appended to its title; any other status shows
            // the bare title.
            title.text = if (SERIES_DRAFT == info.status) info.title + context.getString(R.string.tv_series_draft) else info.title
            // Null counts show as 0. For example, a series with question_count null and
            // answered_count 3 is formatted with the arguments 0 and 3.
            count.text = context.getString(R.string.tv_series_info_count, info.question_count ?: 0, info.answered_count ?: 0)
        }
    }
}
