package unnamed;

import android.content.Intent;

import com.solvirel.dataviewer.DataViewerActivity;
import com.solvirel.dataviewer.DirectoryViewerActivity;
import com.solvirel.dataviewer.PrefsViewerActivity;

/**
 * The data viewer's top rows: {@link #SHARED_PREFERENCES} opens the list of preferences files,
 * {@link #FILE_DIRECTORIES} the list of directories, each with the files or directories the viewer
 * was started with.
 */
public final class ActivityItemAction implements Runnable {

    public static final int SHARED_PREFERENCES = 0;
    public static final int FILE_DIRECTORIES = 1;

    private final DataViewerActivity activity;
    private final int kind;

    public ActivityItemAction(DataViewerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent;
        if (kind == SHARED_PREFERENCES) {
            intent = new Intent(activity, PrefsViewerActivity.class).putStringArrayListExtra("ARG_PREFS_FILES", activity.prefsFiles);
        } else {
            intent = new Intent(activity, DirectoryViewerActivity.class).putStringArrayListExtra("ARG_DIRECTORIES", activity.directories);
        }
        activity.startActivity(intent);
    }
}
