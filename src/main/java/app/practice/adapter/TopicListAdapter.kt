/*
 * Shows a topic list whose first entry is a TopicHeader, drawn as a header with a count message, a
 * horizontal tag strip and a select button, followed by Topic cards. Rows are typed by the class
 * of their entry, while the header field keeps only the header taken from index 0 at construction
 * or later passed to setHeader. resetHeader uses that field to cut the list back to just the
 * header. Every tap goes to TopicListener: tags to onTagClicked, the select button to
 * onHeaderMoreClicked, and a card or any of its label chips to onTopicClicked.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.Mp3TopItemBinding
import app.databinding.PartListItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.ui.practice.entity.Topic
import com.dratevex.ielts.ui.practice.entity.TopicHeader
import com.dratevex.ielts.utils.DensityUtils

class TopicListAdapter(
    context: Context,
    list: List<Any>?,
    val listener: TopicListener
) : BaseRecyclerAdapter<Any>(context, list) {

    /**
     * Reads entry 0 as the header; a null list leaves header null.
     */
    private var header: TopicHeader? = list?.get(0) as TopicHeader?

    override fun getItemViewType(position: Int): Int {
        // 0 for a header, 1 for any other entry, so an entry that is not a Topic still gets a card
        // holder.
        return if (list[position] is TopicHeader) 0 else 1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val item = list[position] as TopicHeader
            holder.binding.tvTopicCount.text = item.pageMsg
            holder.binding.rvTag.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            holder.binding.rvTag.adapter = TagAdapter(context, item.tagList, object : TagAdapter.OnTagClickListener {
                override fun onTagSelected(tagItem: TagItem) {
                    listener.onTagClicked(tagItem)
                }
            })
            holder.binding.tvSelect.setOnClickListener {
                onHeaderMoreClicked(it)
            }
        } else if (holder is TopicViewHolder) {
            val item = list[position]
            // Entries that are not Topic get no text, labels or click listener, only the margin
            // set below.
            if (item is Topic) {
                holder.binding.tvTopicName.text = item.topic.name
                holder.binding.tvContent.text = item.topic.question_text
                if (item.topic.labels.isNotEmpty()) {
                    holder.binding.rvLabel.visibility = View.VISIBLE
                    holder.binding.rvLabel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // A chip tap reports the whole topic rather than the tapped label, the same as
                    // a tap on the card.
                    holder.binding.rvLabel.adapter = TagAdapter2(context, item.topic.labels, object : TagAdapter2.TagClickListener {
                        override fun onTagSelected() {
                            listener.onTopicClicked(item as Topic)
                        }
                    })
                } else {
                    holder.binding.rvLabel.visibility = View.GONE
                }
                holder.binding.root.setOnClickListener {
                    onTopicClicked(item, it)
                }
            }
            val lp = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            // Example: a header plus five topics gives size 6, so only position 5 gets the 64dp
            // bottom margin; every other row is reset to 0dp because holders are recycled.
            if (list.size - 1 == position) {
                lp.bottomMargin = DensityUtils.dp2px(context, 64f)
            } else {
                lp.bottomMargin = DensityUtils.dp2px(context, 0f)
            }
            holder.binding.root.layoutParams = lp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val binding = Mp3TopItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return HeaderViewHolder(binding)
        }
        val binding = PartListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return TopicViewHolder(binding)
    }

    /**
     * Only stores the header; the list itself stays as it is until resetHeader is called.
     */
    fun setHeader(header: TopicHeader) {
        this.header = header
    }

    /**
     * Empties the list and puts the stored header back at index 0, leaving one entry; it calls no
     * notify method.
     */
    fun resetHeader() {
        if (list != null) {
            list.clear()
            list.add(0, header)
        }
    }

    private fun onHeaderMoreClicked(view: View?) {
        listener.onHeaderMoreClicked()
    }

    /**
     * The cast holds because this is only wired up inside the branch where the entry is a Topic.
     */
    private fun onTopicClicked(item: Any?, view: View?) {
        listener.onTopicClicked(item as Topic)
    }

    class HeaderViewHolder(val binding: Mp3TopItemBinding) : RecyclerView.ViewHolder(binding.root)

    class TopicViewHolder(val binding: PartListItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface TopicListener {
        fun onHeaderMoreClicked()
        fun onTopicClicked(item: Topic)
        fun onTagClicked(item: TagItem)
    }

}
