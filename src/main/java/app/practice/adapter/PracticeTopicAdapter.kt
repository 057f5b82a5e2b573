/*
 * Shows a topic list whose first entry is a TopicHeader and whose other entries are SubEntity
 * groups or Passage rows. The header row hosts two horizontal lists: tags from the header's
 * tagList, and the filters of the current tag. The adapter holds the current tag in firstTag, that
 * tag's filters in filters and the chosen filter in selectedTag. Tapping a tag or a filter updates
 * these fields and reports both values through onFilterApplied, while tvSelect reports them
 * through onTagSelected. Content rows open a passage through ActivityNavigator, passing its id
 * under "PASSAGE_ID".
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
import navigation.ActivityNavigator
import app.databinding.ReadTopItemBinding
import app.databinding.ReadingListItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Passage
import com.dratevex.ielts.ui.practice.entity.SubEntity
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.ui.practice.entity.TopicHeader
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil

class PracticeTopicAdapter(
    context: Context,
    list: List<Any>?,
    val listener: TopicItemListener,
) : BaseRecyclerAdapter<Any>(context, list) {

    /**
     * The header is saved here so that resetHeader can put it back after the list is cleared.
     */
    private var header: TopicHeader? = null
    /**
     * These are the filters of the current tag; when the tag has none, the filter row is hidden.
     */
    var filters: List<TagItem>? = null
    var firstTag: TagItem? = null
    /**
     * This holds the last filter found selected or tapped; when a newly chosen tag has no selected
     * filter, it keeps its previous value.
     */
    var selectedTag: TagItem? = null
    var expanded = false
    /**
     * On a tag switch, this is copied from the visiblePosition that the scroll listener stored on
     * that tag.
     */
    var scrollPosition: Int = 0

    /**
     * A non-null list must start with a TopicHeader, or the cast throws; an empty list or an empty
     * tagList throws on get(0). The first tag starts as the current tag.
     */
    init {
        list?.let {
            header = it[0] as TopicHeader
            filters = header?.tagList?.get(0)?.filters
            firstTag = header?.tagList?.get(0)
        }
    }

    /**
     * This leaves only the saved header row, and it does not notify the RecyclerView itself.
     */
    fun resetHeader() {
        list?.let {
            it.clear()
            it.add(0, header)
        }
    }

    // The header row is view type 0, every other row is view type 1
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is TopicHeader -> 0
            else -> 1
        }
    }

    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
    ) {
        if (holder is HeaderViewHolder) {
            val header = list[position] as TopicHeader
            // A new layout manager and tag adapter are created on each bind of the header.
            holder.binding.rvTag.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val tagList = header.tagList
            holder.binding.rvTag.adapter = TagAdapter(
                context,
                tagList,
                object : TagAdapter.OnTagClickListener {
                    // Switching tag takes over its filters and saved scroll position and picks its
                    // selected filter. It then rebinds the header so the filter row shows the new
                    // tag's filters, and reports the change.
                    override fun onTagSelected(tagItem: TagItem) {
                        firstTag = tagItem
                        filters = tagItem.filters
                        scrollPosition = firstTag!!.visiblePosition
                        filters?.let {
                            for (item in it) {
                                if (item.selected) {
                                    selectedTag = item
                                }
                            }
                        }
                        // Here position is the header's position, captured when the header was
                        // bound.
                        notifyItemChanged(position)
                        firstTag?.let { listener.onFilterApplied(it, selectedTag) }
                    }
                },
            )

            // tvSelect is shown only when the current tag's showFilter is true.
            holder.binding.tvSelect.visibility = if (firstTag?.showFilter == true) View.VISIBLE else View.GONE
            holder.binding.tvSelect.setOnClickListener {
                firstTag?.let {
                    listener.onTagSelected(firstTag!!, selectedTag)
                }
            }

            // The last selected filter wins: for filters [A, B selected, C], selectedIndex becomes
            // 1 and selectedTag becomes B. With none selected, the index stays 0 and selectedTag
            // is left as it was.
            if (filters != null && filters!!.isNotEmpty()) {
                var selectedIndex = 0
                for ((index, item) in filters!!.withIndex()) {
                    if (item.selected) {
                        selectedIndex = index
                        selectedTag = item
                    }
                }
                holder.binding.rvFilter.visibility = View.VISIBLE
                holder.binding.rvFilter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.binding.rvFilter.adapter = TagAdapter3(
                    context,
                    filters!!,
                    object : TagAdapter3.OnTagClickListener {
                        // A filter tap only records and reports the choice; the header row is not
                        // rebound here.
                        override fun onTagSelected(tagItem: TagItem) {
                            selectedTag = tagItem
                            firstTag?.let { listener.onFilterApplied(it, selectedTag) }
                        }
                    },
                )
                // This brings the selected filter into view when the row is bound.
                holder.binding.rvFilter.scrollToPosition(selectedIndex)

                // Remember the first visible filter of the current tag
                holder.binding.rvFilter.clearOnScrollListeners()
                // Old listeners are cleared first, so repeated binds do not stack scroll listeners
                // on the same RecyclerView.
                holder.binding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The stored position belongs to the current tag, and onTagSelected reads
                        // it back into scrollPosition when that tag is chosen again.
                        firstTag?.visiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    }
                })
            } else {
                holder.binding.rvFilter.visibility = View.GONE
            }
        } else if (holder is ContentViewHolder) {
            when (val item = list[position]) {
                is SubEntity -> {
                    holder.binding.cvPrac.visibility = View.VISIBLE
                    holder.binding.cvKey.visibility = View.GONE
                    holder.binding.tvName.text = item.title
                    // This clears a click listener that a recycled Passage row may have set.
                    holder.binding.root.setOnClickListener(null)

                    // A SubEntity shows its sub_list in a nested vertical list, which is hidden
                    // when the list is null or empty.
                    val readList = item.sub_list
                    if (!readList.isNullOrEmpty()) {
                        holder.binding.rvContent.visibility = View.VISIBLE
                        val adapter = ReadingListAdapter(context, readList)
                        holder.binding.rvContent.layoutManager = LinearLayoutManager(context)
                        holder.binding.rvContent.adapter = adapter
                    } else {
                        holder.binding.rvContent.visibility = View.GONE
                    }
                }
                is Passage -> {
                    holder.binding.cvPrac.visibility = View.GONE
                    holder.binding.cvKey.visibility = View.VISIBLE
                    holder.binding.tvTopic.text = item.title

                    // The title takes at most 80% of the screen width minus 88dp. For example,
                    // with a 1080px screen at density 3, 88dp is 264px, and (1080 − 264) × 0.8 =
                    // 652.8, truncated to 652.
                    holder.binding.tvTopic.maxWidth = ((ScreenUtil.getScreenWidth(context) - DensityUtils.dp2px(context, 88f)) * 0.8).toInt()
                    val tagList = item.tags_list
                    if (tagList.isNullOrEmpty()) {
                        holder.binding.rvTag.visibility = View.GONE
                    } else {
                        holder.binding.rvTag.visibility = View.VISIBLE
                        holder.binding.rvTag.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        // A tap on a tag of the passage opens the same passage as a tap on the
                        // row.
                        holder.binding.rvTag.adapter = TagAdapter2(
                            context,
                            tagList,
                            object : TagAdapter2.TagClickListener {
                                override fun onTagSelected() {
                                    val bundle = Bundle()
                                    bundle.putSerializable("PASSAGE_ID", item.passage_id)
                                    ActivityNavigator.openPassage(context, bundle)
                                }
                            },
                        )
                    }
                    holder.binding.root.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putSerializable("PASSAGE_ID", item.passage_id)
                        ActivityNavigator.openPassage(context, bundle)
                    }
                }
            }

            // The last row gets a 64dp bottom margin and every other row gets 0. The margin is set
            // both ways because holders are reused across positions.
            val params = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            if (position == list.size - 1) {
                params.bottomMargin = DensityUtils.dp2px(context, 64f)
            } else {
                params.bottomMargin = DensityUtils.dp2px(context, 0f)
            }
            holder.binding.root.layoutParams = params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0, which is the TopicHeader, uses the header layout; every other type uses the
        // content layout.
        return if (viewType == 0) {
            val binding = ReadTopItemBinding.inflate(LayoutInflater.from(context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = ReadingListItemBinding.inflate(LayoutInflater.from(context), parent, false)
            ContentViewHolder(binding)
        }
    }

    class HeaderViewHolder(val binding: ReadTopItemBinding) : RecyclerView.ViewHolder(binding.root)
    class ContentViewHolder(val binding: ReadingListItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface TopicItemListener {
        fun onTagSelected(firstTag: TagItem, selectedTag: TagItem?)
        fun onFilterApplied(firstTag: TagItem, selectedTag: TagItem?)
    }
}
