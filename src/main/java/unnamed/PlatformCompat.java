/*
 * Each method is one direct call into an API found only on newer Android releases, so callers must
 * confirm the device's API level before calling any of them. The calls cover background activity
 * start modes, broadcast identity sharing, a job scheduler namespace, surface sync and lifecycle,
 * handwriting delegation and survey screen transitions.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.view.SurfaceView;
import android.widget.EditText;
import android.window.SurfaceSyncGroup;

import com.google.android.material.search.SearchBar;
import com.solvirel.app.reader0.docs.R;
import com.talsano.surveys.SurveyActivity;

/**
 * Helper class for calling methods that are not present on Android versions older than the
 * one that introduced them.
 */
public abstract class PlatformCompat {
    /**
     * Returns what the setter returns, which lets callers chain further option calls.
     */
    public static ActivityOptions allowBackgroundStart(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void slideOutSurvey(final SurveyActivity surveyActivity) {
        // The 0 enter animation means none, so only the closing survey animates, sliding out to
        // the bottom.
        surveyActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.talsano_slide_out_bottom);
    }

    /**
     * Passes the raw mode 3 instead of the named constant used by allowBackgroundStart.
     */
    public static ActivityOptions alwaysAllowBackgroundStart(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static BroadcastOptions enableShareIdentity(final BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static JobScheduler systemJobScheduler(final JobScheduler jobScheduler) {
        // Scopes the scheduler to that namespace string, so the returned scheduler works on jobs
        // in that namespace.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static SurfaceSyncGroup newSurfaceSyncGroup() {
        return new SurfaceSyncGroup("");
    }

    public static void setSurfaceLifecycleLayer(final SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }

    public static void enableHandwritingDelegate(final EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    /**
     * Top and bottom offsets stay 0, so only the left and right edges of the handwriting area
     * grow.
     */
    public static void setSearchBarHandwritingOffsets(final SearchBar searchBar, final float offsetLeft, final float offsetRight) {
        searchBar.setHandwritingBoundsOffsets(offsetLeft, 0.0f, offsetRight, 0.0f);
    }

    public static void fadeInSurvey(final SurveyActivity surveyActivity) {
        // Mirrors slideOutSurvey: the opening survey fades in, and the exit side has no animation.
        surveyActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, 0);
    }
}
