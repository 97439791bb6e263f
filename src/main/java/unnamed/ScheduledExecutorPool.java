/*
 * Process-wide set of single-thread scheduled executors held in an atomic reference, so concurrent
 * creation and shutdown each act on one whole array. The constructor sizes and creates the
 * executors, installs them only if none are installed yet, and then configures them. shutdown
 * swaps in the empty array and stops everything it removed.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledExecutorPool implements ExecutorPool {
    public static final ScheduledExecutorService[] EMPTY_POOLS = new ScheduledExecutorService[0];
    public static final ScheduledExecutorPool INSTANCE;
    public static int poolSequence;
    /**
     * An executor that is already shut down when it is published.
     */
    public static final ScheduledExecutorService SHUTDOWN_EXECUTOR;
    public final AtomicReference pools;

    static {
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(0);
        newScheduledThreadPool.shutdown();
        SHUTDOWN_EXECUTOR = newScheduledThreadPool;
        INSTANCE = new ScheduledExecutorPool();
    }

    public ScheduledExecutorPool() {
        AtomicReference atomicReference = new AtomicReference(EMPTY_POOLS);
        this.pools = atomicReference;
        // Core counts above 4 are halved and then capped at 8: 4 cores give 4 pools, 6 give 3, 12
        // give 6, and 20 give 10, capped to 8.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        if (availableProcessors > 4) {
            availableProcessors /= 2;
        }
        if (availableProcessors > 8) {
            availableProcessors = 8;
        }
        ScheduledExecutorService[] newArray = new ScheduledExecutorService[availableProcessors];
        for (int i = 0; i < availableProcessors; i++) {
            newArray[i] = Executors.newScheduledThreadPool(1, PoolThreadFactory.FACTORY);
        }
        // Installs only over the empty array. If another array is already there, the executors
        // just built are shut down and the existing ones are kept.
        while (!atomicReference.compareAndSet(EMPTY_POOLS, newArray)) {
            if (atomicReference.get() != EMPTY_POOLS) {
                for (int i2 = 0; i2 < availableProcessors; i2++) {
                    newArray[i2].shutdownNow();
                }
                return;
            }
        }
        for (int i3 = 0; i3 < availableProcessors; i3++) {
            ScheduledExecutorService scheduledExecutorService = newArray[i3];
            // Executors that ExecutorUtils already manages, or that are not thread-pool executors,
            // are left as they are.
            if (!ExecutorUtils.isManaged(scheduledExecutorService) && (scheduledExecutorService instanceof ScheduledThreadPoolExecutor)) {
                ExecutorUtils.configure((ScheduledThreadPoolExecutor) scheduledExecutorService);
            }
        }
    }

    @Override
    public final void shutdown() {
        while (true) {
            AtomicReference atomicReference = this.pools;
            Object obj = atomicReference.get();
            ScheduledExecutorService[] scheduledExecutorServiceArr = EMPTY_POOLS;
            // The empty array means nothing is installed, so there is nothing to stop.
            if (obj != scheduledExecutorServiceArr) {
                do {
                    // The inner loop retries while the reference still holds the same array; if
                    // another thread changed it, the outer loop reads it again.
                    if (atomicReference.compareAndSet(obj, scheduledExecutorServiceArr)) {
                        for (ExecutorService executorService : (ScheduledExecutorService[]) obj) {
                            // Each removed executor leaves the registry and is stopped with
                            // shutdownNow, which drops queued tasks and interrupts running ones.
                            ExecutorUtils.registry.remove(executorService);
                            executorService.shutdownNow();
                        }
                        return;
                    }
                } while (atomicReference.get() != obj);
            } else {
                return;
            }
        }
    }
}
