package media

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import java.io.File
import java.util.concurrent.Executors

/**
 * The audio downloads for offline listening: one Media3 download manager per process, keeping the
 * chapter files in the app's "audio_downloads" folder (never evicted) and its index in a database.
 */
@OptIn(UnstableApi::class)
object AudioDownloads {
    @Volatile
    private var manager: DownloadManager? = null

    @Volatile
    private var cache: SimpleCache? = null

    @Volatile
    private var database: StandaloneDatabaseProvider? = null

    private fun database(app: Context): StandaloneDatabaseProvider = database ?: synchronized(this) {
        database ?: StandaloneDatabaseProvider(app).also { database = it }
    }

    /** Where the downloaded chapter files are kept; the players read downloaded chapters from it. */
    @JvmStatic
    fun cache(context: Context): SimpleCache = cache ?: synchronized(this) {
        cache ?: run {
            val app = context.applicationContext ?: context
            SimpleCache(File(app.filesDir, "audio_downloads"), NoOpCacheEvictor(), database(app)).also { cache = it }
        }
    }

    /** The download manager, created on first use with the application context. */
    @JvmStatic
    fun downloadManager(context: Context): DownloadManager = manager ?: synchronized(this) {
        manager ?: run {
            val app = context.applicationContext ?: context
            DownloadManager(
                app,
                database(app),
                cache(app),
                DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true),
                Executors.newFixedThreadPool(2)
            ).also { manager = it }
        }
    }
}
