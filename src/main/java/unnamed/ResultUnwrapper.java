/*
 * Turns a result that is a Failure into a thrown exception and lets any other result pass, and
 * holds a shared Marker built with 5.
 */
package unnamed;

public abstract class ResultUnwrapper {

    public static final Marker defaultInstance = new Marker(5);

    public static void throwIfFailed(Object result) {
        if (result instanceof Failure) {
            // sneakyThrow never returns, so this throw only lets the call end the branch as a
            // statement.
            throw sneakyThrow(((Failure) result).exception);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
