/*
 * Lists speaking topics by name, each with a nested RecyclerView of its recall entries, in one of
 * two modes fixed when the adapter is built. In recall mode, only selected entries are shown
 * through SpeakingRecallAdapter, and the two buttons report taps through SpeakingTopicListener.
 * Otherwise every entry is shown through SpeakingAdapter and the buttons are made invisible.
 * Before each nested list is built, part headings are written into the title fields of the
 * entries.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpeakingTopicItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamSpTopic

class SpeakingTopicAdapter2 constructor(  private val context: Context, list: List<ExamSpTopic?>,
                                          private val recallMode:Boolean,
                                          private val listener: SpeakingTopicListener?) : BaseRecyclerAdapter<ExamSpTopic>(context, list) {

    interface SpeakingTopicListener {
        fun onTopicClick(topic: ExamSpTopic)
        fun onTopicDetailClick(topic: ExamSpTopic)
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SpeakingTopicItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SpeakingTopicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpeakingTopicViewHolder) {
            val topic = list[position]

            holder.binding.tvTopicName.text = topic.speaking_topic.name

            // recallMode never changes for an adapter, so every holder takes the same branch, and
            // the visibility set by the other branch cannot carry over through recycling.
            if(recallMode){
                // Filtering builds a new list of only the selected entries; when none are
                // selected, the nested list is hidden.
                val recallList=topic.exam_recall_speakings.filter {
                  it.selected
                }
                if(recallList.isNotEmpty()){
                    try{
                        // A part that is absent is skipped, and the other part still gets its
                        // title. The titles are written into the shared
                        // entities, not into copies.
                        recallList.firstOrNull { it.part_type == "part2" }?.title = context.getString(R.string.tv_sp_part_two)
                        recallList.firstOrNull { it.part_type == "part3" }?.title = context.getString(R.string.tv_sp_part_three)
                    }catch(e:NoSuchElementException){
                        e.printStackTrace()
                    }

                    //设置显示
                    holder.binding.rvRecall.visibility=View.VISIBLE
                    holder.binding.rvRecall.layoutManager= LinearLayoutManager(context)
                    holder.binding.rvRecall.adapter=
                        SpeakingRecallAdapter(context,recallList)
                }else{
                    holder.binding.rvRecall.visibility=View.GONE
                }

                // Listeners are set again on each bind so each button reports this row's topic.
                holder.binding.btnTopic.setOnClickListener {
                    handleTopicClick(this,topic,it)
                }

                holder.binding.btnTopicDetail.setOnClickListener {
                    handleTopicDetailClick(this,topic,it)
                }
            }else{
                //设置part标题
                try{
                    // Only the first part2 entry and the first part3 entry get a heading, and
                    // later part3 entries are set to null, which clears any title an earlier bind
                    // left. Example: part3 entries [X, Y, Z] end with X titled and Y and Z
                    // untitled.
                    topic.exam_recall_speakings.firstOrNull { it.part_type == "part2" }?.title=context.getString(R.string.tv_sp_part_two)
                    topic.exam_recall_speakings.filter { it.part_type=="part3" }.forEachIndexed { index, examRecallSpeaking ->
                        if(index==0) examRecallSpeaking.title=context.getString(R.string.tv_sp_part_three)
                        else examRecallSpeaking.title=null
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }

                //设置隐藏
                holder.binding.btnTopic.visibility=View.INVISIBLE
                // INVISIBLE, unlike GONE, keeps both buttons' space in the row.
                holder.binding.btnTopicDetail.visibility=View.INVISIBLE
                //设置显示
                holder.binding.rvRecall.layoutManager= LinearLayoutManager(context)
                holder.binding.rvRecall.adapter=
                    SpeakingAdapter(context,topic.exam_recall_speakings)
            }

            // 分隔线显示控制
            holder.binding.viewDivider.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }


    private fun handleTopicClick(
        adapter: SpeakingTopicAdapter2,
        topic: ExamSpTopic,
        view: View
    ) {
        // Passes the bound topic to the listener; with a null listener the tap does nothing.
        adapter.listener?.onTopicClick(topic)
    }

    private fun handleTopicDetailClick(
        adapter: SpeakingTopicAdapter2,
        topic: ExamSpTopic,
        it: View
    ) {
        // Works like handleTopicClick, but for the detail button.
        adapter.listener?.onTopicDetailClick(topic)
    }

    class SpeakingTopicViewHolder(val binding: SpeakingTopicItemBinding) : RecyclerView.ViewHolder(binding.root)
}
