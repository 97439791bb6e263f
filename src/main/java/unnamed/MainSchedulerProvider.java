package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The scheduler of the main (UI) thread. */
public final class MainSchedulerProvider {
    private MainSchedulerProvider() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
