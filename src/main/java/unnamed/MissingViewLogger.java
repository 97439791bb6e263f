package unnamed;

import android.util.Log;

/**
 * Reports views a binding expected but could not find. Callers carry on without the binding, so
 * this only logs.
 */
public final class MissingViewLogger {
    private static final String TAG = "MissingViewLogger";

    private MissingViewLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** Logs the usual binding message for a missing view of the given name. */
    public static void missingView(String viewName) {
        Log.e(TAG, "Missing required view with ID: " + viewName);
    }
}
