/*
 * Handles a dialog button press according to the action code given at construction, ignoring which
 * dialog and button fired. Action 0 starts an update task without a prompt for the held activity.
 * Action 1 deletes the held file recursively. Any other code clears the named shared preferences
 * file of the held viewer activity.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.dataviewer.DirectoryViewerActivity;
import com.solvirel.dataviewer.PrefsViewerActivity;

import java.io.File;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object payload;

    public DialogClickHandler(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (this.action) {
            case 0:
                FragmentActivity activity = (FragmentActivity) ((ActivityHolder) this.payload).activity;
                boolean updateAvailable = UpdateOrBitmapTask.updateAvailable;
                new UpdateOrBitmapTask(activity, UpdateMode.UPDATE_WITHOUT_PROMPT).execute(new Void[0]);
                break;
            case 1:
                DirectoryViewerActivity.deleteRecursively((File) ((PayloadTask) this.payload).payload);
                break;
            default:
                // Mode 0 is MODE_PRIVATE; apply() writes the cleared preferences asynchronously.
                PrefsHolder holder = (PrefsHolder) this.payload;
                ((PrefsViewerActivity) holder.activity).getSharedPreferences((String) holder.prefsName, 0).edit().clear().apply();
                break;
        }
    }
}
