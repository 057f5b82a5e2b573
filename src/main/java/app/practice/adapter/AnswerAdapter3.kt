/*
 * Feeds a RecyclerView either the reader's own answer history or a collection of other users'
 * answers, chosen by collectMode, which stays fixed for the adapter's whole life. An empty list
 * gets one String placeholder, and getItemViewType looks only at the first element, so the list
 * renders either as a single empty-state row or entirely as ReadAnswer rows. Each answer row shows
 * a formatted score, a nested eight-column grid of answer numbers and a divider on the last row.
 * Taps on the row, the vC view or a grid number open the answer detail screen by id, while the
 * bottom share icon goes to AnswerClickListener.
 */
package app.practice.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import navigation.ActivityNavigator
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.AnswerInner
import com.dratevex.ielts.ui.practice.entity.ReadAnswer
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import app.databinding.AnswerNullItemBinding
import app.databinding.ReadAnswerItemBinding

/**
 * Answer Adapter, answer list adapter and collection list adapter
 */

class AnswerAdapter3(
    private val context: Context, list: MutableList<Any>, private val collectMode: Boolean, private val listener: AnswerClickListener
) : BaseRecyclerAdapter<Any>(context, list) {

    /**
     * Runs once at construction, so an empty list gets exactly one "null" String and a non-empty
     * list is left as it is.
     */
    init {
        // a placeholder item makes the list show the empty view
        if (list.isEmpty()) list.add("null")
    }

    override fun getItemViewType(position: Int): Int {
        // Every position takes the type of element 0: a String there means the empty-state layout
        // (3) and anything else the answer layout (1), so the list must not mix the placeholder
        // with answers.
        return if (list[0] is String) 3
        else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1, here only 3, falls through to the empty-state holder.
        if (viewType == 1) {
            val binding: ReadAnswerItemBinding = ReadAnswerItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return AnswerHolder(binding)
        } else {
            val binding = AnswerNullItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return EmptyAnswerHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyAnswerHolder) {
            // collectMode picks the empty message: no answers of the reader's own, or no collected
            // answers.
            if (!collectMode) {
                holder.binding.tvNull.text = context.getString(R.string.tv_answer_null)
            } else {
                holder.binding.tvNull.text = context.getString(R.string.tv_collect_null)
            }
            holder.binding.tvNull.setBackgroundColor(context.getColor(R.color.color_f5f6))
        } else if (holder is AnswerHolder) {
            // This cast relies on type-1 rows holding ReadAnswer items; any other element throws
            // ClassCastException.
            val item = list[position] as ReadAnswer
            // Collection rows show who wrote the answer and hide the date and both share icons;
            // the reader's own rows do the reverse below.
            if (collectMode) {
                holder.binding.ivUserHead.visibility = View.VISIBLE
                holder.binding.tvUserName.visibility = View.VISIBLE
                holder.binding.ivShareT.visibility = View.GONE
                holder.binding.ivShareB.visibility = View.GONE
                holder.binding.tvDate.visibility = View.GONE
                val user = item.user
                // A missing user still loads the default avatar and blanks the name, so a recycled
                // row never keeps the previous author.
                if (user != null) {
                    ImageManager.loadCirUrlHead(context, user.image, holder.binding.ivUserHead, R.mipmap.default_user_header)
                    holder.binding.tvUserName.text = user.nickname
                } else {
                    ImageManager.loadCirUrlHead(context, null, holder.binding.ivUserHead, R.mipmap.default_user_header)
                    holder.binding.tvUserName.text = ""
                }
            } else {
                holder.binding.ivVip.visibility = View.GONE
                holder.binding.ivUserHead.visibility = View.GONE
                holder.binding.tvUserName.visibility = View.GONE
                holder.binding.tvDate.visibility = View.VISIBLE
                holder.binding.tvDate.visibility = View.VISIBLE
                holder.binding.ivShareT.visibility = View.GONE
                holder.binding.ivShareB.visibility = View.VISIBLE
                // created_at is multiplied by the Long 1000L, so the product is a Long and cannot
                // overflow Int; for example, 1000 becomes 1000000.
                holder.binding.tvDate.text = DateUtils.timeStampToDateStr(item.created_at * 1000L, DateUtils.FORMAT_C_ZN, true)
                // The 16dp start margin on the score is set only in this branch, and rows never
                // switch branches because collectMode cannot change.
                val params = holder.binding.tvScore.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = DensityUtils.dp2px(context, 16f)
                holder.binding.tvScore.layoutParams = params
            }
            val strFormat = context.getString(R.string.tv_you_have_got_score)
            // Each value's toString() fills the format's placeholders in order, the overall score
            // first and the maximum second.
            val score = String.format(strFormat, item.scores.overall.score.toString(), item.scores.overall.max.toString())
            holder.binding.tvScore.text = score

            // Only the bottom share icon gets this listener; it hands the row's answer to
            // AnswerClickListener.
            holder.binding.ivShareB.setOnClickListener { onAnswerClicked(item, it) }
            val answers: ArrayList<AnswerInner>? = item.answers
            if (!answers.isNullOrEmpty()) {
                // Eight numbers per grid row, so 20 answers lay out as rows of 8, 8 and 4.
                holder.binding.rvAnswer.layoutManager = GridLayoutManager(context, 8)
                // Tapping any number opens the same detail screen as tapping the row, keyed by the
                // answer id.
                holder.binding.rvAnswer.adapter = AnswerNumberAdapter(context, answers, object : AnswerNumberAdapter.AnswerNumberListener {
                    override fun onAnswerClick() {
                        // When the host is ReadingPracticeActivity, its popups are cleared before
                        // the detail screen opens; other contexts skip this step.
                        if (context is ReadingPracticeActivity) {
                            context.clearPopups()
                        }
                        val bundle = Bundle()
                        bundle.putSerializable("ANSWER_ID", item.id)
                        ActivityNavigator.openAnswerDetail(context, bundle)
                    }
                })
            } else {
                // Clearing the adapter stops a recycled row from showing the previous answer's
                // numbers.
                holder.binding.rvAnswer.adapter = null
            }
            // Both the whole row and the vC view open the detail screen, through two methods with
            // the same body.
            holder.binding.root.setOnClickListener { openAnswerDetail(item, it) }
            holder.binding.vC.setOnClickListener { openAnswerDetailFromLink(item, it) }
            // Only the last row shows vD; with 3 answers, only position 2.
            if (position == list.size - 1) {
                holder.binding.vD.visibility = View.VISIBLE
            } else {
                holder.binding.vD.visibility = View.GONE
            }
        }
    }

    class AnswerHolder(val binding: ReadAnswerItemBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyAnswerHolder(val binding: AnswerNullItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onAnswerClicked(item: ReadAnswer, view: View) {
        listener.onAnswerClick(item)
    }

    /**
     * Clears ReadingPracticeActivity popups when that activity is the host, then passes the answer
     * id under "ANSWER_ID" to the detail screen.
     */
    private fun openAnswerDetail(item: ReadAnswer, view: View) {
        if (context is ReadingPracticeActivity) {
            context.clearPopups()
        }
        val bundle = Bundle()
        bundle.putSerializable("ANSWER_ID", item.id)
        ActivityNavigator.openAnswerDetail(context, bundle)
    }

    private fun openAnswerDetailFromLink(item: ReadAnswer, view: View) {
        if (context is ReadingPracticeActivity) {
            context.clearPopups()
        }
        val bundle = Bundle()
        bundle.putSerializable("ANSWER_ID", item.id)
        ActivityNavigator.openAnswerDetail(context, bundle)
    }

    /**
     * Implemented by the host to handle the share icon on an answer row.
     */
    interface AnswerClickListener {
        fun onAnswerClick(item: ReadAnswer)
    }
}
