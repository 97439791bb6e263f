/*
 * Enum with two constants, Min and Max, selecting one bound.
 */
package unnamed;

public enum Bound {
    Min,
    Max
}
