/*
 * Lists searched exam questions as cards with optional label chips, and puts an add button under
 * the last row. The constructor guarantees a non-null list with at least one entry; a null entry
 * stands for a row without question content that shows only the add button. A tap on a card or on
 * any of its chips becomes an ExamTopicItem sent to ExamQuestionListener.onExamTopicSelected, and
 * a tap on the add button calls onAddClicked. When showAddItem is true every row uses the
 * placeholder layout, which binds nothing.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SpSearchNullItemBinding
import app.databinding.SpTopicSearchItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.ExamTopicItem
import com.dratevex.ielts.ui.practice.entity.SearchQ
import com.dratevex.ielts.utils.DensityUtils

class ExamQuestionAdapter(
    private val context: Context,
    private var items: ArrayList<Any?>?,
    val listener: ExamQuestionListener? = null,
    private val showAddItem: Boolean = false
) : BaseRecyclerAdapter<Any?>(context!!, items) {

    /**
     * Runs after the base constructor, so it works on the base class's list; a null list is first
     * replaced by an empty one so the emptiness check below cannot fail.
     */
    init {
        if (list == null) {
            list = arrayListOf<Any?>()
        }
        // an empty list still shows one row carrying the add button
        if (list!!.isEmpty()) {
            list!!.add(null)
        }
    }

    /**
     * The type depends only on showAddItem, not on the position: when it is true every row
     * inflates SpSearchNullItemBinding as type 1, otherwise every row is a question card of type
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showAddItem) 1 else 0
    }

    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is PlaceholderViewHolder) {

        } else if (holder is QuestionViewHolder) {
            // The nullable cast admits the null entry added in init; such a row skips title,
            // content, labels and the card click.
            val item = list!!.get(position) as SearchQ?
            if (item != null) {
                holder.binding.tvTopicName.text = item.title
                holder.binding.tvContent.text = item.description

                if (item.labels != null && item.labels.isNotEmpty()) {
                    holder.binding.rvLabel.visibility = View.VISIBLE
                    holder.binding.rvLabel.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // QuestionTagListener carries this item, so tapping a chip opens the same
                    // topic as tapping the card.
                    holder.binding.rvLabel.adapter = TagAdapter2(context, item.labels, QuestionTagListener(item, this))
                } else {
                    holder.binding.rvLabel.visibility = View.GONE
                }
                holder.binding.root.setOnClickListener {
                    onQuestionClicked(item, it)
                }
            }
            // The add listener is attached on every question row, but the button is made visible
            // only on the last row by the branch below.
            holder.binding.tvAdd.setOnClickListener {
                onAddClicked(it)
            }

            val lp = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            // Example: for the single null entry left by init, that row is the last one with a
            // null item, so divider, title and content are hidden with a 0dp top margin and only
            // tvAdd shows; with three questions only position 2 shows tvAdd, a 12dp top margin and
            // a 64dp bottom margin.
            if (position == itemCount - 1) {
                if (item == null) {
                    holder.binding.vD.visibility = View.GONE
                    holder.binding.clTitle.visibility = View.GONE
                    holder.binding.tvContent.visibility = View.GONE
                    lp.topMargin = DensityUtils.dp2px(context, 0f)
                } else {
                    holder.binding.vD.visibility = View.VISIBLE
                    holder.binding.clTitle.visibility = View.VISIBLE
                    holder.binding.tvContent.visibility = View.VISIBLE
                    lp.topMargin = DensityUtils.dp2px(context, 12f)
                }
                holder.binding.tvAdd.visibility = View.VISIBLE
                lp.bottomMargin = DensityUtils.dp2px(context, 64f)
            } else {
                // Rows other than the last hide tvAdd and reset the bottom margin to 0dp, because
                // a recycled holder may have been the last row before.
                holder.binding.tvAdd.visibility = View.GONE
                lp.bottomMargin = DensityUtils.dp2px(context, 0f)
            }
            // Assigning the params back makes the view lay itself out again with the changed
            // margins.
            holder.binding.root.layoutParams = lp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding = SpSearchNullItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return PlaceholderViewHolder(binding)
        } else {
            val binding = SpTopicSearchItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return QuestionViewHolder(binding)
        }

    }

    class QuestionViewHolder(val binding: SpTopicSearchItemBinding) : RecyclerView.ViewHolder(binding.root)

    class PlaceholderViewHolder(private val binding: SpSearchNullItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onQuestionClicked(item: SearchQ, view: View) {
        /**
         * Card taps and chip taps build the ExamTopicItem the same way, from title, id, true and
         * part_type.
         */
        val item1 = ExamTopicItem(item.title, item.id, true, item.part_type)
        listener?.onExamTopicSelected(item1)
    }

    interface ExamQuestionListener {
        fun onExamTopicSelected(item: ExamTopicItem)
        fun onAddClicked()
    }

    private fun onAddClicked(view: View?) {
        listener?.onAddClicked()
    }

    /**
     * A nested, non-inner class cannot see the outer instance, so the adapter is passed in to
     * reach its listener when a chip is tapped.
     */
    class QuestionTagListener(private val item: SearchQ, private val adapter: ExamQuestionAdapter) : TagAdapter2.TagClickListener {
        override fun onTagSelected() {
            val item1 = ExamTopicItem(item.title, item.id, true, item.part_type)
            adapter.listener?.onExamTopicSelected(item1)
        }

    }
}
