// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer 2.12/2.13, not served here):
// the player over android.media.MediaPlayer. It keeps a playlist, plays its items one after the
// other (URLs or file paths, loaded with prepareAsync), and reports state (idle, buffering, ready,
// ended), isPlaying, seeks, item changes and errors to its listeners on the thread that built it
// (the main thread), one event at a time and in order, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    /** What ExoPlayer answers for an unknown duration (C.TIME_UNSET). */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Event> pendingEvents = new ArrayDeque<>();
    private boolean notifying;

    private List<MediaItem> items = Collections.emptyList();
    private int index;
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private boolean prepared;
    private boolean released;
    /** Where the current item starts once MediaPlayer has prepared it. */
    private long startPositionMs;
    private float speed = 1f;
    /** Counts MediaPlayer loads, so that a failure posted for an older load is dropped. */
    private int loads;

    private interface Event {
        void send(Player.EventListener listener);
    }

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startPositionMs > 0) {
                mp.seekTo((int) startPositionMs);
            } else {
                setState(Player.STATE_READY);
            }
        });
        // Ready once a seek from the end, or to the start position of a new item, has landed.
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (prepared && state == Player.STATE_BUFFERING) setState(Player.STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (index + 1 < items.size()) {
                index++;
                startPositionMs = 0;
                MediaItem next = items.get(index);
                load();
                notifyListeners(l -> l.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_PERIOD_TRANSITION));
                notifyListeners(l -> l.onMediaItemTransition(next, Player.MEDIA_ITEM_TRANSITION_REASON_AUTO));
            } else {
                setState(Player.STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        setItems(Collections.singletonList(mediaItem));
    }

    public void setMediaSource(MediaSource mediaSource) {
        setItems(Collections.singletonList(mediaSource.getMediaItem()));
    }

    public void setMediaSources(List<MediaSource> mediaSources) {
        List<MediaItem> list = new ArrayList<>();
        for (MediaSource source : mediaSources) list.add(source.getMediaItem());
        setItems(list);
    }

    /** Loads the current item when the player is idle (new, stopped or failed). */
    public void prepare() {
        if (state == Player.STATE_IDLE && !items.isEmpty()) load();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    /** True while ready and asked to play. */
    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long positionMs) {
        seekTo(index, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0 || (!items.isEmpty() && windowIndex >= items.size())) {
            throw new IllegalSeekPositionException(windowIndex, positionMs);
        }
        notifyListeners(l -> l.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK));
        if (windowIndex != index) {
            index = windowIndex;
            startPositionMs = positionMs;
            MediaItem item = items.get(index);
            notifyListeners(l -> l.onMediaItemTransition(item, Player.MEDIA_ITEM_TRANSITION_REASON_SEEK));
            if (state != Player.STATE_IDLE) load();
        } else if (prepared) {
            if (state == Player.STATE_ENDED) setState(Player.STATE_BUFFERING);
            mediaPlayer.seekTo((int) positionMs);
        } else {
            startPositionMs = positionMs;
        }
    }

    /** Goes idle and keeps the playlist and the position, so that prepare() loads it again. */
    public void stop() {
        if (state == Player.STATE_IDLE) return;
        startPositionMs = getCurrentPosition();
        resetMediaPlayer();
        setState(Player.STATE_IDLE);
    }

    public void release() {
        if (released) return;
        released = true;
        listeners.clear();
        loads++;
        prepared = false;
        playing = false;
        state = Player.STATE_IDLE;
        mediaPlayer.release();
    }

    public long getDuration() {
        if (!prepared) return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : startPositionMs;
    }

    public PlaybackParameters getPlaybackParameters() {
        return new PlaybackParameters(speed);
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        speed = playbackParameters.speed;
        if (playing) applySpeed();
    }

    private void setItems(List<MediaItem> mediaItems) {
        items = new ArrayList<>(mediaItems);
        index = 0;
        startPositionMs = 0;
        if (state != Player.STATE_IDLE) load();
    }

    private void load() {
        if (released) return;
        resetMediaPlayer();
        int load = loads;
        Uri uri = items.get(index).uri;
        setState(Player.STATE_BUFFERING);
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Reported later, as ExoPlayer does, so that listeners added after prepare() hear it.
            handler.post(() -> {
                if (load == loads) fail(new ExoPlaybackException("Cannot load " + uri, e));
            });
        }
    }

    private void fail(ExoPlaybackException error) {
        resetMediaPlayer();
        setState(Player.STATE_IDLE);
        notifyListeners(l -> l.onPlayerError(error));
    }

    private void resetMediaPlayer() {
        loads++;
        prepared = false;
        mediaPlayer.reset();
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        notifyListeners(l -> l.onPlaybackStateChanged(newState));
        updatePlaying();
    }

    private void updatePlaying() {
        boolean shouldPlay = playWhenReady && state == Player.STATE_READY && !released;
        if (shouldPlay == playing) return;
        playing = shouldPlay;
        if (shouldPlay) {
            mediaPlayer.start();
            applySpeed();
        } else if (prepared) {
            mediaPlayer.pause();
        }
        notifyListeners(l -> l.onIsPlayingChanged(shouldPlay));
    }

    /** MediaPlayer starts playing when given a speed, so this is only called while playing. */
    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** Events raised while listeners are being told of another one wait for it to finish. */
    private void notifyListeners(Event event) {
        pendingEvents.add(event);
        if (notifying) return;
        notifying = true;
        try {
            Event next;
            while ((next = pendingEvents.poll()) != null) {
                for (Player.EventListener listener : listeners) next.send(listener);
            }
        } finally {
            notifying = false;
            pendingEvents.clear();
        }
    }
}
