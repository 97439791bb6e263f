/*
 * Enumerates five availability states; ordinals follow this declaration order, NONE last.
 */
package unnamed;

public enum AvailabilityState {
    UNAVAILABLE,
    SAMPLE_ONLY,
    EXPIRING,
    AVAILABLE_SOON,
    NONE;
}
