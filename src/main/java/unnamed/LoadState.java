/*
 * Four-stage lifecycle of a load: idle, initializing, ready or failed.
 */
package unnamed;

public enum LoadState {
    Idle,
    Initializing,
    Ready,
    Failed,
}
