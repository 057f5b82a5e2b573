/*
 * Renders a chat between the user and an AI character, choosing one of two row layouts by each
 * message's owner. Both bind paths read state straight off the AIMessage objects in the shared
 * list. Click handlers change those objects (playing, blur, fold, score_status) and then call
 * notifyItemChanged with the "play" payload, which rebinds the row without reloading the avatar.
 * Playback, retries, rescoring and reports go to the AIMessageListener given at construction, and
 * word lookups go to AIChatActivity. bindPronunciation redraws a user message with a completed
 * score as colored, clickable words.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import app.databinding.AiMessageItemBinding
import app.databinding.MyMessageItemBinding
import app.teltevel.WordCheckListener
import app.teltevel.WordHighlighter
import com.dratevex.apebase.util.NumberUtilsV2
import eightbitlab.com.blurview.RenderScriptBlur
import com.dratevex.apebase.util.ToastUtils
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.aichat.entity.AIMessage
import com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.DetailP
import com.dratevex.ielts.ui.practice.entity.Pronunciation
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.TextViewUtils

/**
 * Items live in the base class's list: appendMessages prepends to it and addMessage appends to it.
 * Click handlers change items in place and then rebind by position, so a toggle shows only while
 * that same AIMessage instance stays in the list at that position.
 */
class AIMessageAdapter : BaseRecyclerAdapter<AIMessage> {

    /**
     * Callbacks the host implements. The adapter itself only flips flags on the item and refreshes
     * rows, and hands every real action to these methods.
     */
    interface AIMessageListener {
        fun onRetryUpload(message: AIMessage)
        fun onRetryScore(message: AIMessage)
        fun onRescore(message: AIMessage)
        /**
         * state is the item's playing flag after the toggle, so true means start and false means
         * stop. AI rows pass reply_id and no uuid. A pending user row passes uuid and no reply_id,
         * and a sent user row passes neither.
         */
        fun playAudio(id: Long? = null, url: String?, state: Boolean?, uuid: String? = null, replyId: Long? = null)
        /**
         * Used for streamed AI replies that have no audio_url to hand over. It carries the toggled
         * playing flag and the reply id.
         */
        fun onPlayStateChanged(playing: Boolean?, replyId: Long?)
        fun onResend(message: AIMessage)
        /**
         * Called by PronunciationSpan when a scored word is tapped. It receives that word's
         * detail, the pronunciation's comments and color table, and the message's audio_url as
         * source.
         */
        fun onWordClick(
            detail: DetailP,
            comments: HashMap<String, String>?,
            colors: HashMap<String, String>,
            source: String?
        )

        /**
         * objectId is the stringified object_id. type is "TalkMessage" for an AI reply and
         * "TalkMessageScore" for a user message's improved text.
         */
        fun onObjectClick(objectId: String, text: String, type: String)
    }

    /**
     * Row for messages whose owner is exactly "user", created for view type 16.
     */
    class UserViewHolder(val binding: MyMessageItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Row for every other owner, created for any view type other than 16.
     */
    class AiViewHolder(val binding: AiMessageItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val context: Context

    val listener: AIMessageListener

    /**
     * Set once in the constructor from the matching character's avatar_url. It stays null when the
     * app info, its character list or a matching entry is missing.
     */
    private var avatarUrl: String? = null
    private var characterId: String? = null
    /**
     * Read when the adapter is built. The shown code uses it only in the constructor to find the
     * avatar.
     */
    private var appInfo = SPUtils.getApeInfo(Utils.context)

    constructor(
        context: Context,
        list: ArrayList<AIMessage>,
        characterId: String?,
        listener: AIMessageListener
    ) : super(context, list) {
        this.context = context
        this.characterId = characterId
        this.listener = listener
        // The character's nameid is matched against characterId, or against ApeApplication.pushKey
        // when characterId is null or empty. find returns the first match, so with duplicate
        // nameids the earliest entry's avatar is used.
        appInfo?.run {
            if (ai_characters != null) {
                val characterName = if (TextUtils.isEmpty(characterId)) ApeApplication.pushKey else characterId
                val aiCharacter = ai_characters.find { characterName == it.nameid }
                if (aiCharacter != null) {
                    this@AIMessageAdapter.avatarUrl = aiCharacter.avatar_url
                }
            }
        }
    }


    /**
     * Inserts older messages at the head and keeps newList's order. Every existing position shifts
     * by newList.size, so the whole data set is refreshed instead of a range. list!! throws if the
     * base list is null.
     */
    fun appendMessages(newList: ArrayList<AIMessage>) {
        list!!.addAll(0,newList)
        notifyDataSetChanged()
    }

    /**
     * 16 marks a user row and 17 an AI row. The owner must equal "user" exactly, so any other
     * owner, including null, gets the AI layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if ("user" == list!!.get(position).owner) 16 else 17
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload list leads to a rebind of the whole row minus the avatar load. The
        // payload's contents are never inspected, so a payload other than "play" behaves the same
        // way.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = list[position]
            bindMessage(holder, item,position,false)
        }
    }


    /**
     * The layouts are inflated from the adapter's context. attachToRoot is false because
     * RecyclerView attaches its rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 16) {
            return UserViewHolder(
                MyMessageItemBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )
        } else {
            return AiViewHolder(
                AiMessageItemBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )
        }
    }

    /**
     * Appends without any notify call, so the caller must notify before the row appears. When the
     * list is null, nothing happens.
     */
    fun addMessage(msg: AIMessage) {
        list?.add(msg)
    }


    /**
     * Full bind, which unlike a payload bind also loads the AI avatar.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = list[position]
        bindMessage(holder, item,position)
    }

    // loadAvatar is false for partial ("play" payload) updates
    private fun bindMessage(holder: RecyclerView.ViewHolder, item: AIMessage, position: Int,loadAvatar: Boolean = true) {
        // Each branch sets every view's visibility and listener explicitly, because a recycled
        // holder keeps whatever the previous item left. A branch that skipped a view would show
        // another message's state.
        if (holder is AiViewHolder) {
            holder.binding.run {
                // The new-message divider never shows on position 0, even when that item has
                // showNewMsg set.
                if (item.showNewMsg && position != 0) {
                    divideLayout.visibility = View.VISIBLE
                } else {
                    divideLayout.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(item.showTime)) {
                    timeText.visibility = View.VISIBLE
                    timeText.text = item.showTime
                } else {
                    timeText.visibility = View.GONE
                }
                // Skipped on payload rebinds, so play, blur and reveal toggles do not reload the
                // avatar image.
                if (loadAvatar) {
                    ImageManager.loadImageDetail(context, avatarUrl, headImage, R.mipmap.ai_default_head)
                }
                // A failed AI reply hides the content and blur and shows only the failed text,
                // which asks the listener to resend this item. The rest of the content setup is
                // skipped for it.
                if ("MSG_CREATE_FAILED" == item.createStatus) {
                    blurView.visibility = View.GONE
                    contentLayout.visibility = View.GONE
                    failedText.visibility = View.VISIBLE
                    failedText.setOnClickListener {
                        listener.onResend(item)
                    }
                } else {
                    item.run {
                        // The comparison with true also treats a null finished as not finished.
                        if (finished == true) {
                            divideEndLayout.visibility = View.VISIBLE
                        } else {
                            divideEndLayout.visibility = View.GONE
                        }
                    }
                    contentLayout.visibility = View.VISIBLE
                    failedText.visibility = View.GONE
                    // An empty message in MSG_CREATING shows the typing animation. Any other empty
                    // message shows a blank bubble with the animation stopped and reset to frame
                    // zero.
                    if (TextUtils.isEmpty(item.text)) {
                        messageText.text = ""
                        if ("MSG_CREATING" == item.createStatus) {
                            loadingAnimation.setVisibility(View.VISIBLE)
                            loadingAnimation.playAnimation()
                        } else {
                            loadingAnimation.setProgress(0f)
                            loadingAnimation.cancelAnimation()
                            loadingAnimation.setVisibility(View.GONE)
                        }
                    } else {
                        loadingAnimation.setProgress(0f)
                        loadingAnimation.cancelAnimation()
                        loadingAnimation.setVisibility(View.GONE)
                        item.run {
                            // The highlight key is "AI_CHAT_MSG" plus the id; for example, id 42
                            // gives "AI_CHAT_MSG42". A tapped word opens the word check only when
                            // the adapter's context is an AIChatActivity, and otherwise does
                            // nothing here.
                            WordHighlighter.highlightWords(
                                context,
                                messageText,
                                text,
                                "AI_CHAT_MSG" + item.id,
                                object : WordCheckListener {
                                    override fun onWordSelected(
                                        word: String,
                                        sentence: String?,
                                        isEndChat: Boolean
                                    ) {
                                        if (context is AIChatActivity) {
                                            (context as AIChatActivity).showWordCheck(
                                                word,
                                                sentence
                                            )
                                        }
                                    }
                                })
                        }
                    }
                    // There are three cases. An audio_url plays through playAudio. A streamed
                    // reply (steamPlay) without a url reports through onPlayStateChanged. Anything
                    // else hides and resets the play controls.
                    if (!TextUtils.isEmpty(item.audio_url)) {
                        playText.setVisibility(View.VISIBLE)
                        playAnimation.setVisibility(View.VISIBLE)
                        adView.setVisibility(View.VISIBLE)
                        if (item.playing) {
                            playAnimation.playAnimation()
                        } else {
                            playAnimation.setProgress(0f)
                            playAnimation.cancelAnimation()
                        }
                        // Keeps one row playing at a time. The first playing item is stopped when
                        // its reply_id is set and differs from this item's, or else when its id
                        // differs. It stays playing only when it is this same message, so the
                        // toggle below then turns it off.
                        playText.setOnClickListener {
                            //取消上一个播放动画
                            val preItem = list!!.find { it.playing }
                            if (preItem != null) {
                                if(preItem.reply_id!=null && preItem.reply_id != item.reply_id){
                                    preItem.playing = false
                                }else if(preItem.id!=item.id) {
                                    preItem.playing = false
                                }
                            }
                            // Rebinds the previously playing row with the "play" payload so its
                            // animation reflects the change.
                            notifyItemChanged(list!!.indexOf(preItem), "play")
                            item.run {
                                // Flips this item's flag and passes the new value on. A second tap
                                // on the same row therefore sends false and stops it.
                                playing = !playing
                                notifyItemChanged(position, "play")
                                listener.playAudio(id,audio_url, playing, null, reply_id)
                            }
                        }
                    } else if (item.steamPlay) {
                        playText.setVisibility(View.VISIBLE)
                        playAnimation.setVisibility(View.VISIBLE)
                        adView.setVisibility(View.VISIBLE)
                        if (item.playing) {
                            playAnimation.playAnimation()
                        } else {
                            playAnimation.setProgress(0f)
                            playAnimation.cancelAnimation()
                        }
                        // Uses the same one-player rule as the play button above, but reports only
                        // the flag and reply_id, because there is no url to pass.
                        playText.setOnClickListener {
                            //取消上一个播放动画
                            val preItem = list!!.find { it.playing }
                            if (preItem != null) {
                                if(preItem.reply_id!=null && preItem.reply_id != item.reply_id){
                                    preItem.playing = false
                                }else if(preItem.id!=item.id) {
                                    preItem.playing = false
                                }
                            }
                            notifyItemChanged(list!!.indexOf(preItem), "play")
                            item.run {
                                playing = !playing
                                notifyItemChanged(position, "play")
                                listener.onPlayStateChanged(playing, reply_id)
                            }
                        }
                    } else {
                        // Resets the animation to frame zero before hiding it, so a recycled row
                        // does not keep a running animation.
                        playAnimation.setProgress(0f)
                        playAnimation.cancelAnimation()
                        playAnimation.visibility = View.GONE
                        playText.visibility = View.GONE
                        adView.visibility = View.GONE
                    }
                    // The blur covers the reply until the user reveals it. It blurs
                    // containerLayout at radius 4, with ic_msg_blur as the frame-clear drawable.
                    // While audio plays, only the single reveal button shows. When idle, the
                    // replay and reveal pair shows only if there is an audio_url to replay.
                    if (item.blur) {
                        blurView.setupWith(containerLayout, RenderScriptBlur(context))
                            .setFrameClearDrawable(context.getDrawable(R.drawable.ic_msg_blur))
                            .setBlurRadius(4f)
                        blurView.visibility = View.VISIBLE
                        if (item.playing) {
                            showOneText.visibility = View.VISIBLE
                            replayText.visibility = View.GONE
                            showText.visibility = View.GONE
                        } else {
                            if (!TextUtils.isEmpty(item.audio_url)) {
                                showOneText.visibility = View.GONE
                                replayText.visibility = View.VISIBLE
                                showText.visibility = View.VISIBLE
                            } else {
                                showOneText.visibility = View.VISIBLE
                                replayText.visibility = View.GONE
                                showText.visibility = View.GONE
                            }
                        }
                    } else {
                        blurView.visibility = View.GONE
                    }
                    // Both reveal buttons clear blur on the item and rebind with the payload, so
                    // the next bind takes the branch that hides blurView.
                    showText.setOnClickListener {
                        EventTracker.track(context, "1001088")
                        item.run {
                            blur = false
                            notifyItemChanged(position, "play")
                        }
                    }
                    showOneText.setOnClickListener {
                        EventTracker.track(context, "1001088")
                        item.run {
                            blur = false
                            notifyItemChanged(position, "play")
                        }
                    }
                    // Replay works while the text is still blurred. It uses the same one-player
                    // rule and playAudio arguments as the play button.
                    replayText.setOnClickListener {
                        EventTracker.track(context, "1001087")
                        //取消上一个播放动画
                        val preItem = list!!.find { it.playing }
                        if (preItem != null) {
                            if(preItem.reply_id!=null && preItem.reply_id != item.reply_id){
                                preItem.playing = false
                            }else if(preItem.id!=item.id) {
                                preItem.playing = false
                            }
                        }
                        notifyItemChanged(list!!.indexOf(preItem), "play")
                        item.run {
                            playing = !playing
                            notifyItemChanged(position, "play")
                            listener.playAudio(id,audio_url, playing, null, reply_id)
                        }
                    }
                    // Copies the text currently shown in messageText rather than item.text. The
                    // toast appears only when TextViewUtils.copy reports success.
                    copyText.setOnClickListener {
                        if (TextViewUtils.copy(context, messageText.getText().toString())) {
                            ToastUtils.getInstance(context)
                                .shortToast(context.getString(R.string.tv_copy_content_into_cutpad))
                        }
                    }
                    // The report icon and its side view appear only for replies that carry an
                    // object_id.
                    if (item.object_id != null) {
                        reportIcon.visibility = View.VISIBLE
                        adRightView.visibility = View.VISIBLE
                    } else {
                        reportIcon.visibility = View.GONE
                        adRightView.visibility = View.GONE
                    }
                    // object_id is checked again at click time because the item may have changed
                    // since this bind.
                    reportIcon.setOnClickListener {
                        if (item.object_id != null) {
                            listener.onObjectClick(
                                "${item.object_id}",
                                messageText.getText().toString(),
                                "TalkMessage"
                            )
                        }
                    }
                }
                // The bottom spacer shows only on the final position, using itemCount at the time
                // of the bind.
                if (position == itemCount - 1) {
                    nullView.visibility = View.VISIBLE
                } else {
                    nullView.visibility = View.GONE
                }
            }
        } else if (holder is UserViewHolder) {
            // The user row mirrors the AI row's divider and time rules, then splits on whether the
            // message is still loading.
            holder.binding.run {
                if (item.showNewMsg && position != 0) {
                    crlDivide.visibility = View.VISIBLE
                } else {
                    crlDivide.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(item.showTime)) {
                    tvTime.visibility = View.VISIBLE
                    tvTime.text = item.showTime
                } else {
                    tvTime.visibility = View.GONE
                }
                item.run {
                    // loading marks a user message that is still being sent. The compact loading
                    // bubble replaces the content, and no score shows.
                    if (loading) {
                        crlLoading.visibility = View.VISIBLE
                        crlContent.visibility = View.GONE

                        // A creation or upload failure shows the failure markers and stops the
                        // spinner. Tapping the failure icon asks the listener to retry the upload.
                        if ("MSG_CREATE_FAILED" == createStatus || "MSG_UPLOAD_FAILED"== createStatus) {
                            //显示叹号
                            tvFailed.visibility = View.VISIBLE
                            lotAnima.visibility = View.GONE
                            lotAnima.setProgress(0f)
                            lotAnima.cancelAnimation()
                            ivFailed.visibility = View.VISIBLE
                            holder.binding.ivFailed.setOnClickListener {
                                listener.onRetryUpload(item)
                            }
                        } else {
                            //隐藏叹号
                            tvFailed.visibility = View.GONE
                            lotAnima.visibility = View.VISIBLE
                            lotAnima.playAnimation()
                            ivFailed.visibility = View.GONE
                        }
                        // A pending voice message can already be played. playAudio gets its uuid
                        // and no reply_id.
                        if (!TextUtils.isEmpty(item.audio_url)) {
                            if (playing) {
                                lotPlayIng.playAnimation()
                            } else {
                                lotPlayIng.setProgress(0f)
                                lotPlayIng.cancelAnimation()
                            }
                            crlLoading.setOnClickListener {
                                //取消上一个播放动画
                                val preItem = list!!.find { it.playing }
                                if (preItem != null) {
                                    if(preItem.reply_id!=null && preItem.reply_id != item.reply_id){
                                        preItem.playing = false
                                    }else if(preItem.id!=item.id) {
                                        preItem.playing = false
                                    }
                                }
                                notifyItemChanged(list!!.indexOf(preItem), "play")
                                item.run {
                                    playing = !playing
                                    notifyItemChanged(position, "play")
                                    listener.playAudio(id,audio_url, playing, uuid, null)
                                }
                            }
                        } else {
                            // Clears the click handler so a recycled holder does not keep another
                            // item's playback action.
                            lotPlayIng.setProgress(0f)
                            lotPlayIng.cancelAnimation()
                            crlLoading.setOnClickListener(null)
                        }
                        tvScore.visibility = View.GONE
                    } else {
                        // A sent message shows its content. The loading spinner is stopped and
                        // reset here because this holder may have shown a pending message before.
                        crlLoading.visibility = View.GONE
                        crlContent.visibility = View.VISIBLE
                        lotAnima.setProgress(0f)
                        lotAnima.cancelAnimation()
                        // Only MSG_CREATE_FAILED shows the retry icon here. MSG_UPLOAD_FAILED is
                        // handled only in the loading branch.
                        if ("MSG_CREATE_FAILED" == createStatus) {
                            ivFailed.visibility = View.VISIBLE
                            crlImprove.visibility = View.GONE
                            ivFailed.setOnClickListener {
                                listener.onRetryUpload(item)
                            }
                        } else {
                            crlImprove.visibility = View.VISIBLE
                            ivFailed.visibility = View.GONE
                        }

                        if (!TextUtils.isEmpty(item.audio_url)) {
                            tvPlay.setVisibility(View.VISIBLE)
                            lotPlay.setVisibility(View.VISIBLE)
                            vAd.setVisibility(View.VISIBLE)
                            if (item.playing) {
                                lotPlay.playAnimation()
                            } else {
                                lotPlay.setProgress(0f)
                                lotPlay.cancelAnimation()
                            }
                            // Uses the same one-player rule, but passes neither uuid nor reply_id,
                            // so the host gets only the id and the url.
                            tvPlay.setOnClickListener {
                                //取消上一个播放动画
                                val preItem = list!!.find { it.playing }
                                if (preItem != null) {
                                    if(preItem.reply_id!=null && preItem.reply_id != item.reply_id){
                                        preItem.playing = false
                                    }else if(preItem.id!=item.id) {
                                        preItem.playing = false
                                    }
                                }
                                notifyItemChanged(list!!.indexOf(preItem), "play")
                                item.run {
                                    playing = !playing
                                    notifyItemChanged(position, "play")
                                    listener.playAudio(id, item.audio_url, playing, null, null)
                                }
                            }
                        } else {
                            tvPlay.visibility = View.GONE
                            lotPlay.visibility = View.GONE
                            vAd.visibility = View.GONE
                        }
                        // When speaking_score is present, the score label is shown. Its status
                        // picks among the scoring text, the result, or a tappable failure message.
                        if (item.speaking_score != null) {
                            holder.binding.tvScore.visibility = View.VISIBLE
                            // Any status other than the ones listed leaves tvScore's text, color
                            // and listener as the last bind set them; only its visibility changes.
                            when (item.speaking_score?.score_status) {
                                "waiting" -> { //打分
                                    holder.binding.tvMsg.text = item.text
                                    holder.binding.tvScore.setTextColor(context.getColor(R.color.color_3333))
                                    holder.binding.tvScore.text =
                                        context.getString(R.string.tv_chat_pron_scroing)
                                    holder.binding.tvScore.setOnClickListener(null)
                                }

                                "completed" -> { //打分成功
                                    // tvMsg gets the plain text first, so it still shows if
                                    // bindPronunciation finds no details to replace it with.
                                    // Without pronunciation data, the score reads as 0 in the
                                    // warning color.
                                    if (item.speaking_score?.score_details?.pronunciation != null) {
                                        holder.binding.tvMsg.text = item.text
                                        bindPronunciation(
                                            item.speaking_score?.score_details?.pronunciation,
                                            holder.binding.tvMsg,
                                            holder.binding.tvScore,
                                            item.audio_url
                                        )
                                    } else {
                                        holder.binding.tvMsg.text = item.text
                                        holder.binding.tvScore.text =
                                            String.format(
                                                context.getString(R.string.tv_chat_proun),
                                                "0"
                                            )
                                        holder.binding.tvScore.setTextColor(context.getColor(R.color.color_FF66))
                                    }
                                    holder.binding.tvScore.setOnClickListener(null)
                                }

                                "failed", "unscored" -> { //打分失败
                                    holder.binding.tvMsg.text = item.text
                                    holder.binding.tvScore.setTextColor(context.getColor(R.color.color_FF66))
                                    holder.binding.tvScore.text =
                                        context.getString(R.string.tv_chat_pron_score_failed)
                                    // Sets the score to waiting and rebinds before asking the
                                    // listener to rescore, so the row shows the scoring text at
                                    // once.
                                    holder.binding.tvScore.setOnClickListener {
                                        if (item.speaking_score != null) {
                                            item.speaking_score?.score_status = "waiting"
                                        }
                                        notifyItemChanged(position, "play") //刷新界面
                                        listener.onRescore(item)
                                    }
                                }

                                else -> {

                                }
                            }
                        } else {
                            // Without a score the label is hidden and the message shows as plain
                            // text.
                            holder.binding.tvScore.visibility = View.GONE
                            holder.binding.tvMsg.text = item.text
                        }
                        // The improved-sentence section has four looks: waiting (animation only),
                        // completed (foldable text with copy and report), failed or unscored (tap
                        // to retry), or no score at all, which looks the same as failed.
                        if (item.optimized_score != null) {
                            when (item.optimized_score?.score_status) {
                                "waiting" -> { //打分
                                    // While waiting, every action view is hidden and its listener
                                    // cleared, so taps do nothing until the result arrives.
                                    holder.binding.tvImproveStatus.text =
                                        context.getString(R.string.tv_chat_improve_waiting)
                                    holder.binding.tvImproveStatus.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        0,
                                        0
                                    )
                                    holder.binding.ivOption.visibility = View.GONE
                                    holder.binding.ivDivide.visibility = View.GONE
                                    holder.binding.tvCopy.visibility = View.GONE
                                    holder.binding.ivReport.visibility = View.GONE
                                    holder.binding.vAdR.visibility = View.GONE
                                    holder.binding.lotOptimize.visibility = View.VISIBLE
                                    holder.binding.tvImprove.visibility = View.GONE
                                    holder.binding.lotOptimize.playAnimation()
                                    holder.binding.tvImprove.text = ""
                                    holder.binding.crlImprove.setOnClickListener(null)
                                    holder.binding.tvCopy.setOnClickListener(null)
                                }

                                "completed" -> { //打分成功
                                    // Completed shows the improved text, highlighted under its own
                                    // key "AI_CHAT_IMPROVE" plus the id, which is kept apart from
                                    // the AI message's key.
                                    holder.binding.tvImproveStatus.text =
                                        context.getString(R.string.tv_chat_improve)
                                    holder.binding.tvImproveStatus.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        0,
                                        0
                                    )
                                    holder.binding.ivOption.visibility = View.VISIBLE
                                    holder.binding.lotOptimize.visibility = View.GONE
                                    holder.binding.lotOptimize.setProgress(0f)
                                    holder.binding.lotOptimize.cancelAnimation()
                                    val improve =
                                        item.optimized_score?.score_details?.optimized_text
                                    WordHighlighter.highlightWords(
                                        context,
                                        holder.binding.tvImprove,
                                        improve,
                                        "AI_CHAT_IMPROVE" + item.id,
                                        object : WordCheckListener {
                                            override fun onWordSelected(
                                                word: String,
                                                sentence: String?,
                                                isEndChat: Boolean
                                            ) {
                                                if (context is AIChatActivity) {
                                                    (context as AIChatActivity).showWordCheck(
                                                        word,
                                                        sentence
                                                    )
                                                }
                                            }
                                        })
                                    // fold hides the improved text and its actions together. The
                                    // toggle icon shows ic_msg_open when folded and ic_msg_close
                                    // when open.
                                    holder.binding.tvImprove.visibility =
                                        if (item.fold) View.GONE else View.VISIBLE
                                    holder.binding.tvCopy.visibility =
                                        if (item.fold) View.GONE else View.VISIBLE
                                    // The report icon also needs the score's own object_id, which
                                    // is separate from the message's object_id.
                                    if (item.optimized_score!!.object_id != null) {
                                        holder.binding.ivReport.visibility =
                                            if (item.fold) View.GONE else View.VISIBLE
                                        holder.binding.vAdR.visibility =
                                            if (item.fold) View.GONE else View.VISIBLE
                                    } else {
                                        holder.binding.ivReport.visibility = View.GONE
                                        holder.binding.vAdR.visibility = View.GONE
                                    }
                                    holder.binding.ivDivide.visibility =
                                        if (item.fold) View.GONE else View.VISIBLE
                                    holder.binding.ivOption.setImageResource(
                                        if (item.fold) R.drawable.ic_msg_open
                                        else R.drawable.ic_msg_close
                                    )
                                    // Tapping the section header flips fold and rebinds the row
                                    // with the payload.
                                    holder.binding.crlImprove.setOnClickListener {
                                        item.run {
                                            fold = !fold
                                            notifyItemChanged(position, "play")
                                        }
                                    }
                                    // Reports the score's object_id but sends tvMsg's text, which
                                    // is the user's own message, not the improved sentence.
                                    holder.binding.ivReport.setOnClickListener {
                                        if (item.optimized_score!!.object_id != null) {
                                            listener.onObjectClick(
                                                "${item.optimized_score!!.object_id}",
                                                holder.binding.tvMsg.text.toString(),
                                                "TalkMessageScore"
                                            )
                                        }
                                    }
                                    // Copies only what follows the marker text. The full-width
                                    // colon form is tried before the ASCII colon form, and with
                                    // neither marker nothing is copied. For example, "Intro M
                                    // Better sentence. ", where M is the marker, copies "Better
                                    // sentence." after trimming.
                                    holder.binding.tvCopy.setOnClickListener {
                                        val improve =
                                            item.optimized_score?.score_details?.optimized_text
                                        if (!TextUtils.isEmpty(improve)) {
                                            try {
                                                //取出improve中 "优化后的语句："以后的文字
                                                improve!!

                                                // Both indexes are computed up front, but each is
                                                // used only in the branch whose contains check
                                                // passed, so -1 never reaches substring.
                                                val index1 = improve.indexOf("优化后的语句：")
                                                val index2 = improve.indexOf("优化后的语句:")
                                                val text = when {
                                                    improve.contains("优化后的语句：") ->
                                                        improve.substring(index1 + "优化后的语句：".length, improve.length)

                                                    improve.contains("优化后的语句:") ->
                                                        improve.substring(index2 + "优化后的语句:".length, improve.length)

                                                    else -> null
                                                }
                                                if (!TextUtils.isEmpty(text)) {
                                                    if (TextViewUtils.copy(
                                                            context,
                                                            text!!.trim(),
                                                        )
                                                    ) {
                                                        ToastUtils.getInstance(context)
                                                            .shortToast(context.getString(R.string.tv_copy_content_into_cutpad))
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                // Any exception is printed and swallowed, so the
                                                // click cannot crash the app.
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }

                                "failed", "unscored" -> { //打分失败
                                    // Tapping the header retries: the status goes to waiting
                                    // first, so the rebind shows the loading animation, and then
                                    // onRetryScore runs.
                                    holder.binding.tvImproveStatus.text =
                                        context.getString(R.string.tv_chat_improve_failed)
                                    holder.binding.tvImproveStatus.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_score_failed_16,
                                        0,
                                        0,
                                        0
                                    )
                                    holder.binding.ivOption.visibility = View.GONE
                                    holder.binding.lotOptimize.visibility = View.GONE
                                    holder.binding.ivDivide.visibility = View.GONE
                                    holder.binding.tvCopy.visibility = View.GONE
                                    holder.binding.ivReport.visibility = View.GONE
                                    holder.binding.vAdR.visibility = View.GONE
                                    holder.binding.tvImprove.visibility = View.GONE
                                    holder.binding.lotOptimize.setProgress(0f)
                                    holder.binding.lotOptimize.cancelAnimation()
                                    holder.binding.tvImprove.text = ""
                                    holder.binding.crlImprove.setOnClickListener {
                                        if (item.optimized_score != null) {
                                            item.optimized_score?.score_status = "waiting"
                                        }
                                        notifyItemChanged(
                                            position,
                                            "play"
                                        ) //刷新界面
                                        listener.onRetryScore(item)
                                    }
                                    holder.binding.tvCopy.setOnClickListener(null)
                                }

                                else -> {

                                }
                            }
                        } else {
                            // A missing optimized_score looks the same as a failed one and tapping
                            // it still retries. There is no score object to set to waiting, so the
                            // row keeps this look until the item gets a score.
                            holder.binding.tvImproveStatus.text =
                                context.getString(R.string.tv_chat_improve_failed)
                            holder.binding.tvImproveStatus.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_score_failed_16,
                                0,
                                0,
                                0
                            )
                            holder.binding.ivOption.visibility = View.GONE
                            holder.binding.lotOptimize.visibility = View.GONE
                            holder.binding.ivDivide.visibility = View.GONE
                            holder.binding.tvCopy.visibility = View.GONE
                            holder.binding.ivReport.visibility = View.GONE
                            holder.binding.vAdR.visibility = View.GONE
                            holder.binding.tvImprove.visibility = View.GONE
                            holder.binding.lotOptimize.setProgress(0f)
                            holder.binding.lotOptimize.cancelAnimation()
                            holder.binding.tvImprove.text = ""
                            holder.binding.crlImprove.setOnClickListener {
                                if (item.optimized_score != null) {
                                    item.optimized_score?.score_status = "waiting"
                                }
                                notifyItemChanged(position, "play") //刷新界面
                                listener.onRetryScore(item)
                            }
                            holder.binding.tvCopy.setOnClickListener(null)
                        }
                    }
                }
                // The user row's bottom spacer follows the same last-position rule as the AI
                // row's.
                if (position == itemCount - 1) {
                    vNull.visibility = View.VISIBLE
                } else {
                    vNull.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the score label from total_score and the color table. It then rebuilds tvMsg from the
     * detail targets joined by single spaces, coloring each one by its color key and making word
     * targets clickable when pronunciation.clickable is set.
     */
    private fun bindPronunciation(
        pronunciation: Pronunciation?,
        tvMsg: TextView,
        tvScore: TextView,
        source: String?
    ) {

        // The label updates only when total_score's color key is in colors. Otherwise tvScore
        // keeps whatever text and color it had.
        if (pronunciation?.total_score != null && !pronunciation.colors.isEmpty()) {
            if (pronunciation.colors.containsKey(pronunciation.total_score?.color)) {
                var color = "${pronunciation.colors[pronunciation.total_score?.color]}"
                // Stored colors may lack the leading #, which Color.parseColor needs, so one is
                // added; for example, "FF6600" becomes "#FF6600".
                color = if (!color.startsWith("#")) {
                    "#$color"
                } else {
                    color
                }
                val content1 = context.getString(R.string.tv_chat_proun)
                // The score is formatted with the "#" pattern and placed into the tv_chat_proun
                // string.
                val score = NumberUtilsV2.formatDoubleVal("#", pronunciation.total_score!!.score)
                val content = String.format(content1, score)
                tvScore.text = content
                tvScore.setTextColor(Color.parseColor(color))
            }
        }

        if (pronunciation?.details != null && !pronunciation.details!!.isEmpty()) {
            val details = pronunciation.details
            // 创建一个包含所有文本的SpannableStringBuilder
            val spannableBuilder = SpannableStringBuilder()
            for (detail in details!!) {
                // Empty targets are skipped in both loops, so the offsets stay aligned with the
                // built text.
                if (!TextUtils.isEmpty(detail.target)) {
                    spannableBuilder.append(detail.target + " ")
                }
            }
            var lastLen = 0
            for (detail in details) {
                if (!TextUtils.isEmpty(detail.target)) {
                    if (!TextUtils.isEmpty(detail.color)) {
                        // Falls back to #333333 when the table is empty or lacks the detail's key.
                        // A detail with no color key gets no color span at all.
                        val color = if (!pronunciation.colors.isEmpty()) {
                            if (pronunciation.colors.containsKey(detail.color)) {
                                var ptColor = "${pronunciation.colors[detail.color!!]}"
                                if (!ptColor.startsWith("#")) {
                                    ptColor = "#$ptColor"
                                }
                                ptColor
                            } else {
                                "#333333"
                            }
                        } else {
                            "#333333"
                        }
                        spannableBuilder.setSpan(
                            ForegroundColorSpan(Color.parseColor(color)),
                            lastLen,
                            lastLen + detail.target!!.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    }
                    // Only "word" details become clickable, and only when pronunciation.clickable
                    // is true. Other types keep just their color.
                    if ("word" == detail.type) {
                        if (pronunciation.clickable) {
                            spannableBuilder.setSpan(
                                PronunciationSpan(
                                    detail,
                                    pronunciation.comments,
                                    pronunciation.colors,
                                    source
                                ),
                                lastLen,
                                lastLen + detail.target!!.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    lastLen += detail.target!!.length + 1 // 加1是为了包含空格
                }
            }
            // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The transparent
            // highlight color keeps a tapped word from being tinted.
            tvMsg.movementMethod = LinkMovementMethod.getInstance()
            tvMsg.text = spannableBuilder

            // 设置高亮颜色
            tvMsg.highlightColor = context.resources.getColor(R.color.transparent_00)
        }
    }

    /**
     * An inner class so that it can reach the adapter's listener. Each span carries one word's
     * detail plus the pronunciation's shared comments and colors maps.
     */
    inner class PronunciationSpan(
        private val detail: DetailP,
        private val comments: java.util.HashMap<String, String>?,
        private val colors: java.util.HashMap<String, String>,
        private val source: String?,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onWordClick(detail, comments, colors, source)
        }

        /**
         * Not calling super drops both the default underline and the link color, so the word keeps
         * the color from its ForegroundColorSpan.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
