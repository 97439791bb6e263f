/*
 * Adds no methods to Executor; it only gives a separate type that code can depend on.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExtendedExecutor extends Executor {
}
