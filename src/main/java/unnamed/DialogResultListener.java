package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Receives the answer of a dialog: the action id the dialog reports, the dialog's arguments and the
 * activity showing it. Implementations are created by class, so they hold no state of their own
 * and reach the screen through the activity.
 */
public interface DialogResultListener {
    void onDialogResult(int actionId, Bundle result, FragmentActivity activity);
}
