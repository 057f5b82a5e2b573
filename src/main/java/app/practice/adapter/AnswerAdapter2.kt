/*
 * Feeds a RecyclerView with one of four row layouts: the user's own answers, AI-produced answers,
 * saved collection entries, or a single placeholder row when there is nothing to show. The layout
 * is chosen from the aiAnswer tag and the type of the first list element. The constructor builds
 * one shared list of filter chips. populateFgl draws those chips into the first row or the
 * placeholder, and chip taps change their selection flags in place. Taps are handed to
 * AnswerActionListener instead of being handled here, and each bind rewrites visibility, text,
 * click listeners and margins because holders are reused across positions.
 */
package app.practice.adapter

import navigation.ActivityNavigator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AiAnswerItemBinding
import app.databinding.AnswerCollectItemBinding
import app.databinding.AnswerItemBinding
import app.databinding.AnswerNullItemBinding
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.AnswerCollectInfo
import com.dratevex.ielts.ui.practice.entity.FglEntity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.FixGridLayoutV2
import analytics.EventTracker

/**
 * Items are typed Any because one list may hold Answer, AnswerCollectInfo or the placeholder
 * String. collectMode switches answer rows to show the author's avatar and name in place of the
 * date, delete icon and chip row.
 */
class AnswerAdapter2(
    context: Context,
    list: MutableList<Any>,
    private val aiAnswer: String,
    private val collectMode: Boolean,
    private val listener: AnswerActionListener
) : BaseRecyclerAdapter<Any>(context, list) {

    /**
     * Chip entries shared by every bind. Chip taps change their selected flags, so the highlighted
     * chip stays highlighted when rows are rebound within this adapter instance.
     */
    private var fglEntries: MutableList<FglEntity>? = null
    /**
     * Read once at construction. When its isDev_newtb flag is true, the AI chip is left out and
     * the AI-improvement badge on answer rows stays hidden.
     */
    private var appInfo: AppInfo? = null

    init {
        // Adding a String makes getItemViewType return 3 for the whole list. An empty result
        // therefore still renders one placeholder row carrying the chip row and an empty-state
        // message.
        if (list.isEmpty()) {
            list.add("null") // NULL VIEW
        }
        appInfo = SPUtils.getApeInfo(context)
        if (fglEntries == null || fglEntries!!.isEmpty()) {
            fglEntries = mutableListOf()
            // Chips are added in display order, and each one starts selected only when its tag
            // equals aiAnswer. For example, aiAnswer "user_ai" with isDev_newtb false gives three
            // chips with the middle one highlighted. With isDev_newtb true only two chips remain
            // and none is highlighted.
            fglEntries!!.add(
                FglEntity(
                    context.getString(R.string.tv_mine_answer),
                    "user",
                    "user" == aiAnswer
                )
            )
            // The AI chip is added when appInfo is null or its isDev_newtb flag is false.
            if (!(appInfo != null && appInfo!!.isDev_newtb)) {
                fglEntries!!.add(
                    FglEntity(
                        context.getString(R.string.tv_ai_answer),
                        "user_ai",
                        "user_ai" == aiAnswer
                    )
                )
            }
            fglEntries!!.add(
                FglEntity(
                    context.getString(R.string.tv_my_answer_collect),
                    "answer_collect",
                    "answer_collect" == aiAnswer
                )
            )
        }
    }

    /**
     * Rebuilds the chip views for one grid, styles each from its stored flag, and wires taps that
     * move the highlight and notify the listener.
     */
    private fun populateFgl(fglLayout: FixGridLayoutV2) {
        if (fglEntries == null) return
        // Clearing first stops a rebind of the same holder from stacking a second set of chips
        // onto the grid.
        if (fglLayout.childCount > 0) {
            fglLayout.removeAllViews()
        }
        fglEntries?.forEach { fgl ->
            val view = LayoutInflater.from(context).inflate(R.layout.fgl_item, null)
            val tvFgl = view.findViewById<TextView>(R.id.tv_word)
            tvFgl.text = fgl.content
            tvFgl.setOnClickListener {
                // A tap on the chip that is already highlighted is ignored, so onFglSelected fires
                // only when the choice actually changes.
                if (fgl.selected) return@setOnClickListener
                // Other chips are restyled by index. This relies on the grid's children being in
                // fglEntries order and on each fgl_item having a ConstraintLayout root whose first
                // child is the TextView. A different layout would make these casts throw
                // ClassCastException.
                for (i in 0 until fglEntries!!.size) {
                    if (!fgl.tag.equals(fglEntries!![i])) {
                        fglEntries!![i].selected = false
                        (((fglLayout.getChildAt(i) as ConstraintLayout).getChildAt(0) as TextView)).setBackgroundResource(
                            R.drawable.bg_cccc_circle_100_null
                        )
                        ((fglLayout.getChildAt(i) as ConstraintLayout).getChildAt(0) as TextView).setTextColor(
                            context.resources.getColor(R.color.color_9999)
                        )
                    }
                }
                // The tapped entry is marked and styled after the loop, so it ends as the
                // highlighted chip before the listener is told.
                fgl.selected = true
                tvFgl.setBackgroundResource(R.drawable.bg_648c_circle_100_null)
                tvFgl.setTextColor(context.resources.getColor(R.color.color_527E))
                listener.onFglSelected(fgl)
            }
            // The starting style mirrors the stored flag. This is how a selection made earlier
            // reappears after the chips are rebuilt on a later bind.
            tvFgl.setBackgroundResource(
                if (fgl.selected)
                    R.drawable.bg_648c_circle_100_null
                else R.drawable.bg_cccc_circle_100_null
            )
            tvFgl.setTextColor(
                context.resources.getColor(if (fgl.selected) R.color.color_527E else R.color.color_9999)
            )
            fglLayout.addView(view)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The type depends only on the first element and aiAnswer, not on position, so every row in
     * one list gets the same layout. "all" shares type 1 with "user", and any other value,
     * "answer_collect" included, yields type 4.
     */
    override fun getItemViewType(position: Int): Int {
        if (list[0] is String) {
            return 3
        }
        return if ("user_ai" == aiAnswer) {
            2 // AI回答
        } else if ("user" == aiAnswer || "all" == aiAnswer) {
            1 // 回答
        } else {
            4 // 我的收藏
        }
    }

    /**
     * Type 3, and any type not matched below, falls through to the placeholder holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                AnswerViewHolder(
                    AnswerItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            2 -> {
                AiViewHolder(
                    AiAnswerItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            4 -> {
                CollectViewHolder(
                    AnswerCollectItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            else -> {
                EmptyViewHolder(
                    AnswerNullItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }
        }
    }

    /**
     * Each branch binds only when the element has the class its holder expects. Otherwise the
     * reused views keep whatever they showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AnswerViewHolder) {
            if (list[position] is Answer) {
                val answer = list[position] as Answer
                // Collect mode shows the author and the top share icon and hides the date, bottom
                // share icon and delete icon. The other mode does the reverse and also shows the
                // chip row on the first row.
                if (collectMode) {
                    holder.binding.ivUserHead.visibility = View.VISIBLE
                    holder.binding.tvUserName.visibility = View.VISIBLE
                    holder.binding.ivShareTop.visibility = View.VISIBLE
                    holder.binding.ivShareBottom.visibility = View.GONE
                    holder.binding.tvDate.visibility = View.GONE
                    holder.binding.ivDelete.visibility = View.GONE
                    // Without a user, the avatar loads with a null URL so the default header image
                    // is used, the name is cleared and the VIP badge is hidden.
                    answer.user?.let {
                        ImageManager.loadCirUrlHead(
                            context,
                            it.image,
                            holder.binding.ivUserHead,
                            R.mipmap.default_user_header
                        )
                        holder.binding.tvUserName.text = it.nickname
                        if (answer.is_vip == true) {
                            holder.binding.ivVip.visibility = View.VISIBLE
                            // The VIP badge only appears for VIP answers, and tapping it opens the
                            // VIP page.
                            holder.binding.ivVip.setOnClickListener {
                                ActivityNavigator.openVipPage(context)
                            }
                        } else {
                            holder.binding.ivVip.visibility = View.GONE
                        }
                    } ?: run {
                        ImageManager.loadCirUrlHead(context, null, holder.binding.ivUserHead, R.mipmap.default_user_header)
                        holder.binding.tvUserName.text = ""
                        holder.binding.ivVip.visibility = View.GONE
                    }
                    holder.binding.tvDate.visibility = View.GONE
                } else {
                    holder.binding.ivVip.visibility = View.GONE
                    holder.binding.ivUserHead.visibility = View.GONE
                    holder.binding.tvUserName.visibility = View.GONE
                    holder.binding.tvDate.visibility = View.VISIBLE
                    holder.binding.tvDate.visibility = View.VISIBLE
                    holder.binding.ivShareTop.visibility = View.GONE
                    holder.binding.ivShareBottom.visibility = View.VISIBLE
                    holder.binding.ivDelete.visibility = View.VISIBLE
                    // created_at holds seconds and the formatter takes milliseconds, so the value
                    // is multiplied by 1000. For example, 1700000000 becomes 1700000000000.
                    holder.binding.tvDate.text = DateUtils.timeStampToDateStr(
                        answer.created_at * (1).toLong() * (1000).toLong(),
                        DateUtils.FORMAT_C_ZN,
                        true
                    )
                    // Only the first row carries the chip row, so the chips scroll away with the
                    // list instead of staying pinned.
                    if (position == 0) {
                        holder.binding.fglContent.visibility = View.VISIBLE
                        populateFgl(holder.binding.fglContent)
                    } else {
                        holder.binding.fglContent.visibility = View.GONE
                    }
                }

                // When timetaken is null the text is cleared, so a recycled view does not keep
                // an earlier row's time.
                if (answer.timetaken != null) {
                    holder.binding.tvTime.text = answer.timetaken.toString() + "s"
                } else {
                    holder.binding.tvTime.text = ""
                }
                // The badge is hidden up front, so it only shows when the tag scan below finds a
                // match.
                holder.binding.ivAiImprove.visibility = View.GONE

                // AI校正标识
                if (appInfo != null && appInfo!!.isDev_newtb) {
                    holder.binding.ivAiImprove.visibility = View.GONE
                } else {
                    // The first tag whose key is "improved" or "optimized" makes the badge visible
                    // and ends the scan. Tags with other keys leave it hidden.
                    if (answer.tags != null && answer.tags!!.isNotEmpty()) {
                        for (tag in answer.tags!!) {
                            if (tag.key == "improved" || tag.key == "optimized") {
                                holder.binding.ivAiImprove.visibility = View.VISIBLE
                                break
                            }
                        }
                    } else {
                        holder.binding.ivAiImprove.visibility = View.GONE
                    }
                }

                // The score line is picked from score_status. For "completed", total_score and
                // max_score are each turned into text with toString before they fill the two
                // placeholders of the format string.
                when (answer.score_status) {
                    "completed" -> {
                        holder.binding.tvScore.text =
                            String.format(
                                context.getString(R.string.tv_you_have_got_score),
                                answer.total_score.toString(),
                                answer.max_score.toString()
                            )
                    }

                    "failed" -> {
                        holder.binding.tvScore.text =
                            context.getString(R.string.tv_score_failed)
                    }

                    "unscored" -> {
                        holder.binding.tvScore.text =
                            context.getString(R.string.tv_click_to_get_score)
                    }

                    "waiting" -> {
                        // A waiting answer that already has a positive total_score shows that
                        // score. A zero or null score shows the scoring-in-progress text.
                        if (answer.total_score != null && answer.total_score!! > 0) {
                            holder.binding.tvScore.text =
                                String.format(
                                    context.getString(R.string.tv_you_have_got_score),
                                    answer.total_score.toString(),
                                    answer.max_score.toString()
                                )
                        } else {
                            holder.binding.tvScore.text =
                                context.getString(R.string.tv_scoring)
                        }
                    }
                }
                // The algorithm label is shown only when present. Its tap opens the blog link in
                // the system browser when one exists. Otherwise the listener is cleared so a
                // reused row cannot open an earlier row's link.
                if (answer.algo?.label != null) {
                    holder.binding.tvVersion.text = answer.algo!!.label
                    holder.binding.tvVersion.visibility = View.VISIBLE
                    if (answer.algo?.blog != null) {
                        holder.binding.tvVersion.setOnClickListener {
                            WebUtils.openSystemWeb(
                                context,
                                answer.algo!!.blog
                            )
                        }
                    } else {
                        holder.binding.tvVersion.setOnClickListener(null)
                    }
                } else {
                    holder.binding.tvVersion.visibility = View.GONE
                }
                // Both share icons lead to the same detail callback. collectMode decides which of
                // the two is visible.
                holder.binding.ivShareTop.setOnClickListener {
                    listener.onAnswerDetail(
                        answer
                    )
                }
                holder.binding.ivShareBottom.setOnClickListener {
                    listener.onAnswerDetail(
                        answer
                    )
                }
                // The delete icon reports the answer through onItemClick.
                holder.binding.ivDelete.setOnClickListener {
                    listener.onItemClick(
                        answer
                    )
                }
                // Tapping the row calls onAiAction for the answer. In collect mode an analytics
                // event is recorded first.
                holder.binding.root.setOnClickListener {
                    if (collectMode) {
                        EventTracker.trackEvent(context, "1001013")
                    }
                    listener.onAiAction(answer)
                }
                // The last row gets an 84dp bottom margin and every other row gets 0. The margin
                // is reset on every bind because reused holders keep their layout params. The cast
                // requires clItem to sit inside a RelativeLayout.
                val params = holder.binding
                    .clItem.layoutParams as RelativeLayout.LayoutParams
                if (position == list.size - 1) {
                    params.bottomMargin = DensityUtils.dp2px(context, 84.0f)
                } else {
                    params.bottomMargin = 0
                }
                holder.binding.clItem.layoutParams = params
            }
        } else if (holder is AiViewHolder) {
            if (list[position] is Answer) {
                val answer = list[position] as Answer
                if (position == 0) {
                    holder.binding.fglContent.visibility = View.VISIBLE
                    populateFgl(holder.binding.fglContent)
                } else {
                    holder.binding.fglContent.visibility = View.GONE
                }
                // A null or unrecognised category leaves the avatar and name from a recycled view,
                // and no click handler.
                holder.binding.root.setOnClickListener(null)
                // Each known category sets its own icon and title and makes a tap on the row call
                // onAiAction. The handler was cleared just above, so other categories get no tap
                // action.
                answer.category?.let {
                    when (it) {
                        "generated" -> {
                            holder.binding.avatar.setImageResource(R.mipmap.ic_ai_improve)
                            holder.binding.aiName.text =
                                context.getString(R.string.tv_ai_create_answer_title)
                            holder.binding.root.setOnClickListener {
                                listener.onAiAction(answer)
                            }
                        }

                        "improved" -> {
                            holder.binding.avatar.setImageResource(R.mipmap.ic_ai_create)
                            holder.binding.aiName.text =
                                context.getString(R.string.tv_ai_improve_answer)
                            holder.binding.root.setOnClickListener {
                                listener.onAiAction(answer)
                            }
                        }

                        "expanded" -> {
                            holder.binding.avatar.setImageResource(R.mipmap.ic_ai_create)
                            holder.binding.aiName.text =
                                context.getString(R.string.tv_answer_extension)
                            holder.binding.root.setOnClickListener {
                                listener.onAiAction(answer)
                            }
                        }

                        "optimized" -> {
                            holder.binding.avatar.setImageResource(R.mipmap.ic_ai_create)
                            holder.binding.aiName.text =
                                context.getString(R.string.tv_answer_expression)
                            holder.binding.root.setOnClickListener {
                                listener.onAiAction(answer)
                            }
                        }
                    }
                }
                // "completed" shows the full answer text in a larger bubble, with the time and
                // show-all views visible. "failed" and "waiting" show a smaller status message
                // worded by category, and "failed" adds a leading error icon.
                when (answer.score_status) {
                    "completed" -> {
                        holder.binding.time.visibility = View.VISIBLE
                        holder.binding.showAll.visibility = View.VISIBLE
                        holder.binding.messageText.setText(answer.text)
                        holder.binding.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        holder.binding.messageText.setBackgroundResource(R.drawable.bg_dee9_circle_24_527e_null)
                        holder.binding.messageText.textSize = 16f
                        holder.binding.messageText.setTextColor(context.getColor(R.color.color_3333))
                        // 设置使用时间
                        if (answer.timetaken != null) {
                            // timetaken holds seconds, and multiplying by 1000L gives milliseconds
                            // for the formatter. For example, 90 becomes 90000.
                            holder.binding.time.text = String.format(
                                context.getString(R.string.tv_use_times_about),
                                DateUtils.timeStampToDateStr(
                                    answer.timetaken!!.toInt() * 1000L,
                                    DateUtils.FORMAT_MM_SS,
                                    true
                                )
                            )
                        }
                    }

                    "failed" -> {
                        answer.category?.let {
                            when (it) {
                                "generated" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_ai_answer_create_failed)
                                }

                                "improved" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_ai_answer_improve_failed)
                                }

                                "expanded" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_answer_expand_failed)
                                }

                                "optimized" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_answer_optimized_failed)
                                }
                            }
                        }
                        // Time and show-all are hidden because a failed answer has no full text or
                        // duration to show.
                        holder.binding.time.visibility = View.GONE
                        holder.binding.showAll.visibility = View.GONE
                        holder.binding.messageText.textSize = 14f
                        holder.binding.messageText.setTextColor(context.getColor(R.color.color_3B60))
                        holder.binding.messageText.setBackgroundResource(R.drawable.bg_dee9_circle_100)
                        holder.binding.messageText.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_score_failed,
                            0,
                            0,
                            0
                        )
                    }

                    "waiting" -> {
                        answer.category?.let {
                            when (it) {
                                "generated" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_ai_answer_creating)
                                }

                                "improved" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_ai_answer_improveing)
                                }

                                "expanded" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_answer_expanding)
                                }

                                "optimized" -> {
                                    holder.binding.messageText.text =
                                        context.getString(R.string.tv_answer_optimizeding)
                                }
                            }
                        }
                        // Same compact status styling as the failed case, but without the error
                        // icon, which is cleared explicitly so a reused view does not keep it.
                        holder.binding.time.visibility = View.GONE
                        holder.binding.showAll.visibility = View.GONE
                        holder.binding.messageText.textSize = 14f
                        holder.binding.messageText.setTextColor(context.getColor(R.color.color_3B60))
                        holder.binding.messageText.setBackgroundResource(R.drawable.bg_dee9_circle_100)
                        holder.binding.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
                // The date is converted from seconds to milliseconds, the same as on user answer
                // rows.
                holder.binding.date.text = DateUtils.timeStampToDateStr(
                    answer.created_at * (1).toLong() * (1000).toLong(),
                    DateUtils.FORMAT_C_ZN,
                    true
                )
                // Same last-row margin rule as answer rows, applied to the item container, which
                // must also sit in a RelativeLayout.
                val relativeLayoutParams = holder.binding.item.layoutParams as RelativeLayout.LayoutParams
                if (position == list.size - 1) {
                    relativeLayoutParams.bottomMargin = DensityUtils.dp2px(context, 84.0f)
                } else {
                    relativeLayoutParams.bottomMargin = 0
                }
                holder.binding.item.layoutParams = relativeLayoutParams
            }
        } else if (holder is CollectViewHolder) {
            if (list[position] is AnswerCollectInfo) {
                // Collect rows also carry the chip row on the first position only.
                if (position == 0) {
                    holder.binding.fglContent.visibility = View.VISIBLE
                    populateFgl(holder.binding.fglContent)
                } else {
                    holder.binding.fglContent.visibility = View.GONE
                }
                val answer = list[position] as AnswerCollectInfo
                holder.binding.contentText.text = answer.content
                // collection_time is converted from seconds to milliseconds, the same as
                // created_at.
                holder.binding.dateText.text = DateUtils.timeStampToDateStr(
                    answer.collection_time * (1).toLong() * (1000).toLong(),
                    DateUtils.FORMAT_C_ZN,
                    true
                )
                // Deletion passes only the collection id, not the whole entry.
                holder.binding.deleteText.setOnClickListener {
                    listener.onCollectionDelete(
                        answer.speaking_answer_collection_id
                    )
                }
                val relativeLayoutParams = holder.binding
                    .itemLayout.layoutParams as RelativeLayout.LayoutParams
                if (position == list.size - 1) {
                    relativeLayoutParams.bottomMargin =
                        DensityUtils.dp2px(context, 84.0f)
                } else {
                    relativeLayoutParams.bottomMargin = 0
                }
                holder.binding.itemLayout.layoutParams = relativeLayoutParams
            }
        } else if (holder is EmptyViewHolder) {
            // Outside collect mode the chip row is drawn, so the user can switch filters from an
            // empty page. The message names empty saved answers when aiAnswer is "answer_collect"
            // and empty answers otherwise.
            if (!collectMode) {
                populateFgl(holder.binding.fglContent)
                if ("answer_collect" == aiAnswer) {
                    holder.binding.tvNull.text =
                        context.getString(R.string.tv_answer_collect_null)
                } else {
                    holder.binding.tvNull.text = context.getString(R.string.tv_answer_null)
                }
            } else {
                // Collect mode uses its own empty message and draws no chips.
                holder.binding.tvNull.text = context.getString(R.string.tv_collect_null)
            }
        }
    }

    /**
     * Each holder only keeps its view binding. All binding logic lives in onBindViewHolder.
     */
    class AnswerViewHolder(val binding: AnswerItemBinding) : RecyclerView.ViewHolder(binding.root)
    class AiViewHolder(val binding: AiAnswerItemBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyViewHolder(val binding: AnswerNullItemBinding) : RecyclerView.ViewHolder(binding.root)
    class CollectViewHolder(val binding: AnswerCollectItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks the host implements. The adapter calls them only from click handlers and keeps no
     * result from them.
     */
    interface AnswerActionListener {
        /**
         * Fired by the delete icon on user answer rows.
         */
        fun onItemClick(answer: Answer)
        /**
         * Fired after a different chip is tapped. The entry passed in is already marked selected.
         */
        fun onFglSelected(fglEntity: FglEntity)
        /**
         * Fired by a tap on a user answer row, or on an AI answer row whose category is
         * recognised.
         */
        fun onAiAction(answer: Answer)
        /**
         * Fired by the delete text on a saved-collection row, with that row's collection id.
         */
        fun onCollectionDelete(collectionId: Int)
        /**
         * Fired by either share icon on a user answer row.
         */
        fun onAnswerDetail(answer: Answer)
    }
}
