// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer 2.12/2.13, not served here):
// only the Factory type, which AudioCacheKt returns; android.media.MediaPlayer reads the media.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
