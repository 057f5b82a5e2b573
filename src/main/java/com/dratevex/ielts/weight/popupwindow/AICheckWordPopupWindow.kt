/*
 * Shows a full-screen bottom popup for a looked-up word, with its pronunciations and playable
 * UK/US audio, its meanings and examples, and a collect toggle. The constructor inflates the
 * layout, wraps it in a PopupWindow and builds one ExoPlayer. Callers then call show and
 * showWordInfo. Collect taps go out through OnCloseListener. The caller reports the result back
 * through upDateCollect or cancelColl, which redraw the icon. Only dismiss() releases the player.
 * Nothing recreates it, so after that call audio requests on this instance do nothing.
 */
package com.dratevex.ielts.weight.popupwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import app.databinding.AiCheckWordPopBinding
import analytics.EventTracker

/**
 * AI 点评-查单词
 */
class AICheckWordPopupWindow(val context: Context, val listener: OnCloseListener) {

    private lateinit var binding: AiCheckWordPopBinding
    private lateinit var pupWindow: PopupWindow
    private var player: SimpleExoPlayer? = null
    /**
     * Set by showWordInfo from the word's pronunciation entries and reset to null for each
     * non-null word. The UK and US click handlers play them.
     */
    private var ukPath: String? = null
    private var usPath: String? = null
    /**
     * The word currently shown, or null when the lookup returned nothing. The collect handler and
     * the collection updates act on it.
     */
    private var word: WordInfo? = null
    /**
     * The single listener attached to the player. startPlayer removes it before attaching a new
     * one, so listeners never pile up.
     */
    private var playerListener: Player.EventListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AiCheckWordPopBinding.inflate(inflater)
        val view: View = binding.root
        // Both sizes are MATCH_PARENT, so the root covers the screen and a tap on its empty area
        // reaches the root click handler.
        pupWindow = PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        initView()
        initDismiss()
    }

    /**
     * The popup is not focusable and outside touches are off. The interceptor returns false, so
     * touches are handled by the popup content as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        //获取焦点
        pupWindow.isFocusable = false
        // 设置弹窗背景
        pupWindow.setBackgroundDrawable(BitmapDrawable())
        //设置外部遮蔽区域是否可触摸
        pupWindow.isOutsideTouchable = false
        // 不拦截触摸事件
        pupWindow.setTouchInterceptor { _, _ ->
            return@setTouchInterceptor false
        }
    }

    private fun initView() {
        // The only place the player is created.
        player = SimpleExoPlayer.Builder(context).build()

        binding.closeIcon.setOnClickListener {
            pupWindow.dismiss()
            listener.close()
        }

        binding.usText.setOnClickListener {
            startPlayer(usPath)
        }

        binding.ukText.setOnClickListener {
            startPlayer(ukPath)
        }

        // Like the close icon, this calls pupWindow.dismiss() directly rather than this.dismiss(),
        // so the player stays alive.
        binding.root.setOnClickListener {
            pupWindow.dismiss()
            listener.close()
        }

        binding.collectIcon.setOnClickListener {
            // If the word has a collection_id, that id is passed to cancelCollect; otherwise
            // collect(word) is called, even with a null word. The icon only changes once the
            // caller calls upDateCollect or cancelColl.
            word?.let {
                if (word?.collection_id != null) {
                    listener.cancelCollect(word!!.collection_id!!)
                } else {
                    listener.collect(word)
                }
            } ?: run {
                listener.collect(word)
            }

        }

    }


    private fun startPlayer(path: String?) {
        if (path != null) {
            if (player != null && player!!.isPlaying) {
                player?.stop()
            }
            val mediaItem = MediaItem.fromUri(path.replace("http:", "https:"))
            player?.setMediaItem(mediaItem)
            player?.prepare()
            // Removes the previous listener first, so only one listener calls play().
            playerListener?.let { player?.removeListener(it) }
            playerListener = object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // 准备就绪后开始播放
                    if (playbackState == 3) {
                        player?.play()
                    }
                }

                override fun onPositionDiscontinuity(reason: Int) {
                    super.onPositionDiscontinuity(reason)
                }

            }
            player?.addListener(playerListener!!)
        }
    }

    fun show(showView: View) {
        // The context must be an Activity, or this cast throws. When the Activity is finishing,
        // nothing is tracked and nothing is shown.
        if (!(context as Activity).isFinishing) {
            EventTracker.track(context, "1001073")
            pupWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * After this, player is null, so later startPlayer and stop calls are skipped.
     */
    fun dismiss() {
        player?.stop()
        player?.release()
        player = null
        pupWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return pupWindow.isShowing
    }

    /**
     * Sets only the title. showWordInfo later replaces it with word.word.
     */
    fun setWord(word: String) {
        binding.wordText.text = word
    }

    @SuppressLint("SetTextI18n")
    fun showWordInfo(word: WordInfo?) {
        this.word = word
        // Stops the previous word's audio before the view is rebuilt.
        player?.stop()
        // A null word shows the empty layout and hides the collect icon.
        if (word == null) {
            binding.scrollView.visibility = View.INVISIBLE
            binding.nullLayout.visibility = View.VISIBLE
            binding.collectIcon.visibility = View.GONE
        } else {
            binding.scrollView.visibility = View.VISIBLE
            binding.nullLayout.visibility = View.GONE
            binding.wordText.text = word.word
            binding.collectIcon.visibility = View.VISIBLE
            binding.collectIcon.setImageResource(if (word.collection_id != null) R.drawable.ic_word_coll_true else R.drawable.ic_word_coll_false)
            ukPath = null
            usPath = null
            binding.ukText.visibility = View.GONE
            binding.usText.visibility = View.GONE
            // The origin line appears only when form is "variant" and origin is non-empty. The
            // origin is filled into a string resource template.
            if ("variant" == word.form && !TextUtils.isEmpty(word.origin)) {
                binding.originText.visibility = View.VISIBLE
                binding.originText.text =
                    String.format(context.getString(R.string.tv_check_word_origin), word.origin)
            } else {
                binding.originText.visibility = View.GONE
            }
            // Dialects are matched case-insensitively and other dialects are skipped. If a dialect
            // has several entries, the last one wins. Afterwards the UK sound plays automatically,
            // or the US sound if there is no UK one.
            if (word.prons.isNotEmpty()) {
                for (pron in word.prons) {
                    if ("UK".equals(pron.dialect, true)) {
                        ukPath = pron.sound
                        binding.ukText.visibility = View.VISIBLE
                        binding.ukText.text = "[UK] ${pron.sym ?: ""}"
                    } else if ("US".equals(pron.dialect, true)) {
                        usPath = pron.sound
                        binding.usText.visibility = View.VISIBLE
                        binding.usText.text = "[US] ${pron.sym ?: ""}"
                    }
                }
            }

            //播放单词
            startPlayer(if (!TextUtils.isEmpty(ukPath)) ukPath else if (!TextUtils.isEmpty(usPath)) usPath else null)

            // Each meaning is placed on its own line, and a newline is added only where one is
            // missing.
            if (!word.means.isNullOrEmpty()) {
                binding.resultText.visibility = View.VISIBLE
                var str = ""
                for (mean in word.means) {
                    str += if (mean.m.endsWith("\n")) {
                        mean.m
                    } else {
                        mean.m + "\n"
                    }
                }
                // Every entry ends in a newline, so the trailing one is removed. For example,
                // means "a" and "b" build "a\nb\n", which shows as "a\nb".
                binding.resultText.text = str.removeSuffix("\n")
            } else {
                binding.resultText.visibility = View.GONE
            }

            // egeText and exampleText are shown or hidden together. The examples are joined and
            // trimmed the same way as the meanings.
            if (!word.egs.isNullOrEmpty()) {
                binding.egeText.visibility = View.VISIBLE
                binding.exampleText.visibility = View.VISIBLE
                var str = ""
                for (eg in word.egs) {
                    str += if (eg.e.endsWith("\n")) {
                        eg.e
                    } else {
                        eg.e + "\n"
                    }
                }
                binding.exampleText.text = str.removeSuffix("\n")
            } else {
                binding.egeText.visibility = View.GONE
                binding.exampleText.visibility = View.GONE
            }

            // Resets the scroll so each new word starts at the top.
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * 更新收藏状态
     */
    fun upDateCollect(wordId: Int, cId: Long?) {
        // Only applies when the update is for the word on screen; updates for other word ids are
        // ignored. A null cId marks the word as not collected.
        if (word?.word_id == wordId) {
            word?.collection_id = cId
            binding.collectIcon.setImageResource(if (word?.collection_id != null) R.drawable.ic_word_coll_true else R.drawable.ic_word_coll_false)
        }
    }

    /**
     * 删除收藏
     */
    fun cancelColl(cId: Long) {
        // Matches on collection id rather than word id.
        if (word?.collection_id == cId) {
            word?.collection_id = null
            binding.collectIcon.setImageResource(R.drawable.ic_word_coll_false)
        }
    }

    /**
     * close is fired from the close icon or a background tap; cancelCollect and collect are fired
     * from the collect icon.
     */
    interface OnCloseListener {

        fun close()

        fun cancelCollect(collectionId: Long)

        fun collect(word: WordInfo?)
    }
}
