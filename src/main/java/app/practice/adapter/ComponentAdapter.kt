/*
 * A RecyclerView adapter that shows one score row per Component: a progress bar and a "score/max"
 * text, a label picked from the component's key, and a tap that opens a web page for that key.
 * variant is fixed for the adapter's lifetime and is read in three places: init uses it to choose
 * the default keys when the list is empty, binding uses it to widen the name column when it is
 * non-zero, and the "lr", "ga" and "cc" branches use it to choose which page to open. Tapping a
 * row first closes a popup on the host activity, when the context is one of two known activity
 * types, and then opens the page.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AnswerScoreItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Component
import com.dratevex.ielts.ui.practice.view.activity.AnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.WritingAnswerScoredActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.WebUtils

// 评分项列表的 RecyclerView 适配器
class ComponentAdapter(context: Context, list: ArrayList<Component>, private val variant: Int = 0) :
    BaseRecyclerAdapter<Component>(context, list) {

    /**
     * This runs once, at construction, and adds items to the caller's list. Each default has max 9
     * and score 0, so an empty list becomes four rows that read "0/9". A variant other than 0, 1
     * or 2 adds nothing and leaves the list empty.
     */
    init {
        // 列表为空时，按类型填充默认的评分项
        if (list.isEmpty()) {
            // Only variant 0 contains "pr" and "fc". Variants 1 and 2 differ only in their first
            // key, "ta" for 1 and "tr" for 2.
            when (variant) {
                0 -> {
                    list.add(Component("pr", 9f, 0f))
                    list.add(Component("fc", 9f, 0f))
                    list.add(Component("lr", 9f, 0f))
                    list.add(Component("ga", 9f, 0f))
                }

                1 -> {
                    list.add(Component("ta", 9f, 0f))
                    list.add(Component("cc", 9f, 0f))
                    list.add(Component("lr", 9f, 0f))
                    list.add(Component("ga", 9f, 0f))
                }

                2 -> {
                    list.add(Component("tr", 9f, 0f))
                    list.add(Component("cc", 9f, 0f))
                    list.add(Component("lr", 9f, 0f))
                    list.add(Component("ga", 9f, 0f))
                }
            }
        }
    }

    /**
     * The holder keeps the generated binding, so onBindViewHolder can reach the row's views
     * directly.
     */
    class ViewHolder(val binding: AnswerScoreItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * There is a single view type, so every row is inflated from the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches rows itself. The parent is passed
        // only so the root gets the right layout params.
        val binding = AnswerScoreItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is ViewHolder) {
            val component = list[position]

            // 设置进度条的进度
            holder.binding.scoreBar.progress = component.score.toInt()
            // Both values are truncated by toInt. For example, a score of 6.5 out of 9 shows
            // progress 6 and the text "6/9".
            holder.binding.scoreBar.max = component.max.toInt()

            // 设置分数文本
            holder.binding.percentText.text = "${component.score.toInt()}/${component.max.toInt()}"

            // Non-zero variants fix the name column at 88dp, converted to pixels. The params are
            // assigned back to the view so the new width is applied. Because variant never changes
            // for this adapter, every recycled row gets the same width.
            if (variant != 0) {
                val constraintLayoutParams =
                    holder.binding.nameText.layoutParams as ConstraintLayout.LayoutParams
                constraintLayoutParams.width = DensityUtils.dp2px(context, 88f)
                holder.binding.nameText.layoutParams = constraintLayoutParams
            }

            // 设置名称文本
            val componentLink: String = when (component.key) {
                "tr" -> {
                    // Each branch sets the label as a side effect. Its last expression is the
                    // address that becomes componentLink.
                    holder.binding.nameText.text = "TR 任务回应"
                    "https://www.study.example/blogs/task2_task_response"
                }
                "ta" -> {
                    holder.binding.nameText.text = "TA 任务完成"
                    "https://www.study.example/blogs/task1_task_achievement"
                }
                "pr" -> {
                    holder.binding.nameText.text = "PR 发音"
                    "https://www.study.example/blogs/pronunciation"
                }

                "lr" -> {
                    holder.binding.nameText.text = "LR 词汇"
                    // The same "lr" key opens a different page depending on variant; "ga" and "cc"
                    // below do the same.
                    when (variant) {
                        0 -> "https://www.study.example/blogs/lexical_resource"
                        1 -> "https://www.study.example/blogs/task1_lexical_resource"
                        2 -> "https://www.study.example/blogs/task2_lexical_resource"
                        else -> "https://www.study.example/blogs/pronunciation"
                    }
                }

                "ga" -> {
                    holder.binding.nameText.text = "GA 语法"
                    when (variant) {
                        0 -> "https://www.study.example/blogs/grammar_range_accuracy"
                        1 -> "https://www.study.example/blogs/task1_grammar_range_accuracy"
                        2 -> "https://www.study.example/blogs/task2_grammar_range_accuracy"
                        else -> "https://www.study.example/blogs/pronunciation"
                    }
                }

                "fc" -> {
                    holder.binding.nameText.text = "FC 流畅度"
                    "https://www.study.example/blogs/fluency_coherence"
                }

                "cc" -> {
                    holder.binding.nameText.text = "CC 连贯衔接"
                    when (variant) {
                        0 -> "https://www.study.example/blogs/pronunciation"
                        1 -> "https://www.study.example/blogs/task1_coherence_cohesion"
                        2 -> "https://www.study.example/blogs/task2_coherence_cohesion"
                        else -> "https://www.study.example/blogs/pronunciation"
                    }
                }

                else -> {
                    "https://www.study.example/blogs/pronunciation"
                }
            }

            // The listener is replaced on every bind, so it captures this row's componentLink and
            // not one left over from a recycled row.
            holder.binding.root.setOnClickListener {
                // A context that is neither activity type skips the popup step and goes straight
                // to opening the page.
                if (context is AnswerDetailActivity) {
                    (context as AnswerDetailActivity).dismissPop()
                } else if (context is WritingAnswerScoredActivity) {
                    (context as WritingAnswerScoredActivity).dismissPopups()
                }
                WebUtils.openSystemWeb(context, componentLink)
            }
        }
    }
}
