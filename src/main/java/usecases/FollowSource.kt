package usecases

/** Where a follow was made, as analytics names it. */
enum class FollowSource(val analyticsName: String) {
    AUDIO_PLAYER("audio_player"),
}
