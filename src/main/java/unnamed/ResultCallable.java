/*
 * Marker interface that is a Callable and declares nothing more.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultCallable extends Callable {
}
