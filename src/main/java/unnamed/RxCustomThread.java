package unnamed;

import io.reactivex.internal.schedulers.NonBlockingThread;

/**
 * Thread made by NamedThreadFactory2 when it is asked for custom threads: marked as a
 * NonBlockingThread, so RxJava's blocking operators refuse to block on it.
 */
public final class RxCustomThread extends Thread implements NonBlockingThread {
    public RxCustomThread(String name, Runnable runnable) {
        super(runnable, name);
    }
}
