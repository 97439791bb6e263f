package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A ThreadFactory that hands every request to the factory it wraps.
 */
public abstract class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory delegate;

    public ThreadFactoryWrapper(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(runnable);
    }
}
