// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer 2.12/2.13, not served here):
// the playback speed, which SimpleExoPlayer applies through MediaPlayer.setPlaybackParams.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }

    public PlaybackParameters withSpeed(float speed) {
        return new PlaybackParameters(speed);
    }
}
