package widevine

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.drm.DrmSession

/**
 * Stand-in for the Widevine licence client, not served here: there is no licence server, so
 * every licence request is refused, as a licence server refuses a request it does not grant.
 */
class WidevineDrmLicenseManager {

    /** Asks for the offline licence of [request]; always refused with a [DrmSession.DrmSessionException]. */
    fun requestLicense(request: DrmRequest): ByteArray {
        throw DrmSession.DrmSessionException(
            IllegalStateException("Licence refused for document ${request.docId}"),
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED
        )
    }
}
