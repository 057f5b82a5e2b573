/*
 * Shows a practice list that starts with a TopicHeader row and continues with Topic or Writing
 * rows. The header row has an optional AI-mode banner, a count message and a horizontal tag strip.
 * Header tag picks, the header's select link and writing taps go to Listener. Topic row taps and
 * topic label taps log an event and open a screen, passing the topic id and aiModel in a Bundle.
 * The adapter keeps its own reference to a header, taken from list position 0 at construction or
 * set through setHeader, so that resetHeader can rebuild the list with only that header.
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
import analytics.EventTracker
import app.databinding.PartListItemBinding
import app.databinding.PartTopItemBinding
import navigation.ActivityNavigator
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.TagItem
import com.dratevex.ielts.ui.practice.entity.Topic
import com.dratevex.ielts.ui.practice.entity.TopicHeader
import com.dratevex.ielts.ui.practice.entity.Writing
import com.dratevex.ielts.utils.DensityUtils

/**
 * Topic list adapter for practice page
 */
class TopicListAdapter2(
    context: Context, 
    list: List<Any>?, 
    val listener: Listener,
    val aiModel: String? = null
) : BaseRecyclerAdapter<Any>(context, list) {

    interface Listener {
        fun onTagSelected(tag: TagItem)
        fun onWritingSelected(writing: Writing)
        fun onMoreClick()
    }

    private var header: TopicHeader? = null

    init {
        // The first entry of the constructor list is cast to TopicHeader. A null list leaves
        // header null.
        header = list?.get(0) as TopicHeader?
    }

    /**
     * Removes every row and puts the stored header back at position 0. Calling setHeader first
     * makes the reset use the new header.
     */
    fun resetHeader() {
        if (list != null) {
            list.clear()
            this.list.add(0, header)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header row. Topic, Writing and any other entry are type 1 and are bound by
        // TopicViewHolder.
        return if (list[position] is TopicHeader) 0 else 1
    }

    /**
     * Only replaces the stored header; the rows shown do not change until resetHeader runs.
     */
    fun setHeader(topicHeader: TopicHeader) {
        header = topicHeader
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val topicHeader = list[position] as TopicHeader

            // aiModel selects the banner. "guide" and "discuss" each set their own title and intro
            // strings, while null or any other value hides the banner. The ?. with == true sends a
            // null aiModel to the else branch.
            if (aiModel?.equals("guide") == true) {
                holder.binding.aiModelLayout.visibility = View.VISIBLE
                holder.binding.titleText.text = context.getString(R.string.tv_ai_ielts_guide_title_in)
                holder.binding.introText.text = context.getString(R.string.tv_ai_guide_intro)
            } else if (aiModel?.equals("discuss") == true) {
                holder.binding.aiModelLayout.visibility = View.VISIBLE
                holder.binding.titleText.text = context.getString(R.string.tv_ai_ielts_discuss_title_in)
                holder.binding.introText.text = context.getString(R.string.tv_ai_discuss_intro)
            } else {
                holder.binding.aiModelLayout.visibility = View.GONE
            }

            holder.binding.topicCountText.text = topicHeader.pageMsg
            holder.binding.tagRecycler.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            // The tag strip adapter is rebuilt on each header bind from the current header's
            // tagList.
            holder.binding.tagRecycler.adapter = TagAdapter(
                context, topicHeader.tagList, object : TagAdapter.OnTagClickListener {
                    override fun onTagSelected(tag: TagItem) {
                        listener.onTagSelected(tag)
                    }
                })

            holder.binding.selectText.setOnClickListener {
                onHeaderClick(it)
            }
        } else if (holder is TopicViewHolder) {
            val data = list[position]

            if (data is Topic) {
                holder.binding.tvTopicName.text = data.topic.name
                holder.binding.tvContent.text = data.topic.question_text
                // Shows practiced over total; for example, 3 practiced out of 10 questions reads
                // 3/10.
                holder.binding.tvCount.text = "${data.topic_addition.question_practiced_count}/${data.topic.question_count}"
                holder.binding.tvCount.visibility = View.VISIBLE

                if (data.topic.labels.isNotEmpty()) {
                    holder.binding.rvLabel.visibility = View.VISIBLE
                    holder.binding.rvLabel.layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false
                    )
                    // A label tap does the same as a row tap: it logs the event and opens the
                    // screen with TOPIC_ID and AI_MODEL, whichever label was tapped.
                    holder.binding.rvLabel.adapter = TagAdapter2(
                        context, data.topic.labels, object : TagAdapter2.TagClickListener {
                            override fun onTagSelected() {
                                EventTracker.track(context, "1001002")
                                
                                val extras = Bundle()
                                extras.putInt("TOPIC_ID", data.topic.topic_id)
                                extras.putSerializable("AI_MODEL", aiModel)
                                ActivityNavigator.open(context, extras)
                            }
                        })
                } else {
                    holder.binding.rvLabel.visibility = View.GONE
                }

                holder.binding.root.setOnClickListener {
                    onTopicClick(data, it)
                }
            } else if (data is Writing) {
                holder.binding.tvTopicName.text = data.writing.title
                holder.binding.tvContent.text = String.format(
                    context.getString(R.string.tv_writing_prac_count), data.writing_addition.question_practiced_count
                )
                // Writing rows hide the count and show the practiced count in tvContent. Both row
                // kinds set tvCount and rvLabel visibility because a recycled holder may last have
                // shown the other kind.
                holder.binding.tvCount.visibility = View.GONE

                if (data.writing.labels.isNotEmpty()) {
                    holder.binding.rvLabel.visibility = View.VISIBLE
                    holder.binding.rvLabel.layoutManager = LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL, false
                    )
                    holder.binding.rvLabel.adapter = TagAdapter2(
                        context, data.writing.labels, object : TagAdapter2.TagClickListener {
                            override fun onTagSelected() {
                                // For Writing entries, label taps and row taps both end in
                                // onWritingSelected.
                                listener.onWritingSelected(data)
                            }
                        })
                } else {
                    holder.binding.rvLabel.visibility = View.GONE
                }

                holder.binding.root.setOnClickListener {
                    onWritingClick(data, it)
                }
            }

            // Only the last entry gets a 64dp bottom margin, converted to pixels by DensityUtils;
            // every other row is reset to 0 because the params stay with a recycled holder. For
            // example, with list.size 6, position 5 gets the margin. This applies only to
            // TopicViewHolder rows.
            val params = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            if (list.size - 1 == position) {
                params.bottomMargin = DensityUtils.dp2px(context, 64f)
            } else {
                params.bottomMargin = DensityUtils.dp2px(context, 0f)
            }
            holder.binding.root.layoutParams = params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = PartTopItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return HeaderViewHolder(view)
        }
        val binding = PartListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return TopicViewHolder(binding)
    }

    class HeaderViewHolder(val binding: PartTopItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class TopicViewHolder(val binding: PartListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    private fun onHeaderClick(view: View) {
        listener.onMoreClick()
    }

    /**
     * Casts to Topic, so it is wired only for Topic rows. The Bundle keys match the ones used by
     * the label click in onBindViewHolder.
     */
    private fun onTopicClick(topic: Any, view: View) {
        EventTracker.track(context, "1001002")
        
        val extras = Bundle()
        extras.putInt("TOPIC_ID", (topic as Topic).topic.topic_id)
        // aiModel may be null, in which case the AI_MODEL extra is stored as null.
        extras.putSerializable("AI_MODEL", aiModel)
        ActivityNavigator.open(context, extras)
    }

    private fun onWritingClick(topic: Any, view: View) {
        listener.onWritingSelected(topic as Writing)
    }
}
