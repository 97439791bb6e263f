/*
 * Activity lifecycle callbacks that run a task built from this strategy and the activity just
 * before the activity is created. Instances compare equal by their gesture tracker.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class UserActionTrackingStrategyApi29
extends LifecycleCallbacksBase
implements TrackingStrategy {
    public final GestureTracker tracker;

    public UserActionTrackingStrategyApi29(GestureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            // Requires the exact same runtime class and then equal trackers; null gives false.
            Class clazz = object != null ? object.getClass() : null;
            if (UserActionTrackingStrategyApi29.class.equals(clazz)) {
                UserActionTrackingStrategyApi29 other = (UserActionTrackingStrategyApi29)object;
                if (this.tracker.equals(other.tracker)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the tracker alone, consistent with equals.
        return this.tracker.hashCode();
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        // The task runs through runSafely before the inherited callback is called.
        IndexedTask task = new IndexedTask(16, this, activity);
        runSafely(task);
        Application.ActivityLifecycleCallbacks.super.onActivityPreCreated(activity, bundle);
    }

    @Override
    public final InteractionTracker getTracker() {
        return this.tracker;
    }

    @Override
    public final String toString() {
        return "UserActionTrackingStrategyApi29(" + this.tracker + ")";
    }
}
