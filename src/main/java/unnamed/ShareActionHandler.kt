package unnamed

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.solvirel.api.Endpoint
import com.solvirel.api.SolvirelApi
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.share.ShareBroadcastReceiver
import common.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The share sheet's view model (ShareCardFragment). The title comes in the arguments
 * ([ARG_DOC_ID]); its details are fetched (documents/info) and its web link built. Choosing a
 * channel posts the [Effect] the sheet carries out: a send intent (to the channel's app, or the
 * system chooser whose pick is reported to [ShareBroadcastReceiver]) or the link to copy. With
 * [ARG_SHARE_DIRECTLY] (accounts without the share card) the system chooser opens at once.
 */
class ShareActionHandler(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {

    sealed class ViewEvent {
        data class ChannelChosen(val channel: ShareChannel) : ViewEvent()
    }

    sealed class Effect {
        /** Start this intent (then close the sheet). */
        data class Launch(val intent: Intent) : Effect()

        /** Put this link on the clipboard (then close the sheet). */
        data class CopyLink(val label: String, val url: String) : Effect()

        /** Nothing can be shared: close the sheet. */
        object Close : Effect()
    }

    private val docId: Int = (handle.get<Any>(ARG_DOC_ID) as? Number)?.toInt() ?: 0
    private val shareDirectly: Boolean = handle.get<Boolean>(ARG_SHARE_DIRECTLY) == true

    private val state = MutableStateFlow(ShareSheetState(docId))
    val shareSheetState: StateFlow<ShareSheetState> = state.asStateFlow()

    val effectsHolder = ClientPlaybackViewModel.EffectsHolder<Effect>()

    init {
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) { runCatching { fetchInfo() }.getOrNull() }
            if (info == null) {
                LogHelper.error(TAG, "No details for document $docId: nothing to share")
                state.value = state.value.copy(loading = false, failed = true)
                effectsHolder.post(Effect.Close)
                return@launch
            }
            fun field(name: String) = info.get(name)?.takeIf { it.isJsonPrimitive }?.asString
            val type = field("type")
            state.value = state.value.copy(
                title = field("title").orEmpty(),
                description = field("short_description").orEmpty(),
                type = type,
                shareUrl = shareLink(docId, type),
                platforms = offeredChannels(),
                loading = false,
            )
            if (shareDirectly) handleViewEvent(ViewEvent.ChannelChosen(ShareChannel.MORE))
        }
    }

    fun handleViewEvent(event: ViewEvent) {
        val current = state.value
        if (current.loading || current.failed) return
        when (event) {
            is ViewEvent.ChannelChosen -> when (event.channel) {
                ShareChannel.COPY_LINK -> effectsHolder.post(Effect.CopyLink(current.title, current.shareUrl))
                ShareChannel.DOWNLOAD -> Unit
                else -> effectsHolder.post(Effect.Launch(shareIntent(current, event.channel)))
            }
        }
    }

    /** Every channel but [ShareChannel.DOWNLOAD] whose app (if it names one) is installed. */
    private fun offeredChannels(): List<ShareChannel> {
        val packageManager = getApplication<Application>().packageManager
        return ShareChannel.entries.filter { channel ->
            channel != ShareChannel.DOWNLOAD &&
                (channel.packageName == null || packageManager.getLaunchIntentForPackage(channel.packageName) != null)
        }
    }

    /**
     * The text send intent (subject: the title; text: the title and its link). For an app's
     * channel it goes to that app; else it is wrapped in the system chooser, whose pick is
     * broadcast to [ShareBroadcastReceiver] with the tracking data.
     */
    private fun shareIntent(current: ShareSheetState, channel: ShareChannel): Intent {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, current.title)
            .putExtra(Intent.EXTRA_TEXT, current.title + "\n" + current.shareUrl)
        if (channel.packageName != null) {
            return send.setPackage(channel.packageName)
        }
        val app = getApplication<Application>()
        val tracking = Intent(app, ShareBroadcastReceiver::class.java)
            .putExtra("scranalytics", "SHARE_DOC")
            .putExtra("isbook", (current.type != "document").toString())
            .putExtra("docid", current.docId.toString())
        // The chooser adds the chosen app to the broadcast, so the intent must stay mutable.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        val callback = PendingIntent.getBroadcast(app, current.docId, tracking, flags)
        return Intent.createChooser(send, app.getString(R.string.share_title), callback.intentSender)
    }

    private fun fetchInfo() =
        SolvirelApi.get(DocumentInfo(docId)).callSynchronously()
            .takeIf { it.error() == null }
            ?.let { (it.data() as? JsonElement)?.takeIf { e -> e.isJsonObject }?.asJsonObject }

    private class DocumentInfo(documentId: Int) : Endpoint<JsonElement>("documents/info", JsonElement::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    companion object {
        private const val TAG = "ShareActionHandler"
        const val ARG_DOC_ID = "doc_id"
        const val ARG_SHARE_DIRECTLY = "share_directly"

        /**
         * The title's page on the website (the API host's "www" twin, the build's own web URL for
         * its default host): /<type>/<id>.
         */
        fun shareLink(docId: Int, type: String?): String {
            val apiHost = ApiConfig.authority
            val webHost = if (apiHost == BuildConfig.DEFAULT_API_URL) BuildConfig.DEFAULT_WEB_URL else apiHost.replace("api", "www")
            return Uri.Builder().scheme(ApiConfig.scheme).encodedAuthority(webHost)
                .appendPath(type ?: "document").appendPath(docId.toString()).build().toString()
        }
    }
}
