/*
 * Renders each Comment as a card with its author's name and avatar, an ivDelete icon on comments
 * whose author uuid matches mUser, an exam date labelled by exam type, the comment text and the
 * venue. It also shows two nested lists built from the comment's sourceable: new questions taken
 * from feedbacks, and recalled exam topics grouped by part. Each bind creates fresh
 * NewTopicAdapter and ExamTopicAdapter instances for the nested RecyclerViews. Binding also
 * changes the shared topic entities by appending a feedback-based ExamRecallSpeaking, and a guard
 * keeps repeat binds from adding it twice. Each optional block sets both its shown and its hidden
 * state because holders are recycled.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SurePassMainItemBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Comment
import com.dratevex.ielts.ui.practice.entity.ExamRecallSpeaking
import com.dratevex.ielts.ui.practice.entity.ExamTopicItemEntity
import com.dratevex.ielts.ui.practice.entity.NewTopic
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager

class CommentAdapter  constructor(private val context: Context, list: List<Comment?>, private val listener: CommentListener?) : BaseRecyclerAdapter<Comment>(context, list) {

    interface CommentListener {
        fun onCommentClick(comment: Comment)
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SurePassMainItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            // A null entry binds no content, but the bottom margin further down is still set.
            val comment = list[position]
            if (comment!=null) {
                holder.binding.tvName.text = comment.user?.nickname

                // 加载用户头像
                ImageManager.loadCirUrlHead(
                    context,
                    comment.user?.image,
                    holder.binding.ivHead,
                    R.mipmap.default_user_header
                )

                // 删除按钮显示控制
                if (comment.user!=null && mUser!=null && !TextUtils.isEmpty(comment.user?.uuid) && !TextUtils.isEmpty(mUser?.uuid) && comment.user?.uuid == mUser?.uuid) {
                    // Reached only when the comment's author and mUser both have non-empty, equal
                    // uuids, so a missing uuid on either side hides the icon; the click listener
                    // is set again on each bind so it always gets this row's comment.
                    holder.binding.ivDelete.visibility = View.VISIBLE
                    holder.binding.ivDelete.setOnClickListener {
                        handleUserClick(this,comment,it)
                    }
                } else {
                    holder.binding.ivDelete.visibility = View.GONE
                }

                // 处理sourceable相关信息
                comment.sourceable?.let { sourceable ->
                    // 设置时间信息
                    when (sourceable.exam_type) {
                        "human" -> {
                            // Only the "human" and "computer" exam types write tvTime, joining the
                            // type label and exam_date with a full-width colon.
                            holder.binding.tvTime.text =
                                context.getString(R.string.tv_sp_human) + "：" + sourceable.exam_date
                        }

                        "computer" -> {
                            holder.binding.tvTime.text =
                                context.getString(R.string.tv_sp_computer) + "：" + sourceable.exam_date
                        }
                    }

                    // 评论内容
                    if (!TextUtils.isEmpty(sourceable.comment)) {
                        // The text and its heading tvCommentT are shown and hidden together.
                        holder.binding.tvContent.visibility = View.VISIBLE
                        holder.binding.tvCommentT.visibility = View.VISIBLE
                        holder.binding.tvContent.text = sourceable.comment
                    } else {
                        holder.binding.tvContent.visibility = View.GONE
                        holder.binding.tvCommentT.visibility = View.GONE
                    }

                    // 考场地址
                    sourceable.exam_locationable?.let {
                        // The address row is shown only when exam_locationable is non-null, and
                        // its name fills tvAddress.
                        holder.binding.clAddress.visibility = View.VISIBLE
                        holder.binding.tvAddress.text = it.name
                    } ?: run {
                        holder.binding.clAddress.visibility = View.GONE
                    }

                    // 最新真题
                    sourceable.exam_recall_speaking_topics?.let { speakingTopics ->
                        // 新题部分
                        if (speakingTopics.feedbacks_speaking_topics.isNullOrEmpty()) {
                            holder.binding.tvNew.visibility = View.GONE
                            holder.binding.rvsNewQ.visibility = View.GONE
                        } else {
                            // Each part1 feedback is inserted at index 0, and each part23 feedback
                            // appends a part2 entry and then a part3 entry; null or empty content
                            // is skipped and other part types add nothing. Example: feedbacks
                            // [part23 A, part1 B, part1 C] give [C, B, A-part2, A-part3], so part1
                            // entries come first, in reverse arrival order.
                            val list = ArrayList<NewTopic>()
                            speakingTopics.feedbacks_speaking_topics.forEach {
                                if ("part1" == it.part_type) {
                                    if(it.feedback.content.part1_content!=null&&!TextUtils.isEmpty(it.feedback.content.part1_content)){
                                        list.add(0, NewTopic(it.part_type, it.feedback.id, it.feedback.content.part1_content))
                                    }
                                } else if ("part23" == it.part_type) {
                                    if(it.feedback.content.part2_content!=null&&!TextUtils.isEmpty(it.feedback.content.part2_content)){
                                        // The single part23 type is split into separate "part2"
                                        // and "part3" rows that share one feedback id.
                                        list.add(NewTopic("part2", it.feedback.id, it.feedback.content.part2_content))
                                    }
                                    if(it.feedback.content.part3_content!=null&&!TextUtils.isEmpty(it.feedback.content.part3_content)){
                                        list.add(NewTopic("part3",it.feedback.id, it.feedback.content.part3_content))
                                    }
                                }
                            }
                            // Feedbacks can all be filtered out, so an empty result hides the
                            // section just as a missing feedback list does.
                            if(list.isNotEmpty()){
                                holder.binding.tvNew.visibility = View.VISIBLE
                                holder.binding.rvsNewQ.visibility = View.VISIBLE
                                holder.binding.rvsNewQ.layoutManager=LinearLayoutManager(context)
                                holder.binding.rvsNewQ.adapter =NewTopicAdapter(context,list)
                            }else{
                                holder.binding.tvNew.visibility = View.GONE
                                holder.binding.rvsNewQ.visibility = View.GONE
                            }
                        }

                        //考场题目
                        if (!speakingTopics.speaking_topics.isNullOrEmpty()) {
                            val list2 = ArrayList<ExamTopicItemEntity>()
                            // Topics are grouped into at most two entries, part1 first and then
                            // part23, and any other part_type is dropped. Example: part types
                            // [part23, part1, part3] give [part1 group of one, part23 group of
                            // one].
                            val part1Topic=speakingTopics.speaking_topics.filter { "part1" == it.part_type }
                            if(part1Topic.isNotEmpty()){
                                part1Topic.forEach {
                                    // A preselected feedback row is appended only when no recall
                                    // entry already has hasFeedBack true and the feedback has
                                    // speaking content. Because the entity itself is changed, this
                                    // check stops later binds of the same comment from appending
                                    // it again.
                                    if(it.exam_recall_speakings.none { w-> w.hasFeedBack==true }
                                        &&!TextUtils.isEmpty(it.new_speaking_feedback?.content?.speaking_content))
                                        it.exam_recall_speakings.add(ExamRecallSpeaking(selected = true,
                                            speaking_content = it.new_speaking_feedback?.content?.speaking_content,
                                            speaking_topic_id =it.new_speaking_feedback?.content?.speaking_topic_id,
                                            feedback_id=it.new_speaking_feedback?.id, hasFeedBack = true))

                                }
                                list2.add(ExamTopicItemEntity(part1Topic, "part1"))

                            }

                            val partPart23Topic=speakingTopics.speaking_topics.filter { "part23" == it.part_type }
                            if(partPart23Topic.isNotEmpty()){
                                partPart23Topic.forEach {
                                    // Same rule as the part1 group, applied to each part23 topic.
                                    if(it.exam_recall_speakings.none { w-> w.hasFeedBack==true } &&
                                        !TextUtils.isEmpty(it.new_speaking_feedback?.content?.speaking_content))
                                        it.exam_recall_speakings.add(ExamRecallSpeaking(selected = true,
                                            speaking_content = it.new_speaking_feedback?.content?.speaking_content,
                                            speaking_topic_id =it.new_speaking_feedback?.content?.speaking_topic_id,
                                            feedback_id=it.new_speaking_feedback?.id, hasFeedBack = true))

                                }
                                list2.add(ExamTopicItemEntity(partPart23Topic, "part23"))
                            }
                            if(list2.isNotEmpty()){
                                holder.binding.tvTopic.visibility = View.VISIBLE
                                holder.binding.rvsT.visibility = View.VISIBLE
                                holder.binding.rvsT.layoutManager=LinearLayoutManager(context)
                                holder.binding.rvsT.adapter=ExamTopicAdapter(context,list2)
                            }else{
                                holder.binding.tvTopic.visibility = View.GONE
                                holder.binding.rvsT.visibility = View.GONE
                            }
                        } else {
                            // A null or empty speaking_topics list hides the topic heading and its
                            // list.
                            holder.binding.tvTopic.visibility = View.GONE
                            holder.binding.rvsT.visibility = View.GONE
                        }
                    } ?: run {
                        // Without exam_recall_speaking_topics, both nested sections are hidden.
                        holder.binding.tvNew.visibility = View.GONE
                        holder.binding.rvsNewQ.visibility = View.GONE
                        holder.binding.tvTopic.visibility = View.GONE
                        holder.binding.rvsT.visibility = View.GONE
                    }
                } ?: run {
                    // Without a sourceable, every view it drives is cleared or hidden, because a
                    // recycled holder may still show an earlier comment's data.
                    holder.binding.tvTime.text = ""
                    holder.binding.tvContent.visibility = View.GONE
                    holder.binding.tvCommentT.visibility = View.GONE
                    holder.binding.clAddress.visibility = View.GONE
                    holder.binding.tvNew.visibility = View.GONE
                    holder.binding.rvsNewQ.visibility = View.GONE
                    holder.binding.tvTopic.visibility = View.GONE
                    holder.binding.rvsT.visibility = View.GONE
                }
            }

            // 设置布局参数
            val layoutParams = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            // The last card gets a 96dp bottom margin and every other card 20dp. Both branches are
            // needed because a recycled view keeps its last margin, and the params are assigned
            // back so the change is applied.
            if (position == itemCount - 1) {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 96f)
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 20f)
            }
            holder.binding.root.layoutParams = layoutParams
        }
    }


    private fun handleUserClick(
        adapter: CommentAdapter,
        comment: Comment,
        view: View
    ) {
        // Passes the comment to the listener; with a null listener the tap does nothing.
        adapter.listener?.onCommentClick(comment)
    }

     class CommentViewHolder(val binding: SurePassMainItemBinding) : RecyclerView.ViewHolder(binding.root)
}
