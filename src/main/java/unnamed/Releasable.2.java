package unnamed;

import java.io.Closeable;

/**
 * Declares nothing beyond Closeable's close, so implementers work with try-with-resources.
 */
public interface Releasable extends Closeable {
}
