/*
 * Starts an audio stream for one document once a premium-info lookup with the default request
 * policy succeeds. The kind value picks the session title: 0 gives mini_player, 1 gives
 * audio_player, and any other value gives end_of_preview. Every branch starts playback
 * immediately. Only kind 0 inspects the stream result, and it logs a warning on failure.
 */
package unnamed

class PreviewSessionStarter(
    private val owner: PreviewSession,
    private val docId: Int,
    private val kind: Int,
) {
    suspend fun start() {
        when (kind) {
            0 -> {
                val premiumWas = owner.premiumInfoSource.invoke(PremiumInfoRequest(RequestPolicy.DEFAULT))
                // Without a PremiumInfoSuccess the branch returns without starting any stream.
                if (premiumWas !is PremiumInfoSuccess) return
                val it = owner
                    .audioStreamSource
                    .invoke(HeroRequest(docId, null, sessionTitle = "mini_player", startPlaying = true, false))
                // A failed start is only logged here, and nothing is retried or rethrown.
                if (it is FailureResult) {
                    LogUtils.w(
                        owner.api,
                        owner.logTag,
                        "APT-12374: start of full-access mini-player session failed for docId=$docId; " +
                                "preview session already ended, mini-player will close"
                    )
                }
            }

            1 -> {
                val result = owner.premiumInfoSource.invoke(PremiumInfoRequest(RequestPolicy.DEFAULT))
                // Same premium gate as kind 0, but the stream result is ignored.
                if (result !is PremiumInfoSuccess) return
                owner.audioStreamSource
                    .invoke(
                        HeroRequest(
                            docId,
                            null,
                            sessionTitle = "audio_player",
                            startPlaying = true,
                            false,
                        )
                    )
            }

            else -> {
                // Any kind other than 0 or 1 falls through to this branch.
                val premiumInfoResult = owner.premiumInfoSource.invoke(PremiumInfoRequest(RequestPolicy.DEFAULT))
                if (premiumInfoResult !is PremiumInfoSuccess) return
                owner.audioStreamSource
                    .invoke(
                        HeroRequest(
                            docId,
                            null,
                            sessionTitle = "end_of_preview",
                            startPlaying = true,
                            false,
                        )
                    )
            }
        }
    }
}
