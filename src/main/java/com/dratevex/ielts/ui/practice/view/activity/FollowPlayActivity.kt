/*
 * Plays one audio clip beside a text so the user can read along, with a play/pause toggle, a seek
 * bar and an elapsed-time label. onCreate reads the text and audio address from the intent.
 * loadContent then shows the text, starts the Timer thread and builds an ExoPlayer with its
 * listeners. Timer reads the position on the UI thread every 20 ms and sends it to
 * ProgressHandler, which updates the seek bar and label. The flags isReady, needsReplay and
 * isPaused connect the player callbacks, the toggle and the lifecycle methods. onDestroy clears
 * isRunning to stop polling before it releases the player.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.SeekBar
import com.dratevex.apebase.util.date.DateUtils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.WebUtils
import app.databinding.FollowPlayBinding
import java.lang.ref.WeakReference
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class FollowPlayActivity : BaseActivity() {
    private var binding: FollowPlayBinding? = null
    private var content: String? = null
    private var audioUrl: String? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Copied from onIsPlayingChanged, so the Timer reports positions only while sound is actually
     * playing.
     */
    private var isPlaying = false
    private var isReady = false
    private var needsReplay = false
    /**
     * True between onPause and onResume; the ready and seek callbacks check it so audio does not
     * start while the screen is in the background.
     */
    private var isPaused = false
    /**
     * Counts prepare retries after player errors; loadAudio resets it for each new clip.
     */
    private var retryCount = 0
    private var isRunning = true

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the activity.
     */
    private val handler: Handler = ProgressHandler(this)

    class ProgressHandler(activity: FollowPlayActivity) : Handler() {
        // The activity is held only weakly, so queued messages do not keep a finished activity
        // alive; once the reference is cleared, handleMessage does nothing.
        private val activityRef: WeakReference<*> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() as FollowPlayActivity?
            if (activity != null) {
                // 0: resume playback, 16: pause, otherwise the current position in ms in arg1
                when (msg.what) {
                    0 -> {
                        // A resume request is ignored while the activity is paused or when there
                        // is no player.
                        if (activity.player != null && !activity.isPaused) {
                            activity.player?.play()
                            activity.binding?.ivPlayToggle?.setImageResource(R.drawable.ic_stop_audio)
                        }
                    }
                    16 -> {
                        activity.player?.pause()
                        activity.binding?.ivPlayToggle?.setImageResource(R.drawable.ic_play_audio)
                    }
                    else -> {
                        // The position arrives as msg.arg1 in milliseconds and matches the seek
                        // bar's max, which is the duration in ms; 83500 shows as 01:23.
                        activity.binding?.seekBar?.progress = msg.arg1
                        activity.binding?.timeText?.text = 
                            DateUtils.timeStampToDateStr(msg.arg1.toLong(), DateUtils.FORMAT_MM_SS, true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 设置状态栏
        setStatusBarStyle(this, true)
        
        binding = FollowPlayBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Get data from intent
        content = intent?.getStringExtra("FOLLOW_CONTENT")
        audioUrl = intent?.getStringExtra("FOLLOW_AUDIO_URL")

        initViews()
        loadContent()
    }

    private fun initViews() {
        applyStatusBarTopMargin(binding?.includeBar?.layout)

        binding?.includeBar?.titleView?.text = context.getString(R.string.tv_ape_follow_read)

        binding?.includeBar?.moreIcon?.visibility = View.VISIBLE
        binding?.includeBar?.moreIcon?.setImageResource(R.drawable.ic_circle_wenhao)

        binding?.includeBar?.backIcon?.setOnClickListener {
            appManager?.finishActivity(this)
        }

        binding?.includeBar?.moreIcon?.setOnClickListener {
            WebUtils.openSystemWeb(context, "https://www.company.example/blogs/shadow_information")
        }

        binding?.ivPlayToggle?.setOnClickListener {
            if (player == null) return@setOnClickListener
            if (player?.isPlaying == true) {
                player?.pause()
                binding?.ivPlayToggle?.setImageResource(R.drawable.ic_play_audio)
            } else if (isReady) {
                if (needsReplay) {
                    // Seeking to 0 does not call play here; the seek discontinuity (reason 1) it
                    // causes makes the listener start playback unless the activity is paused.
                    player?.seekTo(0)
                    needsReplay = false
                } else {
                    player!!.play()
                    binding?.ivPlayToggle?.setImageResource(R.drawable.ic_stop_audio)
                }
            }
        }

        binding?.btnCancel?.setOnClickListener {
            appManager?.finishActivity(this)
        }
    }

    private fun loadContent() {
        binding?.contentText?.text = content
        // The Timer loop starts before the player exists; it skips sampling while player is null
        // or not playing.
        Thread(Timer()).start()
        loadAudio(audioUrl)
    }

    private fun loadAudio(audioUrl: String?) {
        if (audioUrl.isNullOrEmpty()) return

        binding?.seekBar?.progress = 0
        retryCount = 0

        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build()
        } else if (player?.isPlaying == true) {
            player?.stop()
        }

        val mediaItem = MediaItem.fromUri(audioUrl.replace("http:", "https:", false))
        player?.setMediaItem(mediaItem)
        player?.prepare()
        // Playback does not start on its own; the ready branch calls play itself so it can respect
        // isPaused.
        player?.setPlayWhenReady(false)

        player?.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                this@FollowPlayActivity.isPlaying = isPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // ready
                    3 -> {
                        isReady = true
                        if (isPaused) {
                            binding?.ivPlayToggle?.setImageResource(R.drawable.ic_play_audio)
                        } else {
                            player?.play()
                            binding?.ivPlayToggle?.setImageResource(R.drawable.ic_stop_audio)
                        }
                        // The seek bar range is the duration in milliseconds, so Timer positions
                        // map straight onto progress; an 83500 ms clip gives max 83500 and the
                        // label 01:23.
                        binding?.seekBar?.max = player!!.duration.toInt()
                        binding?.timeText?.text = DateUtils.timeStampToDateStr(
                            player?.duration!!, DateUtils.FORMAT_MM_SS, true
                        )
                    }
                    // ended
                    4 -> {
                        // Marking a replay lets the next tap on the toggle rewind and play from the
                        // beginning.
                        needsReplay = true
                        binding?.ivPlayToggle?.setImageResource(R.drawable.ic_play_audio)
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Each clip gets up to three re-prepares: errors one to three each call prepare,
                // and a fourth error gets no retry.
                if (retryCount < 3) {
                    player?.prepare()
                    retryCount++
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // Reason 1 is a seek, from the seek bar or the replay rewind, so playback resumes
                // after each seek unless the activity is paused.
                if (reason == 1) {
                    if (isPaused) {
                        binding?.ivPlayToggle?.setImageResource(R.drawable.ic_play_audio)
                    } else {
                        player?.play()
                        binding?.ivPlayToggle?.setImageResource(R.drawable.ic_stop_audio)
                    }
                }
            }
        })

        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding?.timeText?.text = DateUtils.timeStampToDateStr(progress.toLong(), DateUtils.FORMAT_MM_SS, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Pausing during the drag stops the Timer from moving the bar under the finger,
                // since it reports only while isPlaying.
                if (player != null && player?.isPlaying == true) {
                    player?.pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A drag after the end already replays from the chosen point.
                needsReplay = false
                player?.seekTo(seekBar.progress.toLong())
            }
        })
    }

    // Polls the playback position every 20 ms while the activity is alive
    inner class Timer : Runnable {
        override fun run() {
            while (isRunning) {
                try {
                    runOnUiThread {
                        if (player != null && isPlaying) {
                            // A message with what -1 goes to ProgressHandler's position branch,
                            // with currentPosition in arg1.
                            handler.sendMessage(handler.obtainMessage(-1, player!!.currentPosition.toInt(), 0))
                        }
                    }
                    Thread.sleep(20)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag ends the Timer loop after its current sleep; once player is nulled,
        // the Timer's null check stops any queued sampling.
        isRunning = false
        player?.stop()
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        // The player is paused only if it is playing, but isPaused is set either way so later
        // ready or seek events stay silent.
        if (player != null && player?.isPlaying == true) {
            player?.pause()
            binding?.ivPlayToggle?.setImageResource(R.drawable.ic_play_audio)
        }
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }
}
