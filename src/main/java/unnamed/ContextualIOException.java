/*
 * Exception that forwards its message, IOException cause, error context and int unchanged to
 * IoExceptionBase.
 */
package unnamed;

import java.io.IOException;

public final class ContextualIOException extends IoExceptionBase {
    public ContextualIOException(String str, IOException iOException, ErrorContext errorContext, int i) {
        super(str, iOException, errorContext, i);
    }
}
