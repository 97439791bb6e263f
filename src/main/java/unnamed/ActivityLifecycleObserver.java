/*
 * Forwards an application's activity pause and resume callbacks to an ActivityTracker by calling
 * its onPaused and onResumed. The other lifecycle callbacks have empty bodies and are ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    public final ActivityTracker activityTracker;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {
        activityTracker.onPaused();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activityTracker.onResumed();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    /**
     * The tracker is stored without a null check, so a null tracker fails only at the first pause
     * or resume.
     */
    public ActivityLifecycleObserver(ActivityTracker tracker) {
        this.activityTracker = tracker;
    }
}
