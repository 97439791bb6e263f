package unnamed;

import android.content.Context;
import android.content.Intent;

import com.solvirel.app.build.BuildConfig;

/**
 * The developer alert for failed requests: on builds that are not external (dev, QA) a request
 * answered with an HTTP error opens HttpErrorAlertActivity with its status, message and endpoint,
 * until the alert's "Disable for this session" button turns it off for the rest of the process.
 */
public final class HttpErrorAlerts {

    private static volatile boolean disabledForSession;

    private HttpErrorAlerts() {
    }

    /** Turns the alerts off until the process ends. */
    public static void disableForSession() {
        disabledForSession = true;
    }

    public static boolean isDisabledForSession() {
        return disabledForSession;
    }

    /** Whether a failed request opens the alert in this build and session. */
    public static boolean isEnabled() {
        return !disabledForSession && !BuildConfig.isExternalBuild();
    }

    /** The intent that opens the alert for one failed request. */
    public static Intent intentFor(Context context, int errorCode, String errorMessage, String endpoint) {
        return new Intent()
                .setClassName(context, HttpErrorNavigationGraph.HTTP_ERROR_ALERT_ACTIVITY)
                .putExtra("HTTP_ALERT_ERROR_CODE", errorCode)
                .putExtra("HTTP_ALERT_EXTRA_MESSAGE", errorMessage)
                .putExtra("HTTP_ALERT_EXTRA_ENDPOINT", endpoint);
    }

    /** Opens the alert for a request answered with [errorCode], if alerts are on. */
    public static void report(Context context, int errorCode, String errorMessage, String endpoint) {
        if (context == null || !isEnabled()) {
            return;
        }
        context.startActivity(intentFor(context, errorCode, errorMessage, endpoint).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
