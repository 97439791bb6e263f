package unnamed

/** Why a collection changed: saved from elsewhere in the background, or refreshed from the server (which failed to bring it). */
enum class UpdateReason {
    BG_UPDATE,
    REFRESHED,
}
