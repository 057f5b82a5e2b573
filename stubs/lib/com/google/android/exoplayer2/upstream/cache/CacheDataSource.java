// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer 2.12/2.13, not served here):
// the cache-backed factory. android.media.MediaPlayer streams the media itself, so the settings
// are accepted and the cache is not read or written.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSource {
    private CacheDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        public Factory setCache(SimpleCache cache) {
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamDataSourceFactory) {
            return this;
        }

        public Factory setFlags(int flags) {
            return this;
        }
    }
}
