package unnamed;

/**
 * Player commands: play, pause, chapter moves, skipping, seeking and speed changes.
 */
public enum PlaybackAction {
    PLAY,
    PAUSE,
    PREV_CHAPTER,
    NEXT_CHAPTER,
    FAST_FORWARD,
    REWIND,
    SEEK,
    GO_TO_CHAPTER,
    SET_PLAYBACK_SPEED
}
