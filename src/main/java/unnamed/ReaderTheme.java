/*
 * Enumerates four named reader themes: day, night, sepia and gray.
 */
package unnamed;

public enum ReaderTheme {
    DAY,
    NIGHT,
    SEPIA,
    GRAY;
}
