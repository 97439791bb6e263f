package appnavigation;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import navigation.NavigationGraph;
import unnamed.ActivityLauncher;

/**
 * The app-wide graph injected into screens without one of their own: intents go through the
 * shared ActivityLauncher, so a launcher registered for the activity gets the result.
 */
public class AppNavigationGraph implements NavigationGraph {
    public final ActivityLauncher launcher;

    @Inject
    public AppNavigationGraph() {
        this(ActivityLauncher.shared);
    }

    public AppNavigationGraph(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean navigate(FragmentActivity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return false;
        }
        launcher.launch(activity, intent);
        return true;
    }
}
