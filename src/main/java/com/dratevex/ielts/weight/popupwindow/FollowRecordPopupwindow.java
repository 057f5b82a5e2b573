/*
 * Shows a popup at the bottom of the screen that counts down three seconds, then records audio
 * until the user taps finish or the time limit passes, and hands the file path and duration to a
 * BtnClickListener. A java.util.Timer ticks once a second off the main thread. It posts messages
 * to MyHandler, which updates the label, starts the recorder when the countdown ends and, on
 * finish, calls the listener and closes the popup. startSound streams audio through an ExoPlayer
 * while a polling thread feeds positions to ReadHandler to move the seek bar. The recorder, timer
 * and player are shared across these threads, and dismiss tears all of them down and ends the
 * polling loop.
 */
package com.dratevex.ielts.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.date.DateUtils;
import com.dratevex.ielts.R;
import com.dratevex.ielts.utils.record.AudioUtils;
import com.huawei.agconnect.crash.AGConnectCrash;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

public class FollowRecordPopupwindow {
    private PopupWindow popupWindow;
    private TextView tv_time,tv_time_p;
    private Button btn_cancel, btn_finish;
    // 音频播放
    private ImageView iv_record, iv_bf;
    private Context context;
    /**
     * Recording limit in seconds; the timer compares it with currentTime after multiplying by
     * 1000.
     */
    private int maxTime;
    /**
     * Message codes for MyHandler: TIME_ADD on each tick, TIME_FINISH_RECORD to report and close,
     * START_RECORD to start the current recorder.
     */
    public static final int TIME_ADD = 51;
    public static final int START_RECORD = 52;
    public static final int TIME_FINISH_RECORD = 53;
    /**
     * Mode given to the constructor; init sets up the countdown, recorder and timer only for
     * TYPE_RECORD, and the finish button acts differently for TYPE_RECORD and TYPE_PLAY.
     */
    public static final int TYPE_RECORD = 17;
    public static final int TYPE_PLAY = 18;
    public static final int TYPE_SUBMIT = 19;
    /**
     * States accepted by upDataType to relabel the finish button.
     */
    public static final int SUBMITING = 21;
    public static final int RE_SUBMIT = 22;
    /**
     * Holds two units. During the countdown it is the remaining seconds (3, 2, 1, 0). Once
     * recording starts it is elapsed milliseconds plus one tick, growing by 1000 per tick.
     */
    private int currentTime;
    private Timer timer;
    /**
     * Built with the default Handler constructor, so messages run on the Looper of the thread that
     * creates the popup; the Timer thread reaches the views only through it.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Static and holding a weak reference, so queued messages do not keep the popup alive; once
     * the popup is collected, each message is dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference reference;

        public MyHandler(FollowRecordPopupwindow fPop) {
            this.reference = new WeakReference(fPop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowRecordPopupwindow fPop = (FollowRecordPopupwindow) this.reference.get();
            if (fPop == null) {
                return;
            }
            switch (msg.what) {
                case TIME_ADD:
                    // Recording phase: shows the elapsed time only while it is within the limit,
                    // then advances one second. With maxTime 60 the label reaches 01:00 when
                    // currentTime is 60000; currentTime then becomes 61000, and the next timer
                    // tick stops the recording.
                    if (fPop.isRecord) {
                        if (fPop.currentTime <= fPop.maxTime * 1000)
                            fPop.tv_time.setText(String.format(fPop.context.getString(R.string.tv_time_recording), DateUtils.timeStampToDateStr(fPop.currentTime, DateUtils.FORMAT_MM_SS, true)));
                        fPop.currentTime += 1000;
                    } else {
                        // Countdown phase. Starting from 3, the first three ticks lower it to 2, 1
                        // and 0; on the third tick the block below also runs within the same
                        // message.
                        if (fPop.currentTime > 0){
                            fPop.currentTime -= 1;
                            fPop.tv_time.setText(String.format(fPop.context.getString(R.string.tv_follow_prepare), fPop.currentTime + ""));
                        }
                        if (fPop.currentTime <= 0) {
                            // Switches currentTime from seconds to milliseconds: it is 0 here,
                            // shown as 00:00, then set to 1000 for the next tick.
                            fPop.isRecord = true;
                            fPop.audioUtils.startRecord();
                            fPop.recordStartTime = System.currentTimeMillis();
                            fPop.listener.startRecord();
                            fPop.btn_finish.setTextColor(fPop.context.getResources().getColor(R.color.color_648C));
                            fPop.btn_finish.setEnabled(true);
                            fPop.iv_record.setImageResource(R.drawable.ic_follow_record);
                            // 开始录音
                            fPop.tv_time.setText(String.format(fPop.context.getString(R.string.tv_time_recording), DateUtils.timeStampToDateStr(fPop.currentTime, DateUtils.FORMAT_MM_SS, true)));
                            fPop.currentTime += 1000;
                        }
                    }
                    break;
                case TIME_FINISH_RECORD:
                    // Measured from the wall clock rather than from currentTime, so the reported
                    // length is the real recording time; if recording never began, time keeps its
                    // previous value.
                    if (fPop.isRecord) fPop.time = (int) (System.currentTimeMillis() - fPop.recordStartTime);
                    fPop.listener.finish(fPop.pathString,fPop.time);
                    fPop.dismiss();
                    break;
                case START_RECORD:
                    // Starts the current recorder without changing isRecord or the timing fields.
                    fPop.audioUtils.startRecord();
                    break;
            }
        }
    }
    // 录音
    private AudioUtils audioUtils;
    private String pathString;
    /**
     * Duration in milliseconds passed to listener.finish; set from the wall clock when recording
     * ends, or from the player's duration once audio is ready.
     */
    private int time;
    private long recordStartTime;
    private int type;
    private BtnClickListener listener;
    private boolean isRecord = false;

    // 音频
    private SimpleExoPlayer player;
    private SeekBar sb_content;
    private RelativeLayout rl_record,rl_video;
    /**
     * Set when the player reaches the ready state; before that, a tap on the play button only
     * changes its icon.
     */
    private boolean isPrepare;
    /**
     * Defaults the mode to TYPE_RECORD.
     */
    public FollowRecordPopupwindow(Context context, int maxTime, BtnClickListener listener) {
        this(context,maxTime, TYPE_RECORD,listener);
    }

    /**
     * init runs here, so in record mode the countdown timer is already ticking before showPup is
     * called.
     */
    public FollowRecordPopupwindow(Context context, int maxTime, int type,BtnClickListener listener) {
        this.context = context;
        this.maxTime = maxTime;
        this.listener = listener;
        this.type = type;
        init();
    }

    // 设置弹窗的焦点、背景与外部触摸
    private static void initDismiss(final PopupWindow mPopupWindow) {
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (mPopupWindow.isFocusable()) {
                        return false;
                    }
                }
                return false;
            }
        });

    }

    /**
     * 绑定控件
     */
    private void initShowView(View v) {
        tv_time = v.findViewById(R.id.tv_time);
        btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_finish = v.findViewById(R.id.btn_finish);
        iv_record = v.findViewById(R.id.iv_record);
        iv_bf = v.findViewById(R.id.iv_bf);
        rl_record = v.findViewById(R.id.rl_record);
        rl_video = v.findViewById(R.id.rl_video);
        sb_content = v.findViewById(R.id.sb_content);
        tv_time_p = v.findViewById(R.id.tv_time_p);
    }

    private boolean isPause = false;
    /**
     * Cleared by dismiss; SeekBarThread keeps looping while it is true.
     */
    private boolean isThisWindowAlive = true;
    /**
     * Counts re-prepare attempts after player errors; it is never reset, so at most three retries
     * happen over the popup's lifetime.
     */
    private int retry = 0;

    /**
     * 播放音频
     */
    private void startSound(String path) {
        // Does nothing without a player or a path; the player exists only when the popup was built
        // as TYPE_RECORD.
        if (player == null || TextUtils.isEmpty(path)) {
            return;
        }
        rl_video.setVisibility(View.VISIBLE);
        //开启线程
        new Thread(new SeekBarThread()).start();
        // Every "http:" in the path becomes "https:" before the URI is built.
        MediaItem mediaItem = MediaItem.fromUri(path.replace("http:", "https:"));
        //设置音频源
        player.setMediaItem(mediaItem);
        //准备播放
        player.prepare();
        iv_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();

                    iv_bf.setImageResource(R.drawable.ic_play_audio);
                    // 暂停
                } else {//开始播放
                    if (isPrepare) player.play();
                    iv_bf.setImageResource(R.drawable.ic_stop_audio);
                }
            }
        });
        player.addListener(new Player.EventListener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.EventListener.super.onPlaybackStateChanged(playbackState);
                switch (playbackState) {
                    // 4 is ExoPlayer's ended state: rewinds to the start.
                    case 4:
                        player.seekTo(0);
                        iv_bf.setImageResource(R.drawable.ic_stop_audio);
                        break;
                    // 3 is the ready state, when the duration is known. The duration sizes the
                    // seek bar, becomes the reported time and is shown in the label. A duration
                    // under 1 ms is treated as a bad file, and only a toast appears. Playback
                    // starts automatically unless isPause is set.
                    case 3: {
                        isPrepare = true;
                        if (player.getDuration() < 1) {
                            ToastUtils.getInstance(context).shortToast("音频文件有误，请换一个试试");
                            return;
                        }
                        time = (int) player.getDuration();
                        //设置进度条的最大值
                        sb_content.setMax((int) player.getDuration());
                        if (!isPause) {
                            player.play();
                            iv_bf.setImageResource(R.drawable.ic_stop_audio);
                        }
                        tv_time.setText(DateUtils.timeStampToDateStr(player.getDuration(), DateUtils.FORMAT_MM_SS, true));
                    }
                    break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
                // Re-prepares the same media item after an error, at most three times in total.
                if (retry < 3) {
                    player.prepare();
                    retry++;
                }
            }

            @Override
            public void onPositionDiscontinuity(int i) {
                Player.EventListener.super.onPositionDiscontinuity(i);
                // Reason 1 is a seek, so playback resumes after the user drags the seek bar.
                if (1 == i) {
                    player.play();
                    iv_bf.setImageResource(R.drawable.ic_stop_audio);
                }
            }
        });
        sb_content.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_time.setText(DateUtils.timeStampToDateStr(progress, DateUtils.FORMAT_MM_SS, true));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses while the user drags; the polling thread only sends positions while
                // playing, so it cannot move the bar under the finger.
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar's maximum is the duration in milliseconds, so its progress can be
                // passed straight to seekTo.
                if(player != null)
                    player.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Discards the current recorder and its audio, starts a fresh one, and resets the elapsed
     * count and start time, so both the limit and the reported duration count from now.
     */
    public void reStart() {
        if (audioUtils != null) {
            audioUtils.cancel();
            audioUtils = null;
        }
        audioUtils = new AudioUtils(context);
        audioUtils.startRecord();
        currentTime = 0;
        recordStartTime = System.currentTimeMillis();
    }

    public interface BtnClickListener{
        void startRecord();
        void stopRecord();
        void cancel();
        void finish(String path, long duration);

    }

    /**
     * Stops the timer first so no new ticks arrive, then cancels the recorder and stops the
     * player. It then clears queued handler messages so no pending tick or position update runs
     * after the popup closes. The player is released on the UI thread, posted from a helper
     * thread, and only when the context is an Activity.
     */
    public void dismiss() throws IllegalStateException{
        isThisWindowAlive = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(audioUtils != null){
            audioUtils.cancel();
            audioUtils = null;
        }
        if (player != null) {
            try {
                player.stop();
                if(context instanceof Activity){
                    Thread thread = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(player != null){
                                        player.release();
                                        player = null;
                                    }
                                }
                            });
                        }
                    };
                    thread.start();
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(readHandler != null){
            readHandler.removeCallbacksAndMessages(null);
        }
        if(popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Inflates the layout, binds the views, sets up mode-specific state, wires both buttons and
     * wraps the view in a full-width popup; called from the constructor.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        View popView = inflater.inflate(
                R.layout.follow_record_popupwindow, null);
        initShowView(popView);
        // Record mode: counts down from 3 with the finish button disabled; the first tick comes
        // after one second, then one every second.
        if (this.type == TYPE_RECORD) {
            player = new SimpleExoPlayer.Builder(context).build();
            rl_record.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            this.currentTime = 3;
            timer = new Timer();
            audioUtils = new AudioUtils(context);
            iv_record.setImageResource(R.drawable.ic_follow_prepare);
            btn_finish.setTextColor(context.getResources().getColor(R.color.color_D8D8));
            btn_finish.setEnabled(false);
            tv_time.setText(String.format(context.getString(R.string.tv_follow_prepare), currentTime + ""));
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Locks on the popup so this limit check and the finish button cannot both
                    // stop the recorder; whichever runs first sets audioUtils to null, and the
                    // other skips it.
                    synchronized (FollowRecordPopupwindow.this) {
                    // With maxTime of 1 or more this is true only in the recording phase, since
                    // the countdown values 3 to 0 are seconds.
                    if (currentTime > maxTime * 1000) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (audioUtils != null) {
                            try {
                                audioUtils.stopRecord();
                                pathString = audioUtils.getAudioPath();
                                audioUtils = null;
                                // UI work goes through the handler because this code runs on the
                                // Timer thread.
                                handler.sendEmptyMessage(TIME_FINISH_RECORD);
                            } catch (Exception e) {
                                AGConnectCrash.getInstance().recordException(e);
                            }
                        }
                        return;
                    }
                    }
                    // Sent outside the lock; the handler does the countdown and label work on its
                    // own thread.
                    handler.sendEmptyMessage(TIME_ADD);
                }
            }, 1000, 1000);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.cancel();
                dismiss();
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case TYPE_RECORD: {
                        // Same lock and same steps as the timer's limit check, so a tap and a
                        // limit hit at the same moment still stop the recorder only once.
                        synchronized (FollowRecordPopupwindow.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (audioUtils != null) {
                            try {
                                audioUtils.stopRecord();
                                pathString = audioUtils.getAudioPath();
                                audioUtils = null;
                                handler.sendEmptyMessage(TIME_FINISH_RECORD);
                            } catch (Exception e) {
                                AGConnectCrash.getInstance().recordException(e);
                            }
                        }
                        }
                        break;
                    }
                    case TYPE_PLAY:
                        // Reports whatever path and duration are already stored; nothing is
                        // recorded in this mode.
                        listener.finish(pathString,time);
                        dismiss();
                        break;
                }
            }
        });
        // 创建PopupWindow
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initDismiss(popupWindow);

    }

    /**
     * Returns false before init has created the popup.
     */
    public boolean isShowing() {
        if(popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    /**
     * Anchors the popup to the bottom of the window that holds view; a null view shows nothing,
     * and any exception while showing is swallowed.
     */
    public void showPup(View view) {
        try {
            if (view != null)
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }catch (Exception e){
        }
    }

    /**
     * Pauses playback and switches the icon back to play; nothing happens without a player.
     */
    public void stopPlay(){
        if(player != null){
            player.pause();
            iv_bf.setImageResource(R.drawable.ic_play_audio);
        }
    }

    /**
     * Receives the playback position in milliseconds as msg.what and moves the seek bar and time
     * label to it.
     */
    static class ReadHandler extends Handler {
        private WeakReference reference;

        public ReadHandler(FollowRecordPopupwindow fPop) {
            this.reference = new WeakReference(fPop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowRecordPopupwindow fPop = (FollowRecordPopupwindow) this.reference.get();
            fPop.sb_content.setProgress(msg.what);
            fPop.tv_time.setText(DateUtils.timeStampToDateStr(msg.what, DateUtils.FORMAT_MM_SS, true));
        }
    }

    private ReadHandler readHandler = new ReadHandler(this);

    /**
     * 读取进度条
     */
    class SeekBarThread implements Runnable {
        @Override
        public void run() {
            // Polls every 20 ms. The player is read on the UI thread, and a position is sent only
            // while it is playing.
            while (isThisWindowAlive) {
                try {
                    if(context instanceof Activity){
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(player != null && player.isPlaying()){
                                    readHandler.sendEmptyMessage((int) player.getCurrentPosition());
                                }
                            }
                        });
                    }
                    Thread.sleep(20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Puts time into the button's label. SUBMITING disables the finish button, RE_SUBMIT enables
     * it, and any other type leaves it unchanged.
     */
    public void upDataType(int type, String time) {
        if(type == SUBMITING){
            btn_finish.setEnabled(false);
            btn_finish.setText(String.format(context.getString(R.string.tv_submiting), time));
        }else if(type == RE_SUBMIT){
            btn_finish.setEnabled(true);
            btn_finish.setText(String.format(context.getString(R.string.tv_re_submit), time));
        }
    }
}
