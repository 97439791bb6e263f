package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Graph of the screens that only lead to plain screens and, when a request fails, to the HTTP
 * error alert. An intent carrying HTTP_ALERT_ERROR_CODE stands for that alert: its extras are
 * passed to HttpErrorAlertActivity. kind tells which screen built the graph.
 */
public final class HttpErrorNavigationGraph implements NavigationGraph {
    public static final String HTTP_ERROR_ALERT_ACTIVITY = "com.solvirel.app.network.HttpErrorAlertActivity";

    public final int kind;

    public HttpErrorNavigationGraph(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean navigate(FragmentActivity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return false;
        }
        if (intent.getComponent() == null && intent.hasExtra("HTTP_ALERT_ERROR_CODE")) {
            Intent alert = new Intent().setClassName(activity, HTTP_ERROR_ALERT_ACTIVITY);
            alert.putExtras(intent);
            activity.startActivity(alert);
            return true;
        }
        activity.startActivity(intent);
        return true;
    }
}
