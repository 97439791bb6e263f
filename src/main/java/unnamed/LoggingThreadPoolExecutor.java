/*
 * Single-thread executor whose tasks wait in a BoundedTaskQueue; each finished task, failed or
 * not, is passed to ExecutorErrors.report with the stored handler. close shuts it down and blocks
 * until it terminates.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LoggingThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable, ExecutorService {
    public final Config2 uncaughtHandler;

    public LoggingThreadPoolExecutor(final Config2 uncaughtHandler, final String name, final ExecutorOptions options, final QueueMetrics metrics) {
        // One core and one maximum thread, so tasks run one at a time; the 5000 ms keep-alive
        // matters only if core threads may time out.
        super(1, 1, 5000L, TimeUnit.MILLISECONDS, new BoundedTaskQueue(uncaughtHandler, name, 1024, 1024, QueueSizing.DEFAULT, QueueWeights.UNIT_OF_OBJECT, 2, metrics), new NamedThreadFactory(name, 0));
        this.uncaughtHandler = uncaughtHandler;
    }

    @Override  // java.util.concurrent.ThreadPoolExecutor
    public final void afterExecute(final Runnable runnable, final Throwable throwable) {
        super.afterExecute(runnable, throwable);
        ExecutorErrors.report(runnable, throwable, this.uncaughtHandler);
    }

    @Override
    public final void close() {
        if((ExecutorService)this == ForkJoinPool.commonPool()) {
            return;
        }
        if(this.isTerminated()) {
            return;
        }
        // shutdown lets queued tasks finish; the loop then waits in one-day steps until they have.
        this.shutdown();
        boolean interrupted = false;
        boolean terminated = false;
        while(!terminated) {
            try {
                terminated = this.awaitTermination(1L, TimeUnit.DAYS);
            }
            catch(InterruptedException ignored) {
                // The first interrupt escalates to shutdownNow and later ones are ignored; the
                // caller's interrupt flag is restored once termination is reached.
                if(!interrupted) {
                    this.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if(interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
