package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.ui.fragments.ProgressDialogFragment;

/**
 * Shows and hides the app's blocking progress dialog. The dialog goes under the tag "pd", the one
 * dismissProgressFragment looks up.
 */
public final class ProgressDialogHelper {
    public static final String TAG = "pd";

    private ProgressDialogHelper() {
    }

    /** Shows a ProgressDialogFragment with the string resource messageId as its message. */
    public static void showProgressFragment(FragmentManager manager, int messageId) {
        Bundle args = new Bundle();
        args.putInt("id", messageId);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        // Allowing state loss: a request may finish and show or hide this while the screen is
        // being saved.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Removes the progress dialog; nothing happens when none is shown. */
    public static void dismissProgressFragment(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
