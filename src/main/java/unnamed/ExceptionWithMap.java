/*
 * Data error that carries a message, a map handed to DataError as path, and the throwable that
 * caused it.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class ExceptionWithMap extends DataError {
    public final Throwable cause;

    public ExceptionWithMap(String errorMessage, Map path, Throwable cause) {
        // errorMessage must be non-null; requireNonNull throws NullPointerException before the
        // superclass runs.
        super(Objects.requireNonNull(errorMessage), path);
        this.cause = cause;
    }
}
