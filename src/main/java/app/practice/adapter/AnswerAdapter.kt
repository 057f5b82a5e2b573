/*
 * Shows a list of answers in a RecyclerView using one of three row layouts: an empty-state row, a
 * normal answer row, or an AI answer row. At construction, an empty list gets a placeholder
 * string, and the answer-type tags are built from mineMode and stored app info. getItemViewType
 * looks only at the first element and mineMode, so every row in one adapter uses the same layout.
 * The first row draws the tag grid through populateTags. Tag clicks, delete clicks and row clicks
 * are all passed to AnswerListener, and nothing here changes the list or mineMode in response.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AiAnswerItemBinding
import app.databinding.AnswerNullItemBinding
import app.databinding.WritingAnderItemBinding
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Answer
import com.dratevex.ielts.ui.practice.entity.FglEntity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.WebUtils
import com.dratevex.ielts.weight.FixGridLayoutV2

/**
 * mineMode picks the AI row layout and also decides which tag starts selected. collectMode swaps
 * the date and delete icon for the author's name and avatar, hides the tags in the empty row and
 * changes the empty text.
 */
class AnswerAdapter(
    private val context: Context,
    list: MutableList<Any>,
    private var mineMode: Boolean,
    private val collectMode: Boolean,
    private val listener: AnswerListener
) : BaseRecyclerAdapter<Any>(context, list) {
    /**
     * Tag entries in the same order as the children added to the tag grid, so the click handler
     * can use index i in this list to reach child i of the grid.
     */
    private var fglItems: MutableList<FglEntity>? = null
    /**
     * Read once at construction; its isDev_newtb flag decides whether the AI tag is offered.
     */
    private var apeInfo: AppInfo? = null

    init {
        // The caller's list object itself receives the placeholder. This keeps list[0] present for
        // getItemViewType, and a String there selects the empty-state type 18.
        if (list.isEmpty()) list.add("null")

        apeInfo = SPUtils.getApeInfo(context)
        // fglItems is still null when init runs, so this block runs for every new adapter.
        if (fglItems == null || fglItems!!.isEmpty()) {
            fglItems = ArrayList()
            // MINE_ANSWER starts selected when mineMode is false, and AI_ANSWER starts selected
            // when mineMode is true. This matches the layout getItemViewType picks.
            fglItems!!.add(
                FglEntity(
                    context.getString(R.string.tv_mine_answer),
                    "MINE_ANSWER",
                    !mineMode
                )
            )
            // With the flag set, only MINE_ANSWER exists. If mineMode is also true, that tag is
            // unselected and no tag shows as selected.
            if (apeInfo == null || !apeInfo!!.isDev_newtb) {
                fglItems!!.add(
                    FglEntity(
                        context.getString(R.string.tv_ai_answer),
                        "AI_ANSWER",
                        mineMode
                    )
                )
            }
        }
    }

    /**
     * Populate the answer-type tags into the given FixGridLayoutV2
     */
    private fun populateTags(flContent: FixGridLayoutV2) {
        if (fglItems == null) return
        // Holders are reused, so the same grid may already hold tags from an earlier bind and is
        // cleared before it is refilled.
        if (flContent.childCount > 0) {
            flContent.removeAllViews()
        }
        for (fgl in fglItems!!) {
            // The click handler later casts each grid child to ConstraintLayout and reads its
            // first child as the TextView, so fgl_item must keep that structure.
            val viewChild = LayoutInflater.from(context).inflate(R.layout.fgl_item, null)
            val tvWord = viewChild.findViewById<TextView>(R.id.tv_word)
            tvWord.text = fgl.content
            // Clicking the tag that is already selected does nothing. Otherwise every other entry
            // is marked unselected and restyled, found by matching index between fglItems and the
            // grid children.
            tvWord.setOnClickListener(View.OnClickListener { v: View? ->
                if (fgl.selected) return@OnClickListener
                for (i in fglItems!!.indices) {
                    if (fgl.tag.equals(fglItems!![i].tag)) continue

                    fglItems!![i].selected = false
                    val child1 = flContent.getChildAt(i) as ConstraintLayout
                    val tv = child1.getChildAt(0) as TextView
                    tv.setBackgroundResource(R.drawable.bg_cccc_circle_100_null)
                    val child: ConstraintLayout = flContent.getChildAt(i) as ConstraintLayout
                    val tvTxt = child.getChildAt(0) as TextView
                    tvTxt.setTextColor(context.resources.getColor(R.color.color_9999))
                }

                // Local selection and styling are updated before the listener is told. Switching
                // the shown answers is left to the listener's owner.
                fgl.selected = true
                tvWord.setBackgroundResource(R.drawable.bg_648c_circle_100_null)
                tvWord.setTextColor(context.resources.getColor(R.color.color_527E))

                listener.onTagSelected(fgl)
            })
            // The initial styling uses the same drawable and color pairs as the click handler, so
            // a rebuilt grid matches what a click would show.
            tvWord.setBackgroundResource(if (fgl.selected) R.drawable.bg_648c_circle_100_null else R.drawable.bg_cccc_circle_100_null)
            tvWord.setTextColor(
                context.resources.getColor(
                    if (fgl.selected) R.color.color_527E  else R.color.color_9999
                )
            )
            flContent.addView(viewChild)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first element is checked, so one placeholder string makes type 18 for the whole
        // list, and every other element is expected to be an Answer.
        return if (list[0] is String) {
            18 // null answer view type
        } else if (mineMode) {
            2 // AI answer view type
        } else {
            19 // normal answer view type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 2 reuses AnswerAdapter2's AiViewHolder with the AI item binding, and all other
            // non-empty types fall through to the normal layout.
            2 -> AnswerAdapter2.AiViewHolder(
                AiAnswerItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )

            18 -> EmptyViewHolder(
                AnswerNullItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )

            else -> AnswerViewHolder(
                WritingAnderItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            // In collect mode the empty row shows no tags, only the collect-specific empty text.
            if (!collectMode) {
                populateTags(holder.binding.fglContent)
                holder.binding.tvNull.text = context.getString(R.string.tv_answer_null)
            } else {
                holder.binding.tvNull.text = context.getString(R.string.tv_collect_null)
            }
        } else if (holder is AnswerViewHolder) {
            // A non-Answer element in a normal row would fail this cast.
            val answer = list[position] as Answer

            // Collect mode specific UI changes
            if (collectMode) {
                holder.binding.tvDate.visibility = View.GONE
                holder.binding.ivUser.visibility = View.VISIBLE
                holder.binding.tvName.visibility = View.VISIBLE
                holder.binding.ivDelete.visibility = View.GONE

                // The name and avatar are set in both branches so a reused row never shows the
                // previous row's author. A missing user gets an empty name and the default avatar.
                val user = answer.user
                if (user != null) {
                    holder.binding.tvName.text = user.nickname
                    ImageManager.loadCirUrlHead(
                        context,
                        user.image,
                        holder.binding.ivUser,
                        R.mipmap.default_user_header
                    )
                } else {
                    holder.binding.tvName.text = ""
                    ImageManager.loadCirUrlHead(context, null, holder.binding.ivUser, R.mipmap.default_user_header)
                }
            } else {
                holder.binding.ivUser.visibility = View.GONE
                holder.binding.tvName.visibility = View.GONE
                holder.binding.tvDate.visibility = View.VISIBLE
                holder.binding.ivDelete.visibility = View.VISIBLE
                // created_at is in seconds and the formatter takes milliseconds, for example 60
                // becomes 60000.
                holder.binding.tvDate.text = DateUtils.timeStampToDateStr(
                    answer.created_at * 1000L,
                    DateUtils.FORMAT_LONG_YYYY_MM__DD_HH_MM
                )

                // Show tags only for the first item
                if (position == 0) {
                    // Only position 0 carries the tag grid, and every other row hides it.
                    holder.binding.fglContent.visibility = View.VISIBLE
                    populateTags(holder.binding.fglContent)
                } else {
                    holder.binding.fglContent.visibility = View.GONE
                }
            }

            // Score status
            when (answer.score_status) {
                "completed" -> {
                    // Total and max scores are passed as strings into the resource's format, for
                    // example 6.5 and 9 become "6.5" and "9".
                    val status = String.format(
                        context.getString(R.string.tv_you_have_got_score),
                        answer.total_score.toString(),
                        answer.max_score.toString()
                    )
                    holder.binding.tvScore.text = status
                }

                "failed" -> holder.binding.tvScore.text =
                    context.getString(R.string.tv_score_failed)

                "unscored" -> holder.binding.tvScore.text =
                    context.getString(R.string.tv_click_to_get_score)

                "waiting" -> holder.binding.tvScore.text =
                    context.getString(R.string.tv_scoring)
            }

            // Algo label / blog link
            if (answer.algo != null && answer.algo!!.label != null) {
                holder.binding.tvVersion.text = answer.algo!!.label
                holder.binding.tvVersion.visibility = View.VISIBLE

                // A null blog clears the click listener, so a reused row cannot open the link of
                // an earlier answer.
                if (answer.algo!!.blog != null) {
                    holder.binding.tvVersion.setOnClickListener { v: View? ->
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

            // Text content: show truncated or full with "show all" if too long
            if (!TextUtils.isEmpty(answer.text)) {
                // Texts over 150 characters keep characters 0 to 148, which is 149 of them, and
                // then get the show-all suffix appended. A text of exactly 150 is shown in full.
                if (answer.text!!.length > 150) {
                    var content = answer.text!!.substring(0, 149)
                    content += context.getString(R.string.tv_writing_show_all)
                    // highlightShowAll finds its spans by searching the content for the show-all
                    // label and the image placeholder, so the appended suffix must contain both
                    // strings.
                    highlightShowAll(content, holder.binding.tvContent)
                } else {
                    holder.binding.tvContent.text = answer.text
                }
            } else {
                holder.binding.tvContent.text = ""
            }

            // Click actions
            holder.binding.ivDelete.setOnClickListener { v: View? ->
                listener.onAnswerClicked(
                    answer
                )
            }
            holder.binding.root.setOnClickListener { v: View? ->
                listener.onCollectChanged(
                    answer,
                    false
                )
            }

            // Margin at the bottom for the last item
            val view = holder.itemView
            // Only the last row gets an 84 dp bottom margin. Other rows reset it to 0 because a
            // reused view may have been the last row earlier.
            val params = view.layoutParams as RecyclerView.LayoutParams
            if (position == list.size - 1) {
                params.bottomMargin = DensityUtils.dp2px(context, 84f)
            } else {
                params.bottomMargin = 0
            }
            view.layoutParams = params
        } else if (holder is AnswerAdapter2.AiViewHolder) {
            // Elements that are not an Answer are skipped here without binding, unlike the normal
            // row, which casts directly.
            if (list[position] !is Answer) return

            val answer = list[position] as Answer

            // Show tags only for the first item
            if (position == 0) {
                holder.binding.fglContent.visibility = View.VISIBLE
                populateTags(holder.binding.fglContent)
            } else {
                holder.binding.fglContent.visibility = View.GONE
            }

            // Every AI row shows the same fixed avatar and name, whoever wrote the answer.
            holder.binding.avatar.setImageResource(R.mipmap.ic_ai_create)
            holder.binding.aiName.text = context.getString(R.string.tv_ai_improve_answer)

            holder.binding.root.setOnClickListener { v: View? ->
                listener.onCollectChanged(
                    answer,
                    true
                )
            }

            // Score status UI
            when (answer.score_status) {
                "completed" -> {
                    // The completed state sets visibility, text, drawable, background, size and
                    // color. This fully replaces the failed or waiting style that a reused view
                    // may still have.
                    holder.binding.time.visibility = View.VISIBLE
                    holder.binding.showAll.visibility = View.VISIBLE
                    holder.binding.messageText.text = answer.text
                    holder.binding.messageText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    holder.binding.messageText.setBackgroundResource(R.drawable.bg_dee9_circle_24_527e_null)
                    holder.binding.messageText.textSize = 16f
                    holder.binding.messageText.setTextColor(context.getColor(R.color.color_3333))

                    // A null word_count is shown as 0 words.
                    val words = String.format(
                        context.getString(R.string.tv_writing_total_words),
                        if (answer.word_count != null) answer.word_count else 0
                    )
                    holder.binding.time.text = words
                }

                "failed" -> {
                    // Failed and waiting show a status message at 14sp with the word count and
                    // show-all hidden. Only failed adds the leading failure icon.
                    holder.binding.messageText.text =
                        context.getString(R.string.tv_ai_answer_improve_failed)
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
                    holder.binding.messageText.text =
                        context.getString(R.string.tv_ai_answer_improveing)
                    holder.binding.time.visibility = View.GONE
                    holder.binding.showAll.visibility = View.GONE
                    holder.binding.messageText.textSize = 14f
                    holder.binding.messageText.setTextColor(context.getColor(R.color.color_3B60))
                    holder.binding.messageText.setBackgroundResource(R.drawable.bg_dee9_circle_100)
                    holder.binding.messageText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }

            // This row's date uses a different format constant than the normal row, with the extra
            // true argument passed straight to DateUtils.
            holder.binding.date.text =
                DateUtils.timeStampToDateStr(
                    answer.created_at * 1000L,
                    DateUtils.FORMAT_C_ZN,
                    true
                )

            // Margin at the bottom for the last item
            val view = holder.binding.item
            // The cast assumes the item view's parent is a RelativeLayout. The 84 dp margin for
            // the last row follows the same rule as in the normal row.
            val params = view.layoutParams as RelativeLayout.LayoutParams
            if (position == list.size - 1) {
                params.bottomMargin = DensityUtils.dp2px(context, 84f)
            } else {
                params.bottomMargin = 0
            }
            view.layoutParams = params
        }
    }

    /**
     * Highlight the "show all" text and put the arrow image into the content
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun highlightShowAll(content: String, tvContent: TextView) {
        // Three spans style the show-all label, and a fourth replaces the image placeholder text
        // with an arrow drawable. Both positions come from indexOf, which finds the first
        // occurrence in the content.
        val text: Spannable = SpannableString(content)
        val showAllText: String = context.getString(R.string.tv_show_all)
        val startIndex = content.indexOf(showAllText)
        // The end index is exclusive. If the label is found at 160 and is 4 characters long, the
        // spans cover 160 to 163.
        val endIndex = startIndex + context.getString(R.string.tv_show_all).length

        // Set color
        text.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.color_3B60)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set relative size & style
        val sizeSpan = RelativeSizeSpan(0.875f)
        val styleSpan =
            StyleSpan(Typeface.BOLD)
        text.setSpan(
            sizeSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            styleSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Arrow image over the image placeholder text
        val drawable: Drawable =
            context.resources.getDrawable(R.drawable.ic_right_arrow_3b60)
        // ImageSpan draws the drawable within its bounds, so without this call the arrow would
        // have zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // ALIGN_BASELINE puts the arrow's bottom on the text baseline instead of the line's
        // descent.
        val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
        val showImageText = context.getString(R.string.tv_writing_show_img)
        val showImageIndex = content.indexOf(showImageText)
        text.setSpan(
            imageSpan,
            showImageIndex,
            showImageIndex + context.getString(R.string.tv_writing_show_img).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvContent.text = text
    }

    /**
     * The three callbacks come from a tag click, from the delete icon, and from a row tap, where
     * isAI tells AI rows apart from normal rows.
     */
    interface AnswerListener {
        fun onTagSelected(fgl: FglEntity)

        fun onAnswerClicked(answer: Answer)

        fun onCollectChanged(answer: Answer, isAI: Boolean)
    }

    /**
     * The holder keeps the generated binding so onBindViewHolder can reach views without
     * findViewById.
     */
    class AnswerViewHolder(binding: WritingAnderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: WritingAnderItemBinding

        init {
            this.binding = binding
        }
    }

    /**
     * The empty row's binding gives access to both the tag grid and the empty-state text.
     */
    class EmptyViewHolder(binding: AnswerNullItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: AnswerNullItemBinding

        init {
            this.binding = binding
        }
    }
}
