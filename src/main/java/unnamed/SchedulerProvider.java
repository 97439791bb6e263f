package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers background work runs on: io for blocking I/O such as requests and the account
 * store, computation for CPU work.
 */
public final class SchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public final Scheduler io = Schedulers.io();
    public final Scheduler computation = Schedulers.computation();

    private SchedulerProvider() {
    }

    public static SchedulerProvider get() {
        return INSTANCE;
    }

    /** The scheduler of the main (UI) thread. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
