/*
 * Handles a click according to a mode fixed at construction, and only mode 1 does any work. In
 * mode 1 it tracks an analytics event, builds a Bundle for a single-fragment screen showing
 * FollowMagazinesFragment with a title and subtitle from resources, and starts that screen from
 * the clicked view's activity. It then finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.modules.FollowMagazinesFragment;

import java.util.HashMap;

public final class FollowMagazinesClickListener implements View.OnClickListener
{
    public final int mode;
    
    public FollowMagazinesClickListener(final int mode) {
        this.mode = mode;
    }
    
    /**
     * The source argument is not stored, and mode is always set to 2.
     */
    public FollowMagazinesClickListener(final ClickSource source) {
        this.mode = 2;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                throw null;
            }
            case 1: {
                final HashMap params = AnalyticsParamMaps.of("source", "magazines_you_follow", "location", "footer", "object_type", "magazines");
                final Analytics event = Analytics.INSTANCE;
                Analytics.track("FOLLOW_CONTENT_TAPPED", params);
                // The view's context must itself be an Activity. A context wrapper that is not an
                // Activity fails this cast with ClassCastException.
                final Activity activity = (Activity)view.getContext();
                final Bundle arguments = new Bundle();
                arguments.putString("fragmentClass", FollowMagazinesFragment.class.getCanonicalName());
                arguments.putString("page_title", activity.getResources().getString(R.string.follow_magazines));
                arguments.putString("page_subtitle", activity.getResources().getString(R.string.follow_magazines_subtitle));
                final Intent intent = new Intent(activity, SingleFragmentActivity.class);
                // The global-nav flag is only a default that an existing value would override. The
                // bundle here is new, so the flag is always set to true.
                if (!arguments.containsKey("ARG_SHOW_GLOBALNAV")) {
                    arguments.putBoolean("ARG_SHOW_GLOBALNAV", true);
                }
                intent.putExtras(arguments);
                // Action-bar activities start the screen through ActivityNavigator.start, and any
                // other activity starts the intent directly. In both cases the clicked view's
                // activity is finished afterwards.
                if (activity instanceof SolvirelActionBarActivity) {
                    ActivityNavigator.start(activity, intent);
                }
                else {
                    activity.startActivity(intent);
                }
                ((Activity)view.getContext()).finish();
                return;
            }
        }
    }
}
