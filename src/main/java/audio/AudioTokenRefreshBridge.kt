package audio

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands audiobook DRM tokens refreshed in the background to the audio player: each refresh is
 * emitted on [tokenUpdates] (document id to token) and the latest token of each document is kept.
 */
class AudioTokenRefreshBridge {
    private val updates = MutableSharedFlow<Pair<Int, String>>(extraBufferCapacity = 16)
    private val latest = java.util.concurrent.ConcurrentHashMap<Int, String>()

    /** The refreshes, as they happen. */
    val tokenUpdates: SharedFlow<Pair<Int, String>> = updates.asSharedFlow()

    fun updateToken(docId: Int, token: String) {
        latest[docId] = token
        updates.tryEmit(docId to token)
    }

    /** The latest token handed over for [docId], null when none was. */
    fun latestToken(docId: Int): String? = latest[docId]
}
