/*
 * Creates one object per instance on first use and caches it, using double-checked locking on the
 * volatile cached field: either a Logger named after a class or an Android Handler on a worker
 * HandlerThread. The constructor used decides what label and lock hold, and only the matching
 * getter may be called. The Logger getters cast label to String, getHandler casts it to
 * HandlerThread, and getLoggerSynchronized needs the LoggerLock that kind 2 sets. The static post
 * helpers send work to the handler and log a fatal message if posting fails.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.logging.Logger;

public final class ScranalyticsHandlerHolder
{
    /**
     * Volatile so that the first read, made without the lock, sees an object fully built by
     * another thread.
     */
    public volatile Object cached;
    public final Object label;
    public final Object lock;

    public ScranalyticsHandlerHolder(final int n, final Class clazz) {
        switch (n) {
            default: {
                this.lock = new Object();
                this.label = clazz.getName();
                return;
            }
            case 2: {
                this.lock = new LoggerLock();
                this.label = clazz.getName();
                return;
            }
        }
    }

    /**
     * label holds a HandlerThread whose looper backs the Handler that getHandler creates on first
     * use.
     */
    public ScranalyticsHandlerHolder(final ContentOpener opener) {
        this.lock = new Object();
        this.label = new HandlerThread("Scranalytics worker");
    }

    public static void postAtFrontOfQueue2(final ScranalyticsHandlerHolder scranalyticsHandlerHolder, final Runnable runnable) {
        if (scranalyticsHandlerHolder.getHandler().postAtFrontOfQueue(runnable)) {
            return;
        }
        LogHelper.fatal("Example-Scranalytics-2", "Failed to send work message");
    }

    public static void postDelayed2(final ScranalyticsHandlerHolder scranalyticsHandlerHolder, final Runnable runnable) {
        // A zero delay queues the runnable behind messages already waiting, whereas
        // postAtFrontOfQueue2 places it ahead of them.
        if (scranalyticsHandlerHolder.getHandler().postDelayed(runnable, 0L)) {
            return;
        }
        LogHelper.fatal("Example-Scranalytics-2", "Failed to send work message");
    }

    public Logger getLogger() {
        Logger logger = (Logger)this.cached;
        if (logger != null) {
            return logger;
        }
        final Object lock = this.lock;
        synchronized (lock) {
            Logger cached2;
            final Logger cached = cached2 = (Logger)this.cached;
            // This second check inside the lock means two threads that both pass the first check
            // still create only one Logger.
            if (cached == null) {
                cached2 = Logger.getLogger((String)this.label);
                this.cached = cached2;
            }
            return cached2;
        }
    }

    public Handler getHandler() {
        if (this.cached == null) {
            synchronized (this.lock) {
                if (this.cached == null) {
                    this.cached = new Handler(((HandlerThread)this.label).getLooper());
                }
            }
        }
        return (Handler)this.cached;
    }

    public Logger getLoggerSynchronized() {
        Logger logger = (Logger)this.cached;
        if (logger != null) {
            return logger;
        }
        final LoggerLock loggerLock = (LoggerLock)this.lock;
        synchronized (loggerLock) {
            Logger cached2;
            final Logger cached = cached2 = (Logger)this.cached;
            if (cached == null) {
                cached2 = Logger.getLogger((String)this.label);
                this.cached = cached2;
            }
            return cached2;
        }
    }
}
