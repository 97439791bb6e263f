/*
 * Checked exception for parse errors that carries a message plus a line and column.
 */
package unnamed;

public final class ParseFailure extends Exception {
    public ParseFailure(String s) {
        super(s);
    }

    /**
     * The constructor does not set the position; both fields start at 0 until assigned.
     */
    public int line = 0;
    public int column = 0;
}
