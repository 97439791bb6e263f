/*
 * ThreadFactory that gives threads sequential names and fixed settings, using the class itself as
 * the AtomicLong counter for the names.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory implementation which ensures a proper naming
 * of the created threads.
 */
public final class NamedThreadFactory2 extends AtomicLong implements ThreadFactory {
    /**
     * Needed because AtomicLong is Serializable.
     */
    private static final long serialVersionUID = -7789753024099756196L;

    public final String namePrefix;
    public final int    priority;
    public final boolean useCustomThread;

    public NamedThreadFactory2(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public NamedThreadFactory2(String prefix, int priority, boolean useCustomThread) {
        this.namePrefix = prefix;
        this.priority = priority;
        this.useCustomThread = useCustomThread;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // incrementAndGet starts numbering at 1 and keeps it unique across threads, so prefix "io"
        // yields "io-1", then "io-2".
        String name = new StringBuilder(namePrefix).append('-').append(incrementAndGet()).toString();
        // useCustomThread picks RxCustomThread over a plain Thread; both get the same name and
        // runnable.
        Thread t = useCustomThread ? new RxCustomThread(name, r) : new Thread(r, name);
        t.setPriority(priority);
        // Daemon threads do not keep the JVM running once the other threads end.
        t.setDaemon(true);
        return t;
    }

    @Override
    public final String toString() {
        return ReaderUtils.appendStrings(new StringBuilder("RxThreadFactory["), namePrefix, "]");
    }
}
