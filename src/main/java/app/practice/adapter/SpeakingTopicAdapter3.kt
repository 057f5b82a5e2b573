/*
 * Renders a mixed list in which SpeakingTopic entries become catalog rows holding a grid of
 * selectable topic chips, and any other entry is treated as a list of ExamTag shown as a
 * horizontal tag strip with a search link. SpeakingListener receives tag clicks, requests to open
 * the selector, chip toggles and limit hits. Chip state lives in each ExamTopicItem's selected
 * flag, which the toggle flips in place. The selection limits are checked against the host
 * activity when the context is a SurePassTopicSelectActivity.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TopicSelectItemBinding
import app.databinding.TopicSelectTopBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamTag
import com.dratevex.ielts.ui.practice.entity.ExamTopicItem
import com.dratevex.ielts.ui.practice.entity.SpeakingTopic
import com.dratevex.ielts.ui.practice.view.activity.SurePassTopicSelectActivity
import com.dratevex.ielts.weight.FixGridLayoutV2

class SpeakingTopicAdapter3(
    context: Context, 
    list: ArrayList<Any>?, 
    val listener: SpeakingListener
) : BaseRecyclerAdapter<Any>(context, list) {

    interface SpeakingListener {
        fun onTagSelected(tag: ExamTag)
        /**
         * Called in place of a toggle when selecting a chip would pass the host activity's limit;
         * the item stays as it was.
         */
        fun onTagLimitReached()
        fun onItemSelected(item: ExamTopicItem)
        fun onOpenSelector()
    }

    private fun onPracticeClick(view: View) {
        listener.onOpenSelector()
    }

    private fun onFooterClick(view: View) {
        listener.onOpenSelector()
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is a SpeakingTopic row. Every other entry is type 1, gets a TagsViewHolder, and
        // its bind casts the entry to ArrayList<ExamTag>.
        return if (list[position] is SpeakingTopic) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val contentView = TopicSelectItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return SpeakingViewHolder(contentView)
        }
        val tagsView = TopicSelectTopBinding.inflate(LayoutInflater.from(context), parent, false)
        return TagsViewHolder(tagsView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagsViewHolder) {
            // A null or empty tag list skips the strip setup, but the search click below is still
            // wired.
            val examTags = list[position] as ArrayList<ExamTag>?
            if (!examTags.isNullOrEmpty()) {
                holder.binding.rvType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.binding.rvType.adapter = ExamTagAdapter(
                    context,
                    examTags, object : ExamTagAdapter.ExamTagListener {
                        override fun onExamTagSelected(tag: ExamTag) {
                            listener.onTagSelected(tag)
                        }
                    })
            }

            holder.binding.tvSearch.setOnClickListener {
                onPracticeClick(it)
            }
        } else if (holder is SpeakingViewHolder) {
            val speakingTopic = list[position] as SpeakingTopic
            holder.binding.tvType.text = speakingTopic.catalog
            bindTopicItems(holder.binding.fixGridContent, speakingTopic.items)

            holder.binding.tvSearch.setOnClickListener { view: View ->
                onFooterClick(view)
            }

            // Only the final row shows the search footer and divider. For example, with itemCount
            // 4, position 3 shows them and the rows before it hide them. Both branches set
            // visibility because holders are recycled.
            if (itemCount - 1 == position) {
                holder.binding.tvSearch.visibility = View.VISIBLE
                holder.binding.dividerView.visibility = View.VISIBLE
            } else {
                holder.binding.tvSearch.visibility = View.GONE
                holder.binding.dividerView.visibility = View.GONE
            }
        }
    }

    class TagsViewHolder(val binding: TopicSelectTopBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class SpeakingViewHolder(val binding: TopicSelectItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    private fun bindTopicItems(target: FixGridLayoutV2, topicItems: ArrayList<ExamTopicItem>) {
        // Chip views are rebuilt on every bind, and clearing first keeps a recycled grid from
        // holding the previous row's chips.
        target.removeAllViews()
        for (item in topicItems) {
            val topicView = LayoutInflater.from(context).inflate(R.layout.topic_item_se, null)

            val tvTopic = topicView.findViewById<TextView>(R.id.tv_topic)
            val tvTopicB = topicView.findViewById<TextView>(R.id.tv_topic_b)
            val ivD = topicView.findViewById<ImageView>(R.id.iv_d)

            tvTopic.text = item.name
            tvTopicB.text = item.name

            // A selected chip shows the ivD icon and tvTopicB, while an unselected chip shows
            // plain tvTopic. onItemToggled repeats this same mapping.
            if (item.selected) {
                ivD.visibility = View.VISIBLE
                tvTopic.visibility = View.INVISIBLE
                tvTopicB.visibility = View.VISIBLE
            } else {
                ivD.visibility = View.GONE
                tvTopic.visibility = View.VISIBLE
                tvTopicB.visibility = View.GONE
            }

            topicView.setOnClickListener { view1: View ->
                onItemToggled(item, ivD, tvTopic, tvTopicB, view1)
            }

            target.addView(topicView)
        }
    }

    private fun onItemToggled(item: ExamTopicItem, tags: ImageView, tvTopic: TextView, tvTopicB: TextView, view: View) {
        // Limits are checked only when turning a chip on and only when the context is a
        // SurePassTopicSelectActivity, so deselecting always proceeds. part1 items check
        // hasMaxPart1Topics, part23 items check hasPart23Topics, and any other partType skips the
        // check.
        if (!item.selected && context is SurePassTopicSelectActivity) {
            val v: SurePassTopicSelectActivity = context as SurePassTopicSelectActivity
            if ("part1" == item.partType) {
                if (v.hasMaxPart1Topics()) {
                    listener.onTagLimitReached()
                    return
                }
            } else if ("part23" == item.partType) {
                if ((context as SurePassTopicSelectActivity).hasPart23Topics()) {
                    listener.onTagLimitReached()
                    return
                }
            }
        }
        // The flag is flipped on the ExamTopicItem held in the list, so a later rebind of this row
        // redraws the same state through bindTopicItems.
        item.selected = !item.selected
        if (item.selected) {
            tags.visibility = View.VISIBLE
            tvTopic.visibility = View.INVISIBLE
            tvTopicB.visibility = View.VISIBLE
        } else {
            tags.visibility = View.GONE
            tvTopic.visibility = View.VISIBLE
            tvTopicB.visibility = View.GONE
        }
        // item.selected already holds the new state when the listener runs, for both selection and
        // deselection.
        listener.onItemSelected(item)
    }
}
