package unnamed;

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
    public static ActivityOptions allowBackgroundStart(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void slideOutSurvey(final SurveyActivity surveyActivity) {
        surveyActivity.overrideActivityTransition(1, 0, R.anim.talsano_slide_out_bottom);
    }

    public static ActivityOptions alwaysAllowBackgroundStart(final ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static BroadcastOptions enableShareIdentity(final BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static JobScheduler systemJobScheduler(final JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static SurfaceSyncGroup newSurfaceSyncGroup() {
        return new SurfaceSyncGroup("");
    }

    public static void setSurfaceLifecycleLayer(final SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static void enableHandwritingDelegate(final EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setSearchBarHandwritingOffsets(final SearchBar searchBar, final float n, final float n2) {
        searchBar.setHandwritingBoundsOffsets(n, 0.0f, n2, 0.0f);
    }

    public static void fadeInSurvey(final SurveyActivity surveyActivity) {
        surveyActivity.overrideActivityTransition(0, 17432576, 0);
    }
}
