package audiobook

import com.google.gson.JsonElement
import com.solvirel.api.ApiException
import com.solvirel.api.Endpoint
import com.solvirel.api.SolvirelApi
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * The DRM tokens of audiobooks kept for offline listening: [refreshOfflineAudioDrm] asks the API
 * for a fresh one (GET audiobooks/token) and keeps it per document.
 */
class AudiobookTokenRepo {

    /**
     * An audiobook's DRM token and when its header token expires (Unix epoch seconds), with where
     * its protected stream and its licence server are and the merchant data the licence server
     * expects (each null when the answer has none).
     */
    data class OfflineAudioDrm(
        val token: String,
        val headerTokenExpireTimeSec: Long,
        val playbackUrl: String? = null,
        val licenseServerUrl: String? = null,
        val merchantMetadata: String? = null
    )

    private class AudiobookToken(documentId: Int) : Endpoint<JsonElement>("audiobooks/token", JsonElement::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    private val tokens = ConcurrentHashMap<Int, OfflineAudioDrm>()

    /** Fetches a fresh token of [docId] and keeps it. Blocking; a failed call throws [ApiException]. */
    fun refreshOfflineAudioDrm(docId: Int): OfflineAudioDrm {
        val response = SolvirelApi.get(AudiobookToken(docId)).callSynchronously()
        val failure = response.error()
        if (failure != null) throw ApiException(failure)
        val result = (response.data() as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw IllegalStateException("No token in the answer for document $docId")
        val token = result.get("token")?.takeIf { it.isJsonPrimitive }?.asString
            ?: throw IllegalStateException("No token in the answer for document $docId")
        val expiresAt = result.get("expires_at")?.takeIf { it.isJsonPrimitive }?.asString
        val drm = OfflineAudioDrm(
            token,
            parseEpochSeconds(expiresAt),
            result.text("playback_url"),
            result.text("license_server_url"),
            result.text("merchant_metadata")
        )
        tokens[docId] = drm
        return drm
    }

    /** The token kept for [docId], fetched first (as [refreshOfflineAudioDrm]) when none is kept. */
    fun getOfflineAudioDrm(docId: Int): OfflineAudioDrm = tokens[docId] ?: refreshOfflineAudioDrm(docId)

    /** The token kept for [docId], null when none was fetched. */
    fun cachedOfflineAudioDrm(docId: Int): OfflineAudioDrm? = tokens[docId]

    private fun com.google.gson.JsonObject.text(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    /** Seconds since the epoch of an ISO-8601 UTC time ("2099-01-01T00:00:00Z"); 0 when absent or unreadable. */
    private fun parseEpochSeconds(iso: String?): Long {
        if (iso.isNullOrEmpty()) return 0L
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            (format.parse(iso)?.time ?: 0L) / 1000L
        } catch (e: ParseException) {
            0L
        }
    }
}
