/*
 * ThreadFactoryWrapper subclass that passes the given ThreadFactory to its parent unchanged.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory extends ThreadFactoryWrapper {
    public NamedThreadFactory(ThreadFactory threadFactory) {
        super(threadFactory);
    }
}
