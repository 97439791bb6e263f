/*
 * Decides whether the app-rating prompt should appear and hosts it in an otherwise empty activity.
 * maybeLaunch has two paths. When the ForceShowRatingNag dev feature is on, it launches whenever
 * asking is still allowed on a Google Play build, and otherwise shows a toast and returns.
 * Otherwise it requires a connection, a secondary condition equal to "true", no earlier rating,
 * permission to ask, the prompt not being disabled for the session, and RatingManager eligibility;
 * it then updates the primary conditions, resets counters, marks the prompt shown and logs before
 * starting the activity. onCreate shows a state-0 RatingDialogFragment only on a fresh start.
 */
package com.solvirel.app.rating_playstore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.reader0.docs.R;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.Analytics;
import unnamed.ComposeUtils;
import unnamed.HttpErrorNavigationGraph;
import unnamed.LogHelper;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.ConnectivityMonitor;
import unnamed.RatingManager;
import unnamed.StringUtils;
import unnamed.UserManager;
import unnamed.ActivityNavigator;

public class RatingDialogFragmentActivity extends AppCompatActivity implements NavigationGraphHolder {
    /**
     * Created in onCreate, so it is null until then.
     */
    public HttpErrorNavigationGraph navigationGraph;

    public static void maybeLaunch(FragmentActivity activity) {
        RatingManager ratingManager = RatingManager.getInstance();
        if (DevSettings.Features.INSTANCE.getForceShowRatingNag().isOn()) {
            // The dev path skips the connectivity, condition and eligibility checks and never
            // calls resetCounters or markShown, so it can launch on every call.
            if (ratingManager.preferences.getBoolean("allowed_to_ask", true) && BuildConfig.isGooglePlay()) {
                LogHelper.warn("RatingDialogFragmentActivity", "maybeLaunch: force show rating nag with DevFeature");
            } else {
                LogHelper.warn("RatingDialogFragmentActivity", "maybeLaunch: user has requested \"Don't ask me again\"; toggle DevFeature to reset");
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.pk_toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));

                TextView text = layout.findViewById(R.id.text);
                text.setText("Rating Nag was requested not showing again; toggle DevFeature/Force Show Rating Nag to enable");

                Toast toast = new Toast(activity);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
                return;
            }
        } else {
            if (ConnectivityMonitor.isConnected()) {
                HashMap secondaryConditions = ratingManager.secondaryConditions;
                SharedPreferences preferences = ratingManager.preferences;

                // Only the first satisfied secondary condition is considered
                String satisfiedCondition = null;
                // HashMap iteration order is unspecified, so when several conditions are "true",
                // any one of them may be the one logged. A value that is not exactly the string
                // "true" counts as unsatisfied.
                Iterator iterator = secondaryConditions.keySet().iterator();
                while (iterator.hasNext()) {
                    String condition = (String) iterator.next();
                    if (((String) secondaryConditions.get(condition)).equals("true")) {
                        satisfiedCondition = condition;
                        break;
                    }
                }
                if (satisfiedCondition == null) {
                    return;
                }
                LogHelper.warn("RatingLogicManager", "hasSecondaryConditionSatisfied: " + satisfiedCondition);

                boolean hasRatedApp = preferences.getBoolean("has_rated_app", false);
                // A missing allowed_to_ask key means asking is allowed, and builds that are not
                // Google Play builds never ask.
                boolean isAllowedToAsk = preferences.getBoolean("allowed_to_ask", true) && BuildConfig.isGooglePlay();
                boolean isDisabledForSession = ratingManager.disabledForSession;
                // Any one of these three flags is enough to stop the launch.
                if (hasRatedApp || !isAllowedToAsk || isDisabledForSession) {
                    LogHelper.warn("RatingDialogFragmentActivity", StringUtils.labelledBuilder("maybeLaunch: hasRatedApp ", ", isAllowedToAsk ", hasRatedApp, isAllowedToAsk,
                                    ", isDisabledForSession ").append(isDisabledForSession).toString());
                    return;
                }

                if (ratingManager.isEligible()) {
                    HashMap<String, Object> userIdParams = LogHelper.userIdParams(UserManager.instance.getUserId());
                    // For example, 6 days since install leaves install_length unset, while 7 days
                    // sets it.
                    if (ratingManager.getDaysSinceInstall() >= 7L) {
                        ratingManager.setCondition("install_length", true);
                    }
                    // reading time is stored in seconds
                    long readingTime = preferences.getLong("reading_time", 0L);
                    // Integer division means 3599 seconds gives 0 hours and leaves the condition
                    // unset, while 3600 seconds gives 1 hour and sets it.
                    if (readingTime / 3600L >= 1L) {
                        ratingManager.setCondition("reading_time", true);
                    }
                    // Five or more recorded launches satisfy launch_count.
                    if (preferences.getInt("number_of_launches", 0) >= 5) {
                        ratingManager.setCondition("launch_count", true);
                    }
                    // The conditions are copied after the setCondition calls and before
                    // resetCounters and markShown, so the event carries the values exactly as
                    // evaluated here.
                    userIdParams.putAll(ratingManager.primaryConditions);
                    userIdParams.putAll(ratingManager.secondaryConditions);
                    ratingManager.resetCounters();
                    ratingManager.markShown();
                    Analytics.logEvent("RATING_DIALOG_INITIAL_SHOWN", userIdParams);
                } else {
                    return;
                }
            } else {
                LogHelper.warn("RatingDialogFragmentActivity", "maybeLaunch: no internet connection");
                return;
            }
        }
        LogHelper.warn("RatingDialogFragmentActivity", "maybeLaunch: launch Rating dialog from ".concat(ComposeUtils.getCallerMethodName()));
        // Both paths that get this far start the activity without asking for a result.
        activity.startActivity(new Intent(activity, RatingDialogFragmentActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigator.INSTANCE.getClass();
        navigationGraph = new HttpErrorNavigationGraph(10);

        // On recreation the fragment manager restores the dialog that is already showing, and
        // showing another here would stack a second one.
        if (savedInstanceState == null) {
            RatingDialogFragment fragment = new RatingDialogFragment();
            Bundle extras = new Bundle();
            extras.putInt("state", 0);
            fragment.setArguments(extras);
            fragment.show(getSupportFragmentManager(), "rating_dialog");
        }
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
