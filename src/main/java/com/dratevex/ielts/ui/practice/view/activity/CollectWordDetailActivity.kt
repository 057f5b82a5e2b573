/*
 * Shows one saved word entry, picked by an id from the launching intent, and lets the user step to
 * neighbouring entries, play pronunciations and remove the entry. onCreate sets up the views and
 * LiveData observers before it asks CollectViewModel2 to load the detail, so the first result
 * already has a listener. Each loaded CollectDetail goes through bindDetail, which replaces the
 * current, previous and next ids and the two sound URLs that the click handlers read. Removing the
 * entry posts a CollectEvent on RxBus and closes the screen. One SimpleExoPlayer lives from
 * bindViews to onDestroy and is reused for every clip.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import practice.viewmodel.CollectViewModel2

import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.CollectDetail

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer

import app.databinding.CollectWordDetailBinding

import app.practice.event.CollectEvent

import kotlin.text.contains

class CollectWordDetailActivity : BaseActivity() {

    private lateinit var binding: CollectWordDetailBinding

    private var viewModel: CollectViewModel2? = null

    /**
     * Id of the entry on screen. It starts from the intent and is replaced on each bindDetail, so
     * the delete button acts on whichever entry is currently shown.
     */
    private var collectId: Long? = null

    /**
     * Neighbour ids copied from the last detail. When one is null or not positive, its arrow click
     * does nothing.
     */
    private var prevId: Long? = null

    private var nextId: Long? = null

    /**
     * Both sound URLs are set only by bindDetail from the prons list and are cleared at the start
     * of each bind.
     */
    private var ukSoundUrl: String? = null

    private var usSoundUrl: String? = null

    private var audioPlayer: SimpleExoPlayer? = null

    private var playerListener: Player.EventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = CollectWordDetailBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[CollectViewModel2::class.java]
        // A missing extra yields -1, which the positivity check below treats as nothing to load.
        collectId = intent?.getLongExtra("COLLECT_ID", -1)
        setContentView(binding.root)
        // Views and observers are set up before the load call, so the player exists and
        // collectDetail is being observed by the time data arrives.
        bindViews()
        observeData()

        collectId?.let {
            if (it > 0) {
                viewModel?.loadCollectDetail(it)
            }
        }
    }

    override fun onDestroy() {
        // Setting the field to null after release makes any later playAudio call through the safe
        // calls do nothing.
        audioPlayer?.release()
        audioPlayer = null
        super.onDestroy()
    }

    private fun bindViews() {
        applyStatusBarTopMargin(binding.include.layout)
        // Built once here; playAudio reuses this instance for every clip instead of creating a new
        // player.
        audioPlayer = SimpleExoPlayer.Builder(context).build()
        binding.include.titleView.text = getString(R.string.tv_word_mean_title)
        binding.include.backIcon.setOnClickListener { appManager.finishActivity(this) }
        binding.tvUk.setOnClickListener {
            playAudio(ukSoundUrl)
        }
        binding.tvUs.setOnClickListener {
            playAudio(usSoundUrl)
        }
        binding.tvLast.setOnClickListener {
            // Same positivity guard as in onCreate; a valid neighbour id reloads the screen in
            // place through the collectDetail observer.
            if (prevId != null && prevId!! > 0) {
                viewModel?.loadCollectDetail(prevId!!)
            }
        }
        binding.tvNext.setOnClickListener {
            if (nextId != null && nextId!! > 0) {
                viewModel?.loadCollectDetail(nextId!!)
            }
        }
        binding.ivDelete.setOnClickListener {
            if (collectId != null && collectId!! > 0) {
                viewModel?.cancelCollection(collectId!!)
            }
        }
    }

    private fun observeData() {
        viewModel?.collectDetail?.observe(this) { collectDetail ->
            collectDetail?.let {
                bindDetail(it)
            }
        }
        // cancelCollect emits the removed entry. Its collection_id is broadcast so other screens
        // can react, and only then does the activity finish.
        viewModel?.cancelCollect?.observe(this) { collectDetail ->
            collectDetail?.let {
                RxBus.getDefault().post(CollectEvent(it.collection_id))
                appManager.finishActivity(this)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail(detail: CollectDetail) {
        val wordInfo = detail.word_info
        val sentence = detail.sentence
        // Taking the ids from the loaded detail lets the delete button and the arrows follow
        // prev/next navigation.
        collectId = detail.id
        prevId = detail.prev_id
        nextId = detail.next_id
        // Cleared so that a word with no matching dialect does not keep the previous word's clip.
        ukSoundUrl = null
        usSoundUrl = null
        binding.tvDate.text = String.format(context.getString(R.string.tv_collect_sentence_date), detail.date)
        // A null neighbour id greys out that arrow. For example, prev_id null and next_id 7 gives
        // a grey left button and an active right one.
        binding.tvLast.setTextColor(context.getColor(if (detail.prev_id == null) R.color.color_9999 else R.color.color_648C))
        binding.tvNext.setTextColor(context.getColor(if (detail.next_id == null) R.color.color_9999 else R.color.color_648C))
        binding.tvLast.setBackgroundResource(if (detail.prev_id == null) R.drawable.bg_cccc_circle_100 else R.drawable.bg_dee9_circle_100)
        binding.tvNext.setBackgroundResource(if (detail.next_id == null) R.drawable.bg_cccc_circle_100 else R.drawable.bg_dee9_circle_100)

        // When word_info is null, only the date and the arrows are refreshed.
        if (wordInfo == null) return

        binding.tvWord.text = wordInfo.word
        // Both buttons start hidden, and each appears only if some pron has that dialect, compared
        // ignoring case. If several prons match one dialect, the last one wins.
        binding.tvUk.visibility = View.GONE
        binding.tvUs.visibility = View.GONE

        if (wordInfo.prons.isNotEmpty()) {
            wordInfo.prons.forEach {
                if (it.dialect.equals("UK", ignoreCase = true)) {
                    binding.tvUk.visibility = View.VISIBLE
                    binding.tvUk.text = "[UK] ${it.sym ?: ""}"
                    ukSoundUrl = it.sound
                } else if (it.dialect.equals("US", ignoreCase = true)) {
                    binding.tvUs.visibility = View.VISIBLE
                    binding.tvUs.text = "[US] ${it.sym ?: ""}"
                    usSoundUrl = it.sound
                }
            }
        }

        // Auto-play the UK pronunciation, falling back to the US one
        var soundUrl: String? = null
        if (!TextUtils.isEmpty(ukSoundUrl)) {
            soundUrl = ukSoundUrl
        } else if (!TextUtils.isEmpty(usSoundUrl)) {
            soundUrl = usSoundUrl
        }
        if (!TextUtils.isEmpty(soundUrl)) {
            playAudio(soundUrl)
        }

        if (!wordInfo.means.isNullOrEmpty()) {
            binding.clMean.visibility = View.VISIBLE
            var meaning = ""
            // Entries not ending in a newline get one appended, e.g. "a", "b" gives "a\nb\n",
            // trimmed below to "a\nb".
            wordInfo.means.forEach {
                meaning += if (it.m.endsWith("\n")) {
                    it.m
                } else {
                    "${it.m}\n"
                }
            }
            // Drops the trailing newline appended after the last entry.
            binding.tvMeanMsg.text = meaning.removeSuffix("\n")
        } else {
            binding.clMean.visibility = View.GONE
        }

        // sentence is the entry's own saved example. egs below holds further examples, joined the
        // same way as the meanings.
        if (!TextUtils.isEmpty(sentence)) {
            binding.clExample.visibility = View.VISIBLE
            binding.tvExampleMsg.text = sentence
        } else {
            binding.clExample.visibility = View.GONE
        }

        if (!wordInfo.egs.isNullOrEmpty()) {
            binding.viewExample.visibility = View.VISIBLE
            var example = ""
            wordInfo.egs.forEach {
                example += if (it.e.endsWith("\n")) {
                    it.e
                } else {
                    "${it.e}\n"
                }
            }
            binding.tvFromMsg.text = example.removeSuffix("\n")
        } else {
            binding.viewExample.visibility = View.GONE
        }

        // Scrolls back to the top so an entry reached by prev/next opens at its start.
        binding.svContent.scrollTo(0, 0)
    }

    private fun playAudio(playAudioUrl: String?) {
        // Only null is rejected here; bindDetail checks for empty URLs itself before calling.
        if (playAudioUrl == null) return
        if (audioPlayer?.isPlaying == true) {
            audioPlayer?.stop()
        }
        val mediaItem = MediaItem.fromUri(playAudioUrl.replace("http:", "https:"))
        audioPlayer?.setMediaItem(mediaItem)
        audioPlayer?.prepare()
        // The old listener is removed before the new one is added, so only one listener stays
        // attached and a ready state leads to a single play call.
        playerListener?.let { audioPlayer?.removeListener(it) }
        playerListener = object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 3: the player is ready, start playback
                if (playbackState == 3) {
                    audioPlayer?.play()
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }
        }
        audioPlayer?.addListener(playerListener!!)
    }
}
