/*
 * Shows speaking parts as a list in which each part row hosts a nested SpeakingTopicAdapter2 of
 * its topics, optionally followed by an add row. With showAddButton, a null entry is appended to
 * the list once at construction. getItemViewType maps that null to the add row, and
 * onCreateViewHolder picks the layout by that type. Taps go to TopicActionListener: the add row
 * calls onAddTopic, and taps on nested topics become edit or remove.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpPartItemBinding as SpPartCreateItemBinding
import app.databinding.SpTopicAddItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamSpTopic
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity

/**
 * SP的topic列表
 */
class SpeakingTopicAdapter4(
    private val context: Context,
    private var topicList: ArrayList<ExamTopicItemEntity>?,
    private val showAddButton: Boolean = true,
    private val listener: TopicActionListener? = null
) :
    BaseRecyclerAdapter<ExamTopicItemEntity>(context, topicList) {

    /**
     * The trailing null marks the add row; an absent list is first replaced by an empty one so
     * that the marker can still be appended.
     */
    init {
        if (showAddButton) {
            if (list == null) {
                list = arrayListOf()
            }
            list.add(null)
        }
    }

    private fun onAddClicked(it: View) {
        listener?.onAddTopic()
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the add row and type 0 a part row; without showAddButton every row is a part
        // row.
        return if (showAddButton && list[position] == null) 1 else 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddTopicViewHolder) {
            // The add row sits at index 0 only when there are no parts, so it asks for a first
            // topic there and for another topic otherwise.
            if (position == 0) {
                holder.binding.newText.text = context.getString(R.string.tv_sp_add_topic)
            } else {
                holder.binding.newText.text = context.getString(R.string.tv_add_other_topic)
            }
            holder.binding.root.setOnClickListener {
                onAddClicked(it)
            }
        } else if (holder is PartViewHolder) {
            // Returning here keeps a null entry from being bound as a part.
            val entity = list[position] ?: return
            // Part types other than part1 and part23 leave the title text untouched.
            if ("part1" == entity.partType) {
                holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_one)
            } else if ("part23" == entity.partType) {
                holder.binding.tvPart.text = context.getString(R.string.tv_sp_part_two_three)
            }
            holder.binding.rvsContent.layoutManager = LinearLayoutManager(context)

            // Nested taps are mapped only when adding is enabled, with a topic tap meaning edit
            // and a detail tap meaning remove; otherwise the nested adapter gets no listener.
            val listener = if (showAddButton) {
                object : SpeakingTopicAdapter2.SpeakingTopicListener {
                    override fun onTopicClick(est: ExamSpTopic) {
                        this@SpeakingTopicAdapter4.listener?.onTopicEdit(est)
                    }

                    override fun onTopicDetailClick(est: ExamSpTopic) {
                        this@SpeakingTopicAdapter4.listener?.onTopicRemove(est)
                    }
                }
            } else {
                null
            }
            // A new nested adapter is built on each bind, so a recycled row shows the topics of
            // the part it is now bound to.
            holder.binding.rvsContent.adapter = SpeakingTopicAdapter2(
                context,
                entity.topics,
                showAddButton,
                listener
            )
        }
    }

    /**
     * 创建viewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = if (viewType == 0) {
            val view = SpPartCreateItemBinding.inflate(LayoutInflater.from(context), parent, false)
            PartViewHolder(view)
        } else {
            val view =
                SpTopicAddItemBinding.inflate(LayoutInflater.from(context), parent, false)
            AddTopicViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Callbacks for the three row actions, each called only when a listener was supplied.
     */
    interface TopicActionListener {
        fun onTopicEdit(topic: ExamSpTopic)
        fun onTopicRemove(topic: ExamSpTopic)
        fun onAddTopic()
    }

    class AddTopicViewHolder(val binding: SpTopicAddItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * section viewHolder
     */
    class PartViewHolder(val binding: SpPartCreateItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
