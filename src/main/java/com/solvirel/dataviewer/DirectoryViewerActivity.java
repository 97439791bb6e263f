/*
 * Lists each directory path from the launching intent as a row. Its tap and its long press each
 * get a DirectoryItemAction for that directory, told apart by the boolean. Two static recursive
 * helpers measure and delete a file tree.
 */
package com.solvirel.dataviewer;

import java.io.File;
import java.util.ArrayList;

import unnamed.DataViewerItem;
import unnamed.DirectoryItemAction;

public class DirectoryViewerActivity extends DataViewerActivity {

    public static final int DEFAULT_VIEW_TYPE2 = 0;

    /**
     * Sums file lengths depth-first, adding 0 for a path that is neither file nor directory or a
     * directory that listFiles cannot read. For example, files of 100 and 250 bytes plus a
     * subdirectory holding 50 give 400.
     */
    public static long getDirectorySize(File dir) {
        long length = 0L;
        if (dir.isFile()) {
            length = dir.length();
        } else if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File file : children) {
                    length += getDirectorySize(file);
                }
            }
        }

        return length;
    }

    /**
     * Children are deleted first because File.delete only removes an empty directory, so a child
     * that stays also makes this delete fail without any signal to the caller.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {

                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }

        file.delete();
    }

    @Override
    public final void populateItems() {
        if (directories != null) {
            ArrayList directories = this.directories;

            for (Object directory : directories) {
                File dirAsFile = new File((String) directory);
                // false marks the tap action and true the long-press action below.
                DirectoryItemAction normalImpl = new DirectoryItemAction(
                        this,
                        dirAsFile, false);
                DirectoryItemAction longClickImpl = new DirectoryItemAction(
                        this,
                        dirAsFile, true);
                DataViewerItem item = new DataViewerItem((String) directory);
                item.longClickImpl = longClickImpl;
                item.normalImpl = normalImpl;
                adapter.items.add(item);
            }
        }
    }
}
