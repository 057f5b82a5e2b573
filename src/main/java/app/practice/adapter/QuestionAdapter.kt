/*
 * Lists Question items, each with its text and a formatted practice line, and opens the speaking
 * screen for the tapped question. A tap logs an analytics event, puts the question id into a
 * Bundle under SPEAKING_ID, and then picks one of two navigator calls based on aiModel.
 */
package app.practice.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.Part1ItemBinding
import navigation.ActivityNavigator
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Question
import analytics.EventTracker

class QuestionAdapter(context: Context, list: List<Question>, private val aiModel: String?) :
    BaseRecyclerAdapter<Question>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is QuestionHolder) {
            val item = list.get(position)
            holder.binding.tvTopicName.text = item.text
            // The part_practice_times format string receives two arguments in this order: the
            // question id, then practiced_count. Its placeholders must match that order and those
            // types.
            holder.binding.tvContent.text =
                String.format(context.getString(R.string.part_practice_times), item.id, item.practiced_count)
            holder.binding.root.setOnClickListener {
                // 埋点
                EventTracker.trackEvent(context, "1001006")
                val intent = Bundle()
                intent.putSerializable("SPEAKING_ID", item.id)
                // TextUtils.isEmpty treats null and an empty string alike. Only a non-empty
                // aiModel is added as AI_MODEL and routes to openSpeakingWithModel; otherwise
                // openSpeaking receives the Bundle with SPEAKING_ID alone.
                if (!TextUtils.isEmpty(aiModel)) {
                    intent.putSerializable("AI_MODEL", aiModel)
                    ActivityNavigator.openSpeakingWithModel(context, intent)
                }else{
                    ActivityNavigator.openSpeaking(context, intent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return QuestionHolder(Part1ItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class QuestionHolder(val binding: Part1ItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
}
