package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.rating_playstore.RatingDialogFragment;

/**
 * Clicks in RatingDialogFragment. which: 0 the positive button, 1 the negative button (initial
 * dialog only), 2 "ask me later", 3 "don't ask again".
 *
 * On the initial dialog the two buttons lead to the follow-ups (1 after a positive answer, 2 after
 * a negative one). The positive follow-up opens the app's Play Store page and records the rating;
 * the negative one opens the help center's contact form for feedback.
 */
public final class RatingButtonListener implements View.OnClickListener {
    private static final String TAG = "RatingButtonListener";

    private final RatingDialogFragment fragment;
    private final int which;

    public RatingButtonListener(RatingDialogFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        SharedPreferences preferences = fragment.ratingManager.preferences;
        switch (which) {
            case 0:
                if (fragment.state == 0) {
                    showFollowUp(activity, 1);
                } else if (fragment.state == 1) {
                    preferences.edit().putBoolean("has_rated_app", true).apply();
                    openPlayStore(activity);
                    closeAll();
                } else {
                    openFeedback(activity);
                    closeAll();
                }
                break;
            case 1:
                showFollowUp(activity, 2);
                break;
            case 2:
                // Asked again once the usage conditions are met anew.
                closeAll();
                break;
            case 3:
                preferences.edit().putBoolean("allowed_to_ask", false).apply();
                closeAll();
                break;
            default:
                LogHelper.warn(TAG, "Unknown rating dialog control " + which);
                break;
        }
    }

    /** Replaces this dialog with the follow-up for the given state; the host activity stays. */
    private void showFollowUp(FragmentActivity activity, int state) {
        RatingDialogFragment followUp = new RatingDialogFragment();
        Bundle extras = new Bundle();
        extras.putInt("state", state);
        followUp.setArguments(extras);
        fragment.dismissAllowingStateLoss();
        followUp.show(activity.getSupportFragmentManager(), "rating_dialog");
    }

    private void closeAll() {
        fragment.dismissAllowingStateLoss();
        fragment.finishHostActivity();
    }

    private static void openPlayStore(FragmentActivity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                LogHelper.warn(TAG, "No activity to open the store page");
            }
        }
    }

    /** The help center, opened on its contact form (started by class name). */
    private static void openFeedback(FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.solvirel.app.account.HelpCenterActivity");
        intent.putExtra("ARG_CONTACT_US", true);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogHelper.warn(TAG, "Help center not available for feedback");
        }
    }
}
