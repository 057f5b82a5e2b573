/*
 * Shows a bottom-anchored popup with a word's details and plays its pronunciation audio through a
 * single ExoPlayer owned by the instance. The constructor inflates the binding, builds the popup
 * and player, and wires the click handlers. Callers then use show to display the popup and
 * showWordInfo to fill or refill its content, which also starts audio playback automatically.
 * Collect, uncollect and close taps go to the OnCloseListener, and the caller reports results back
 * through upDateCollect or cancelColl, which change the held WordInfo and the icon. dismiss
 * releases the player and clears the reference, so later play requests do nothing.
 */
package com.dratevex.ielts.weight.popupwindow

import analytics.EventTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.DensityUtils
import app.databinding.CheckWordPopupBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer

class CheckWordPopupWindow(
    val context: Context,
    val listener: OnCloseListener,
    var notice: Boolean = false
) {
    private val binding: CheckWordPopupBinding
    private val pupWindow: PopupWindow
    /**
     * Created once in initView and set to null by dismiss; every use goes through a safe call for
     * that reason.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * The word currently on screen; the collect callbacks change its collection_id in place rather
     * than replacing it.
     */
    private var word: WordInfo? = null
    /**
     * The sound URLs for the current word, reset and refilled from its pronunciations on each
     * showWordInfo call.
     */
    private var ukPath: String? = null
    private var usPath: String? = null
    /**
     * The most recently registered player listener, kept so the next startPlayer call can remove
     * it before adding a new one.
     */
    private var playerListener: Player.EventListener? = null

    init {
        val layoutInflater = context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CheckWordPopupBinding.inflate(layoutInflater)
        pupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        initView()
        initDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDismiss() {
        // The popup takes no focus and ignores outside touches, and the interceptor returns false,
        // so touches are not consumed by the interceptor.
        pupWindow.isFocusable = false
        pupWindow.setBackgroundDrawable(BitmapDrawable())
        pupWindow.isOutsideTouchable = false
        pupWindow.setTouchInterceptor { _, _ -> false }
    }

    private fun initView() {
        noticeView()
        player = SimpleExoPlayer.Builder(context).build()
        binding.close.setOnClickListener {
            pupWindow.dismiss()
            listener.close()
        }
        binding.tvUk.setOnClickListener { startPlayer(ukPath) }
        binding.tvUs.setOnClickListener { startPlayer(usPath) }
        // The collect icon acts as a toggle: a non-null collection_id means the word is already
        // collected, so the tap asks to cancel it by that id.
        binding.ivCollect.setOnClickListener {
            val wordId = word?.collection_id
            if (wordId != null) {
                listener.cancelCollect(wordId)
            } else {
                listener.collect(word)
            }
        }
    }

    private fun noticeView() {
        // The word title's top margin depends on the notice tip: 16dp when the tip is visible and
        // 27dp when it is gone.
        val params = binding.tvWord.layoutParams as ConstraintLayout.LayoutParams
        if (notice) {
            binding.noticeTip.visibility = View.VISIBLE
            params.topMargin = DensityUtils.dp2px(context, 16f)
        } else {
            binding.noticeTip.visibility = View.GONE
            params.topMargin = DensityUtils.dp2px(context, 27f)
        }
    }



    private fun startPlayer(url: String?) {
        // A word without a sound URL for that dialect leaves whatever is playing untouched.
        if (url == null) return
        if (player?.isPlaying == true) {
            player?.stop()
        }
        val mediaItem = MediaItem.fromUri(url.replace("http:","https:"))
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // Without this removal, each call would add another listener, and every stored listener
        // would call play on each ready event.
        playerListener?.let { player?.removeListener(it) }
        val eventListener = object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 3: the player is ready, start playback
                if (playbackState == 3) {
                    player?.play()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
            }
        }
        player?.addListener(eventListener)
        playerListener = eventListener
    }

    fun cancelColl(id: Long) {
        // This only clears the collected state when the given id matches the current word's
        // collection_id; ids for other words are ignored.
        if (this.word?.collection_id != null && id == this.word?.collection_id) {
            word?.collection_id = null
            binding.ivCollect.setImageResource(R.drawable.ic_word_coll_false)
        }
    }

    fun dismiss() {
        player?.stop()
        player?.release()
        player = null
        pupWindow.dismiss()
    }

    val isShowing: Boolean
        get() = pupWindow.isShowing

    fun setWord(word: String) {
        binding.tvWord.text = word
    }

    fun show(showView: View) {
        // The context must be an Activity for this cast to succeed; a finishing Activity skips
        // both the tracking event and the popup.
        if (!(context as Activity).isFinishing) {
            EventTracker.track(context, "1001073")
            pupWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
        }
    }

    fun showWordInfo(word: WordInfo?, notice: Boolean = false) {
        // notice is stored and the layout recomputed on every call, so each word can switch the
        // tip on or off.
        this.notice = notice
        noticeView()
        this.word = word
        // Stops audio from the previous word before the content changes.
        player?.stop()
        if (word == null) {
            binding.scrollView.visibility = View.INVISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.ivCollect.visibility = View.GONE
        } else {
            binding.scrollView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.tvWord.text = word.word
            binding.ivCollect.visibility = View.VISIBLE
            if (word.collection_id != null) {
                binding.ivCollect.setImageResource(R.drawable.ic_word_coll_true)
            } else {
                binding.ivCollect.setImageResource(R.drawable.ic_word_coll_false)
            }
            // Clearing these first keeps the previous word's audio from playing when the new word
            // has no pronunciation for a dialect.
            ukPath = null
            usPath = null
            binding.tvUk.visibility = View.GONE
            binding.tvUs.visibility = View.GONE
            // The origin line appears only for a variant form that has a non-empty origin.
            if (("variant" == word.form) && !TextUtils.isEmpty(word.origin)) {
                binding.tvOrigin.visibility = View.VISIBLE
                binding.tvOrigin.text = String.format(context.getString(R.string.tv_check_word_origin), word.origin)
            } else {
                binding.tvOrigin.visibility = View.GONE
            }
            if (word.prons.isNotEmpty()) {
                // If two entries share a dialect, the later one overwrites the label and the sound
                // URL.
                for (pron in word.prons) {
                    if ("UK".equals(pron.dialect, ignoreCase = true)) {
                        binding.tvUk.visibility = View.VISIBLE
                        binding.tvUk.text = "[UK] " + (pron.sym ?: "")
                        ukPath = pron.sound
                    } else if ("US".equals(pron.dialect, ignoreCase = true)) {
                        binding.tvUs.visibility = View.VISIBLE
                        binding.tvUs.text = "[US] " + (pron.sym ?: "")
                        usPath = pron.sound
                    }
                }
            }
            // Auto-play the UK pronunciation, falling back to the US one
            var path: String? = null
            if (!TextUtils.isEmpty(ukPath)) {
                path = ukPath
            } else if (!TextUtils.isEmpty(usPath)) {
                path = usPath
            }
            if (!TextUtils.isEmpty(path)) {
                startPlayer(path)
            }
            if (word.means != null && word.means.isNotEmpty()) {
                binding.tvMean.visibility = View.VISIBLE
                var means = ""
                for (entity in word.means) {
                    // Each meaning is made to end in exactly one added newline; for example, "a"
                    // and "b\n" join to "a\nb\n".
                    means += if (entity.m.endsWith("\n")) {
                        entity.m
                    } else {
                        entity.m + "\n"
                    }
                }
                // The list is non-empty, so the string ends with a newline; dropping the last
                // character turns "a\nb\n" into "a\nb".
                binding.tvMean.text = means.substring(0, means.length - 1)
            } else {
                binding.tvMean.visibility = View.GONE
            }
            var examples = ""
            if (word.egs != null && word.egs.isNotEmpty()) {
                binding.exampleTitle.visibility = View.VISIBLE
                binding.tvExample.visibility = View.VISIBLE
                for (entity in word.egs) {
                    examples += if (entity.e.endsWith("\n")) {
                        entity.e
                    } else {
                        entity.e + "\n"
                    }
                }
                // The examples are joined the same way as the meanings, and the final newline is
                // cut here.
                binding.tvExample.text = examples.substring(0, examples.length - 1)
            } else {
                binding.exampleTitle.visibility = View.GONE
                binding.tvExample.visibility = View.GONE
            }
            // Resets the scroll position so a new word is read from the top.
            binding.scrollView.scrollTo(0, 0)
        }
    }

    fun upDateCollect(word_id: Int, collection_id: Long?) {
        // Matches by word_id, not collection_id, so a collect result for a different word is
        // ignored; a null collection_id switches the icon back to uncollected.
        if (word?.word_id != null && word_id == word?.word_id) {
            word?.collection_id = collection_id
            if (word?.collection_id != null) {
                binding.ivCollect.setImageResource(R.drawable.ic_word_coll_true)
            } else {
                binding.ivCollect.setImageResource(R.drawable.ic_word_coll_false)
            }
        }
    }

   /**
    * The close callback fires after the close button dismisses the popup; note that this path does
    * not release the player as dismiss does.
    */
   interface OnCloseListener {
        fun close()
        fun collect(word: WordInfo?)
        fun cancelCollect(collection_id: Long)
    }
}
