/*
 * Static helpers that gather errors from several threads into one AtomicReference and later take
 * them out. TERMINATED is a sentinel that closes the reference to further errors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.exceptions.CompositeException;

public enum ExceptionHelper {
    ;

    public static final Throwable TERMINATED = new Throwable("Terminated");

    /**
     * Lock-free accumulation. Returns false once the reference is terminated; otherwise it merges
     * into a new CompositeException, copying the list so an existing composite is never mutated.
     */
    public static boolean addError(AtomicReference error, Throwable e) {
        Throwable second;
        Throwable current;
        while (true) {
            current = (Throwable) error.get();
            if (current == TERMINATED) return false;
            if (current == null) {
                second = e;
            } else if (current instanceof CompositeException) {
                ArrayList newList = new ArrayList(((CompositeException) current).getExceptions());
                newList.add(e);
                second = new CompositeException(newList);
            } else {
                second = new CompositeException(current, e);
            }
            // Retries the CAS only while the reference still holds the value the merge was built
            // from; if another thread changes it first, the outer loop rebuilds the merge from the
            // new value.
            do {
                if (error.compareAndSet(current, second)) return true;
            } while (error.get() == current);
        }
    }

    /**
     * Swaps in TERMINATED and returns the previous content, so later addError calls return false;
     * if the reference is already terminated, it returns TERMINATED without writing.
     */
    public static Throwable takeError(AtomicReference error) {
        Throwable result = (Throwable) error.get();
        Throwable terminated = TERMINATED;
        return result != terminated ? (Throwable) error.getAndSet(terminated) : result;
    }
}
