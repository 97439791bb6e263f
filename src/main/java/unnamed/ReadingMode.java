/*
 * Three fixed DiffCalculator instances with no fields of their own, so they can be told apart only
 * by identity.
 */
package unnamed;

public final class ReadingMode extends DiffCalculator {
    public static final ReadingMode OPTION_ONE = new ReadingMode();
    public static final ReadingMode OPTION_TWO = new ReadingMode();
    public static final ReadingMode OPTION_THREE = new ReadingMode();
}
