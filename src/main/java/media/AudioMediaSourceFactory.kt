package media

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

/**
 * Makes the media sources of the audio players: chapters downloaded for offline listening are read
 * from the download cache ([AudioDownloads]), the others over HTTP(S) from the API host, following
 * redirects between the two schemes.
 */
@OptIn(UnstableApi::class)
class AudioMediaSourceFactory private constructor(delegate: MediaSource.Factory) : MediaSource.Factory by delegate {

    constructor(context: Context) : this(
        DefaultMediaSourceFactory(
            CacheDataSource.Factory()
                .setCache(AudioDownloads.cache(context))
                .setUpstreamDataSourceFactory(
                    DefaultDataSource.Factory(
                        context.applicationContext ?: context,
                        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                    )
                )
                // Downloads alone fill the cache; streaming reads do not write to it.
                .setCacheWriteDataSinkFactory(null)
        )
    )
}
