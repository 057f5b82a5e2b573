/*
 * Lists reading passages, one row per Sub, with a width-limited title, an optional horizontal row
 * of tags, and a divider under every row except the last. Tapping the row or any of its tags opens
 * a screen through ActivityNavigator with a Bundle holding the passage and reading ids. When the
 * context is a ReadingListActivity, that Bundle also carries the host's selectedTag as FROM_TYPE.
 * The title width limit is recomputed from the screen width on every bind.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReadListInnerItemBinding
import navigation.ActivityNavigator
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Sub
import com.dratevex.ielts.ui.practice.view.activity.ReadingListActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil

/**
 * 阅读列表适配器
 */
class ReadingListAdapter(context: Context, list: List<Sub>) : BaseRecyclerAdapter<Sub>(
    context,
    list
) {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        if (holder is ReadingListViewHolder) {
            val sub = list[position]

            // The title may use at most 80% of the screen width minus 88dp. With a 1080px screen
            // and dp2px returning 264px for 88dp, the reserved width is 816px and the cap is
            // 652px.
            val screenWidth = ScreenUtil.getScreenWidth(context)
            val totalHorizontalPaddingMargin = DensityUtils.dp2px(context, 88f)
            val collectLayoutReservedWidth = screenWidth - totalHorizontalPaddingMargin

            holder.getBinding().tvTopic.maxWidth =
                (collectLayoutReservedWidth * 0.8).toInt()

            holder.getBinding().tvTopic.text = sub.title

            val tags = sub.tags_list
            // Null or empty tags hide the tag list with GONE, so it takes no space. Otherwise it
            // is made visible again, because a recycled row may have hidden it.
            if (tags != null && !tags.isEmpty()) {
                holder.getBinding().rvTag.visibility = View.VISIBLE
                holder.getBinding().rvTag.setLayoutManager(
                    LinearLayoutManager(
                        this@ReadingListAdapter.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                )
                holder.getBinding().rvTag.setAdapter(
                    TagAdapter2(
                        context,
                        tags,
                        object : TagAdapter2.TagClickListener {
                            override fun onTagSelected() {
                                // These are the same extras the row click builds, so tapping a tag
                                // opens the passage just as tapping the row does. TagAdapter2's
                                // callback carries no tag, so the tapped tag is not passed on.
                                val read = Bundle()
                                read.putSerializable("PASSAGE_ID", sub.passage_id)
                                read.putSerializable("READING_ID", sub.reading_id)
                                val activity = this@ReadingListAdapter.context
                                if (activity is ReadingListActivity) {
                                    read.putSerializable("FROM_TYPE", activity.selectedTag)
                                }
                                ActivityNavigator.start(
                                    this@ReadingListAdapter.context, read
                                )
                            }
                        })
                )
            } else {
                holder.getBinding().rvTag.visibility = android.view.View.GONE
            }
            // The listener captures this row's sub and is replaced on every bind, so a recycled
            // row opens the passage it currently shows.
            holder.getBinding().getRoot().setOnClickListener { v: android.view.View? ->

                val read = Bundle()
                read.putSerializable("PASSAGE_ID", sub.passage_id)
                read.putSerializable("READING_ID", sub.reading_id)
                val activity = this@ReadingListAdapter.context
                if (activity is ReadingListActivity) {
                    read.putSerializable("FROM_TYPE", activity.selectedTag)
                }
                ActivityNavigator.start(
                    this@ReadingListAdapter.context, read
                )
            }

            //判断是否是最后一项
            if (position == list.size - 1) {
                // The last row is found by comparing with list.size, and INVISIBLE keeps its
                // spacing. VISIBLE is set back for holders that were last before.
                holder.getBinding().viewDivide.visibility = android.view.View.INVISIBLE
            } else {
                holder.getBinding().viewDivide.visibility = android.view.View.VISIBLE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReadListInnerItemBinding.inflate(
            LayoutInflater.from(this.context), parent, false
        )
        return ReadingListViewHolder(binding)
    }

    class ReadingListViewHolder(private val binding: ReadListInnerItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        //获取绑定
        fun getBinding(): ReadListInnerItemBinding {
            return binding
        }
    }
}
