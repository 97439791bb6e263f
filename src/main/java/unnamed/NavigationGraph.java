package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * How a screen opens the screens it leads to. A destination is given as the intent of the screen
 * to open; a graph may open it itself (for example through its activity-result launcher) or
 * another way. By default the intent is started from the activity.
 */
public interface NavigationGraph {
    /**
     * Opens intent's screen from activity. Returns whether anything was opened.
     */
    default boolean navigate(FragmentActivity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
