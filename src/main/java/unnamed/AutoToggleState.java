/*
 * Three named modes for a toggle: automatic, enabled and disabled.
 */
package unnamed;

public enum AutoToggleState {
    AUTOMATIC,
    ENABLED,
    DISABLED

}
