// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer 2.12/2.13, not served here):
// the error SimpleExoPlayer reports when android.media.MediaPlayer cannot load or play an item.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
