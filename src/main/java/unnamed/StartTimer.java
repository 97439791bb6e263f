/*
 * Records a name together with the elapsed-realtime clock reading taken when the object is built.
 */
package unnamed;

import android.os.SystemClock;

public final class StartTimer {
    public final String name;
    public final long startTime;

    public StartTimer(final TimerOwner timer, final String name) {
        this.name = name;
        // The owner's clock is only null-checked; the time itself comes from
        // `SystemClock.elapsedRealtime`.
        timer.getClock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
