/*
 * Checked exception that carries another throwable as its cause.
 */
package unnamed;

public final class WrappedException2 extends Exception {

    public WrappedException2(final Throwable throwable) {
        super(throwable);
    }
}
