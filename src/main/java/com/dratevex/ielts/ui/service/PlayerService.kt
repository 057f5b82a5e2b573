/*
 * Runs one ExoPlayer inside a bound service and plays a list of SpeakingItem questions, each
 * holding one or more audio sources. Clients bind, take the service from PlayerBinder, then call
 * setQuestions, which loads the chosen question through loadAndPlay. When the audio ends, or moves
 * on by itself to the next source, the player pauses. A Timer then ticks every 200 ms into
 * ServiceHandler on the service's thread, and after 2000 ms the handler either resumes the next
 * source or lets advanceByMode pick the next question. State goes to the lock screen as
 * Mp3LockEvent over RxBus and to a foreground notification, and a lock-screen activity opens
 * whenever the screen turns off.
 */
package com.dratevex.ielts.ui.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message

import androidx.core.app.NotificationCompat

import com.dratevex.apebase.base.AppManager
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.practice.view.activity.Mp3LockActivity
import com.dratevex.ielts.ui.practice.view.activity.Mp3PlayActivity

import app.practice.event.Mp3LockEvent

import model.SpeakingItem

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import com.google.android.exoplayer2.source.MediaSource

class PlayerService : Service() {
    var player: SimpleExoPlayer? = null
        private set
    /**
     * Counts re-prepares after playback errors; loadAndPlay resets it to 0 for each question, and
     * a fourth error in a row skips to the next question.
     */
    private var retryCount = 0
    /**
     * Id of the question being played; setQuestions uses it to find the question again when the
     * list is replaced without an id.
     */
    private var questionId: Int? = null
    private var userSwitched = false
    /**
     * How many times the current question has finished in SINGLE_MULTI mode; it is reset to 0 when
     * it reaches loopCount.
     */
    private var singleMultiCount = 0
    /**
     * Index into questions; playNext and playPrevious wrap it around the list size.
     */
    private var questionIndex = 0
    /**
     * Index of the media source in the current question that should play after the next pause; the
     * player listener advances it and the handler seeks to it.
     */
    private var position = 0
    /**
     * Mirrors the player's playing state for the lock-screen extras; it stays true until the
     * player first reports a change.
     */
    private var isPlaying = true
    private val questions = java.util.ArrayList<SpeakingItem>()

    /**
     * Null when the list is empty or questionIndex is out of range, so loadAndPlay uses it as its
     * guard.
     */
    val currentQuestion: SpeakingItem?
        get() = questions.getOrNull(questionIndex)

    //定时
    var timer: Timer? = null

    //进度间隔
    private val delay = 200
    /**
     * Length of the pause: each 200 ms tick adds delay to curDuration, so the tick at time 0 makes
     * it 200, it reaches 2000 after ten ticks, and the eleventh tick, at about 2000 ms, acts.
     */
    private val duration = 2000
    private var curDuration = 0

    //Binder关联的Service
    private val playerBinder = PlayerBinder()

    //队列循环、单曲循环、单曲多次循环
    var playMode: PlayMode = PlayMode.LIST_LOOP

    //单曲多次循环次数
    var loopCount = 1

    //自定义速度
    private var speedSelf = 1f

    //播放内容模式：仅题目或题目加答案
    private var contentMode: ContentMode = ContentMode.QUESTION_AND_ANSWER

    /**
     * Created once with the service and shared by every Timer started below; loadAndPlay and
     * onDestroy clear its queue so a stale pause cannot fire.
     */
    private val serviceHandler = ServiceHandler(this)

    //开始关联的服务
    override fun onBind(intent: Intent?): IBinder {
        return playerBinder
    }

    //service创建的时候调用
    override fun onCreate() {
        super.onCreate()
        registerReceivers()
        initPlayer()
        // Below API 33 the foreground notification starts at once; on newer versions
        // notificationManager stays null until startForegroundNotification is called, so
        // showNotification and refreshNotification post nothing until then.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            startForegroundNotification()
    }

    //service销毁的时候调用
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        player?.stop()
        player?.release()
        cancelNotification()
        // Pairs with registerReceivers in onCreate; unregistering a receiver that was never
        // registered throws, so the two calls must stay together.
        unregisterReceiver(receiver)
        // 清除所有待发送的消息,停掉handler,否则handler会一直去处理延时消息
        serviceHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    //所有连接断开
    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    inner class PlayerBinder : Binder() {
        //获取Service
        fun getService(): PlayerService {
            return this@PlayerService
        }
    }

    // 播放模式
    enum class PlayMode {
        LIST_LOOP,//列表循环
        SINGLE_LOOP,//单曲循环
        SINGLE_MULTI//单曲多次循环
    }

    // 播放页显示模式
    enum class ContentMode {
        // 未揭晓
        QUESTION_ONLY,
        // 已揭晓答案
        QUESTION_AND_ANSWER
    }

    //初始化
    private fun initPlayer() {
        val builder: SimpleExoPlayer.Builder =
            SimpleExoPlayer.Builder(this@PlayerService)
        val newPlayer = builder.build()
        newPlayer.addListener(object : Player.EventListener {

            // 记录当前是否正在播放
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Stored so launchLockActivity can tell the lock screen whether audio is playing.
                this@PlayerService.isPlaying = isPlaying
            }

            override fun onPlaybackStateChanged(state: Int) {
                when(state){
                    // 播放结束
                    4 -> {
                        // After the last source ends, rewinds to the start of the source at
                        // position, or to the start of the current item if that index is invalid,
                        // then waits out the pause before advanceByMode runs.
                        try {
                            player?.seekTo(position, 0)
                        } catch (ie: IllegalSeekPositionException) {
                            player?.seekTo(0)
                        }
                        startProgressTimer(MSG_PLAY_NEXT)
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                when(reason){
                    // 自动切换到下一条音频
                    1 -> {
                        // Holds playback between sources: position moves to the next source index
                        // but stops at the last, and the player is parked at the first source.
                        // After the pause, MSG_RESUME_PLAY seeks to position and plays. For a
                        // question plus its answer, the question ends, position becomes 1, and the
                        // answer starts about two seconds later.
                        player?.pause()
                        currentQuestion?.let {
                            if (this@PlayerService.position < it.mediaSources.lastIndex) {
                                this@PlayerService.position += 1
                            }
                        }
                        player?.seekTo(0, 0)
                        startProgressTimer(MSG_RESUME_PLAY)
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Allows up to three re-prepares for the same question; the fourth error moves on,
                // and the loadAndPlay inside playNext resets the counter.
                if (retryCount < 3) {
                    newPlayer.prepare()
                    retryCount++
                } else {
                    playNext()
                }
            }
        })
        player = newPlayer
    }

    private fun startProgressTimer(what: Int) {
        // Pauses the player and replaces any running timer, so only one pause is counted at a
        // time. curDuration restarts from 0, and an Mp3LockEvent with false in its first flag is
        // posted.
        player?.pause()
        timer?.cancel()
        timer = Timer()
        curDuration = 0
        RxBus.getDefault().post(Mp3LockEvent(false, null, null, null, false, false))
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread, so it only posts the message id;
                // the counting happens in ServiceHandler.
                serviceHandler.sendEmptyMessage(what)
            }
        }, 0, delay.toLong())
    }

    private val FOREGROUND_NOTIFICATION_ID = 2
    private val PREVIOUS_REQUEST_CODE = 1024
    private val NEXT_REQUEST_CODE = 1025
    private val MSG_PLAY_NEXT = 35
    private val MSG_RESUME_PLAY = 36
    private var title: String? = null
    private var content: String? = null
    private var answer: String? = null

    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null

    fun setSpeed(msg:Float){
        // A requested 2.0 plays at 1.8; any other value is used as given, and loadAndPlay applies
        // it again to each new question.
        speedSelf = when(msg){
            2.0f -> 1.8f
            else -> msg
        }
        var shouldPlay = false
        // If audio is playing, the player is paused around the parameter change and resumed
        // afterwards.
        if (player?.isPlaying() == true) {
            player?.pause()
            shouldPlay = true
        }
        val trackParameters = player?.playbackParameters?.withSpeed(speedSelf)
        player?.setPlaybackParameters(trackParameters)
        if (shouldPlay) {
            player?.play()
        }
    }

    fun changeContentMode(model: ContentMode) {
        // Takes effect on the next loadAndPlay, where QUESTION_ONLY loads only the first source.
        contentMode = model
    }

    fun startForegroundNotification() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification())
    }

    private fun cancelNotification() {
        notificationManager?.cancel(FOREGROUND_NOTIFICATION_ID)
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Stores the title and content, then reposts using the builder kept from the last
     * buildNotification; nothing is posted while the builder or manager is still null.
     */
    private fun showNotification(title: String?, content: String?) {
        this.title = title
        this.content = content
        notification = notificationBuilder?.setContentTitle(title)?.setContentText(content)?.build()
        notificationManager?.notify(FOREGROUND_NOTIFICATION_ID, notification)
    }

    /**
     * 更新
     */
    fun refreshNotification() {
        // Rebuilds the notification from scratch using the last stored title and content.
        notificationManager?.notify(FOREGROUND_NOTIFICATION_ID, buildNotification())
    }

    @SuppressLint("SuspiciousIndentation")
    private fun buildNotification(): Notification {


        // Tapping opens Mp3PlayActivity, and dismissing sends a start intent back to this service;
        // the two request codes keep the PendingIntents apart.
        val clickIntent = Intent(this, Mp3PlayActivity::class.java)
        val clickPendingIntent = PendingIntent.getActivity(this, NEXT_REQUEST_CODE, clickIntent, PendingIntent.FLAG_IMMUTABLE)
        val clickIntentService = Intent(this, this::class.java)
        val clickPendingIntentService = PendingIntent.getService(this, PREVIOUS_REQUEST_CODE, clickIntentService, PendingIntent.FLAG_IMMUTABLE)


        // The channel id is the package name, matching the channel created below on API 26 and
        // later; title and content fall back to string resources until showNotification stores
        // real ones.
        notificationBuilder = NotificationCompat.Builder(this.applicationContext, this.packageName)
            .setSmallIcon(R.mipmap.app_loge)
            .setContentTitle(title ?: this.applicationContext.getString(R.string.tv_home_mp3_t))
            .setContentText(content ?: this.applicationContext.getString(R.string.tv_to_next_moment))
            .setAutoCancel(false)
            .setContentIntent(clickPendingIntent)
            .setDeleteIntent(clickPendingIntentService)
            .setVisibility(1)
            .setPriority(2)
            .setCategory("transport")
            .setOngoing(true)
                .setSound(null)

        var channel: NotificationChannel? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannel(
                packageName,
                this.applicationContext.getString(R.string.tv_home_mp3_t),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        return notificationBuilder!!.build()
    }

    /**
     * 重播
     */
    private fun replayCurrent() {
        // Restarts the current question from its first source and resets position to match.
        position = 0
        player?.seekTo(0, 0)
        player?.play()
    }

    /**
     * 下一题
     */
    fun playNext() {
        timer?.cancel()
        timer = null
        // Any pending pause is cancelled even when the list is empty. With 3 questions, index 2
        // wraps to 0.
        if (questions.isEmpty()) return
        questionIndex = (questionIndex + 1) % questions.size
        questionId = questions[questionIndex].id
        userSwitched = true
        loadAndPlay()
    }

    /**
     * 上一题
     */
    fun playPrevious() {
        timer?.cancel()
        timer = null
        if (questions.isEmpty()) return
        // Adding the size before the modulo keeps the result non-negative: index 0 of 3 gives (0 -
        // 1 + 3) % 3 = 2.
        questionIndex = (questionIndex - 1 + questions.size) % questions.size
        questionId = questions[questionIndex].id
        userSwitched = true
        loadAndPlay()
    }

    /**
     * 设置播放列表
     */
    fun setQuestions(question: Int?, questions: ArrayList<SpeakingItem>) {
        // A list of zero or one item only fills an empty playlist and otherwise leaves the current
        // one in place; a longer list always replaces it. With five questions loaded, a one-item
        // call keeps the five and looks the id up among them.
        if (questions.isEmpty() || questions.size <= 1) {
            if (this.questions.isEmpty()) this.questions.addAll(questions)
        } else {
            this.questions.clear()
            this.questions.addAll(questions)
        }
        // With an id given, an unknown id falls back to index 0, and playback restarts from that
        // question.
        question?.let {
            questionId = it
            var idx = -1
            try {
                idx = this.questions.indexOfFirst { it2 -> questionId == it2.id }
            } catch (e: Exception) {
            }
            questionIndex = idx
            if (questionIndex < 0) questionIndex = 0
            //切换播放
            loadAndPlay()
        } ?: run {
            // With no id given, the remembered questionId is re-located in the kept list, but
            // playback is not restarted.
            if (questionId!=null){
                var idx = -1
                try {
                    idx = this.questions.indexOfFirst { it2 -> questionId == it2.id }
                }catch (e: Exception){}
                questionIndex = idx
                if (questionIndex < 0) questionIndex = 0
            }
        }
    }

    /**
     * 加载Questions[questionIndex],并启动播放
     */
    private fun loadAndPlay() {
        // Clears the timer and queued handler messages so a pause started for the previous
        // question cannot advance or resume the new one.
        timer?.cancel()
        timer = null
        serviceHandler.removeCallbacksAndMessages(null)
        if (player?.isPlaying() == true) {
            player?.stop()
        }
        retryCount = 0
        // Returns with the player stopped when there is no question at questionIndex.
        val sItem = currentQuestion ?: return
        showNotification(sItem.title, sItem.content)
        val trackParameters = player?.playbackParameters?.withSpeed(speedSelf)
        player?.setPlaybackParameters(trackParameters)
        // QUESTION_ONLY loads just the first source and clears answer; otherwise all sources play
        // in order and the answer goes to the lock screen.
        if (contentMode == ContentMode.QUESTION_ONLY) {
            answer = null
            player?.setMediaSource(sItem.mediaSources[0] as MediaSource)
        } else {
            answer = sItem.answer
            player?.setMediaSources(sItem.mediaSources)
        }
        player?.prepare()
        player?.playWhenReady = true
        // position restarts at 0 for the new source list, matching the first item the player
        // starts on.
        position = 0
        // 锁屏页面，改变播放/暂停图标
        RxBus.getDefault().post(Mp3LockEvent(true, title, content, answer, answer != null ))
    }

    /**
     * 添加广播接收器
     */
    private fun registerReceivers() {
        // Screen-off and user-present broadcasts drive the lock-screen activity; onDestroy
        // unregisters this same receiver.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        registerReceiver(receiver, intentFilter)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Screen off opens the lock page, and unlocking closes it through AppManager.
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                //跳转到锁屏页面
                launchLockActivity()
            } else if (Intent.ACTION_USER_PRESENT == intent.action) {
                AppManager.getAppManager().finishActivity(Mp3LockActivity::class.java)
            }
        }
    }

    private fun launchLockActivity() {
        try {
            // Passes the current title, content, answer and playing state. FLAG_ACTIVITY_NEW_TASK
            // is needed because a service has no activity task. A failure to start is printed and
            // ignored.
            val intent = Intent(
                this@PlayerService, Mp3LockActivity::class.java
            )
            val bundle = Bundle()
            bundle.putString("INTENT_TITLE", title)
            bundle.putString("INTENT_CONTENT", content)
            bundle.putString("INTENT_ANSWER", answer)
            bundle.putBoolean("INTENT_ISPLAY", isPlaying)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 这样才能正常启动Activity
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the service weakly so queued timer messages do not keep a destroyed service reachable;
     * messages that arrive after it is collected are dropped.
     */
    class ServiceHandler(service: PlayerService) : Handler() {
        private val serviceWeakReference: WeakReference<PlayerService>

        init {
            serviceWeakReference = WeakReference(service)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val service = serviceWeakReference.get()
            service?.apply {
                when (msg.what) {
                    // After the full pause, hands the finished question to advanceByMode and stops
                    // the timer; earlier ticks only add 200 to curDuration.
                    MSG_PLAY_NEXT -> {
                        if (curDuration >= duration) {
                            advanceByMode()
                            timer?.cancel()
                            timer = null
                        } else {
                            curDuration += delay
                        }
                    }
                    // After the pause, seeks to the source at position, falling back to the start
                    // of the current item, resumes playback, posts an event with true in its first
                    // flag and stops the timer.
                    MSG_RESUME_PLAY -> {
                        if (curDuration >= duration) {
                            try {
                                player?.seekTo(position, 0)
                            } catch (ie: IllegalSeekPositionException) {
                                player?.seekTo(0)
                            }
                            player?.play()
                            RxBus.getDefault()
                                .post(Mp3LockEvent(true, null, null, null, false, false))
                            timer?.cancel()
                            timer = null
                        } else {
                            curDuration += delay
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses what follows a finished question. In SINGLE_MULTI with loopCount 3, the first two
     * finishes replay and the third resets the count and moves on, so each question plays three
     * times; with loopCount 1 it behaves like LIST_LOOP.
     */
    private fun advanceByMode() {
        when (playMode) {
            PlayMode.LIST_LOOP -> {
                playNext()
            }

            PlayMode.SINGLE_LOOP -> {
                replayCurrent()
            }

            PlayMode.SINGLE_MULTI -> {
                singleMultiCount++
                if (singleMultiCount >= loopCount) {
                    singleMultiCount = 0
                    playNext()
                } else {
                    replayCurrent()
                }
            }
        }
    }
}
