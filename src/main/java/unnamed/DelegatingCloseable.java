/*
 * Closes by casting itself to CloseableWrapper and closing that wrapper's delegate.
 */
package unnamed;

import java.io.Closeable;

public interface DelegatingCloseable extends Closeable {
    @Override
    default void close() {
        ((CloseableWrapper)this).delegate.close();
    }
}
