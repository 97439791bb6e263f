package unnamed;

/**
 * Three swipe states: moved start to end, moved end to start, or settled.
 */
public enum SwipeState {
    StartToEnd,
    EndToStart,
    Settled
}
