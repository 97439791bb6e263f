package audio

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.solvirel.api.Endpoint
import com.solvirel.api.SolvirelApi
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * What the audio session service asks of the app: the browse tree for media browsers (the saved
 * audiobooks and podcasts of the library) and the transport actions, carried out by the app's
 * [AudioPresenter] on the main thread.
 */
class DomainAccessor(private val presenter: AudioPresenter) {

    private val main = Handler(Looper.getMainLooper()).asCoroutineDispatcher()

    /** The id of the browse root; every caller package may browse. */
    suspend fun getRootId(packageName: String, isBrowsing: Boolean): String? = ROOT_ID

    /** The entries of folder [id]: the root lists the library's audio documents. */
    suspend fun getChildren(id: String): ChildrenResult = withContext(Dispatchers.IO) {
        if (id != ROOT_ID) return@withContext ChildrenResult.Success(emptyList())
        val response = runCatching { SolvirelApi.get(LibraryDocuments()).callSynchronously() }
            .getOrElse { return@withContext ChildrenResult.Failure(it.message ?: it.toString()) }
        response.error()?.let { return@withContext ChildrenResult.Failure(it.toString()) }
        val items = (response.data() as? JsonElement)?.let { documentsIn(it) }.orEmpty()
            .mapNotNull { doc ->
                val type = doc.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                if (type !in AUDIO_TYPES) return@mapNotNull null
                val docId = doc.get("id")?.takeIf { it.isJsonPrimitive }?.asString ?: return@mapNotNull null
                BrowseItem.Item(
                    id = docId,
                    title = doc.get("title")?.takeIf { it.isJsonPrimitive }?.asString,
                    subtitle = doc.get("description")?.takeIf { it.isJsonPrimitive }?.asString,
                    bitmapPathOrUrl = doc.get("image_url")?.takeIf { it.isJsonPrimitive }?.asString,
                    audioPathOrUrl = doc.get("download_url")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                )
            }
        ChildrenResult.Success(items)
    }

    private fun documentsIn(result: JsonElement): List<com.google.gson.JsonObject> {
        val array = when {
            result.isJsonArray -> result.asJsonArray
            result.isJsonObject -> result.asJsonObject.getAsJsonArray("documents") ?: return emptyList()
            else -> return emptyList()
        }
        return array.mapNotNull { element ->
            val entry = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
            entry.get("doc")?.takeIf { it.isJsonObject }?.asJsonObject ?: entry.get("document")?.takeIf { it.isJsonObject }?.asJsonObject ?: entry
        }
    }

    suspend fun playItem(itemId: Int) = withContext(main) { presenter.play(itemId) }

    suspend fun onPlayRequested() = withContext(main) { presenter.resume() }

    suspend fun onPauseRequested() = withContext(main) { presenter.pause() }

    /** A headset's play, pause or play/pause key: toggles playback. */
    suspend fun onMediaButtonPressed() = withContext(main) { presenter.togglePlayPause() }

    suspend fun skipForward() = withContext(main) { presenter.skip() }

    suspend fun skipBackward() = withContext(main) { presenter.skipBack() }

    /** The session service went away: the listening position is kept (posted) and playback paused. */
    suspend fun onServiceReleased() = withContext(main) { presenter.pause() }

    private class LibraryDocuments : Endpoint<JsonElement>("library/documents", JsonElement::class.java)

    companion object {
        const val ROOT_ID = "root"
        private val AUDIO_TYPES = setOf("audiobook", "podcast_episode")
    }
}
