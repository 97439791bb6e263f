package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.solvirel.dataviewer.DirectoryViewerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * A file or directory row of the data viewer: a tap on a directory lists its children, a tap on a
 * file shows its size; a long press ({@code delete}) asks, then deletes the file or the whole tree.
 */
public final class DirectoryItemAction implements Runnable {

    private final DirectoryViewerActivity activity;
    private final File file;
    private final boolean delete;

    public DirectoryItemAction(DirectoryViewerActivity activity, File file, boolean delete) {
        this.activity = activity;
        this.file = file;
        this.delete = delete;
    }

    @Override
    public void run() {
        long size = DirectoryViewerActivity.getDirectorySize(file);
        if (delete) {
            new AlertDialog.Builder(activity)
                    .setTitle(file.getName())
                    .setMessage("Delete " + file.getAbsolutePath() + " (" + size + " bytes)?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> DirectoryViewerActivity.deleteRecursively(file))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children == null) {
            Toast.makeText(activity, file.getName() + ": " + size + " bytes", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File child : children) {
            paths.add(child.getAbsolutePath());
        }
        activity.startActivity(new Intent(activity, DirectoryViewerActivity.class).putStringArrayListExtra("ARG_DIRECTORIES", paths));
    }
}
