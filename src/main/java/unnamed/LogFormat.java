/*
 * Three log formatting choices, in ordinal order PRETTY, DEBUG, NONE.
 */
package unnamed;

public enum LogFormat {
    PRETTY,
    DEBUG,
    NONE;

    private LogFormat() {
    }
}
