/*
 * Holds the WorkManager-prefixed log tag for WorkForegroundRunnable messages.
 */
package unnamed;

public abstract class WorkForegroundConstants {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("WorkForegroundRunnable");
}
