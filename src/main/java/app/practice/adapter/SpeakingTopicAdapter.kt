/*
 * Shows one card per speaking topic, with the topic name as a header that opens that topic's
 * screen by id. Under the header, only the recall items marked selected appear, in a nested
 * vertical list. When that list is shown, the header's background switches to a shape rounded only
 * at the top. Before the nested list is bound, the first part2 item and the first part3 item get
 * their section titles.
 */
package app.practice.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import navigation.ActivityNavigator
import app.databinding.SpTopicItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamSpTopic

class SpeakingTopicAdapter(private val context: Context, list: List<ExamSpTopic>) : BaseRecyclerAdapter<ExamSpTopic>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpeakingTopicHolder(SpTopicItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpeakingTopicHolder) {
            val item = list[position]
            holder.binding.topicText.text = item.speaking_topic.name
            // filter builds a new list but holds the same objects, so titles set below are written
            // onto the topic's own entities and stay set on later binds.
            val tempList: List<ExamRecallSpeaking> = item.exam_recall_speakings.filter { it.selected }
            holder.binding.topicText.setOnClickListener {
                val bundle = Bundle()
                // The header always opens the topic screen with its topic_id under "TOPIC_ID",
                // whether or not any items are selected.
                bundle.putInt("TOPIC_ID", item.speaking_topic.topic_id)
                ActivityNavigator.openSpeakingTopic(context, bundle)
            }

            if (tempList.isNotEmpty()) {
                // Top-only corners let the header join the list below it; with no selected items,
                // the header gets fully rounded corners and the list is hidden.
                holder.binding.topicText.setBackgroundResource(R.drawable.bg_e5ec_top_circle_12)
                holder.binding.scrollList.visibility = View.VISIBLE
                try {
                    // firstOrNull yields null when nothing matches, so each title is set only when
                    // its part is present, and the rest of the bind carries on.
                    tempList.firstOrNull { it.part_type == "part2" }?.title = context.getString(R.string.tv_sp_part_two)
                    tempList.firstOrNull { it.part_type == "part3" }?.title = context.getString(R.string.tv_sp_part_three)
                } catch (e: NoSuchElementException) {
                    e.printStackTrace()
                }
                // A new layout manager and adapter are set on each bind, replacing whatever a
                // recycled card held.
                holder.binding.scrollList.layoutManager = LinearLayoutManager(context)
                holder.binding.scrollList.adapter = ExamRecallSpeakingAdapter(context, tempList)
            } else {
                holder.binding.topicText.setBackgroundResource(R.drawable.bg_e5ec_circle_12)
                holder.binding.scrollList.visibility = View.GONE
            }
        }
    }

    class SpeakingTopicHolder(val binding: SpTopicItemBinding) : RecyclerView.ViewHolder(binding.root)
}
