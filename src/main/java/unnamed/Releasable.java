/*
 * A Closeable that also requires a separate release method.
 */
package unnamed;

import java.io.Closeable;

public interface Releasable extends Closeable {
    void release();
}
