/*
 * Three severity levels, with ordinals in the order WARNING, ERROR, HIDDEN.
 */
package unnamed;

public enum DiagnosticSeverity {
    WARNING,
    ERROR,
    HIDDEN;

    DiagnosticSeverity() {
    }
}
