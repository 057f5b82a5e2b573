// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer 2.12/2.13, not served here):
// thrown by SimpleExoPlayer.seekTo(windowIndex, positionMs) for an index outside the playlist.
package com.google.android.exoplayer2;

public final class IllegalSeekPositionException extends IllegalStateException {
    IllegalSeekPositionException(int windowIndex, long positionMs) {
        super("No item " + windowIndex + " to seek to (position " + positionMs + " ms)");
    }
}
