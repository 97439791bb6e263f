package player

/** What the player bars show: playing, paused, or nothing loaded (stopped). */
enum class PlayingUiState {
    PLAYING,
    PAUSED,
    STOPPED,
}
