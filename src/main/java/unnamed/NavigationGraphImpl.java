package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen's navigation graph built from what the screen hands it: another graph to follow, or
 * the app's ActivityLauncher (so results come back to the launcher registered for the activity).
 * With anything else, or with only a kind number, intents are started from the activity.
 */
public final class NavigationGraphImpl implements NavigationGraph {
    public final int kind;
    public final Object dependencies;

    public NavigationGraphImpl(int kind) {
        this.kind = kind;
        this.dependencies = null;
    }

    public NavigationGraphImpl(Object dependencies) {
        this.kind = -1;
        this.dependencies = dependencies;
    }

    @Override
    public boolean navigate(FragmentActivity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return false;
        }
        if (dependencies instanceof NavigationGraph) {
            return ((NavigationGraph) dependencies).navigate(activity, intent);
        }
        if (dependencies instanceof ActivityLauncher) {
            ((ActivityLauncher) dependencies).launch(activity, intent);
            return true;
        }
        activity.startActivity(intent);
        return true;
    }
}
