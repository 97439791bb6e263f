/*
 * Serves files from the app's cache directory to other apps as read-only file descriptors, looked
 * up by the last segment of a content URI under one registered authority. onCreate registers the
 * URI pattern and captures the cache directory, and openFile relies on both. The query, insert,
 * update, delete and getType methods do nothing and return null or zero, so opening a file is the
 * only supported operation.
 */
package com.fenreto.android.logcollector.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ErrorReporter;
import unnamed.LogHelper;

public class LogContentProvider extends ContentProvider {

    /**
     * Match code for any single-segment path under the authority, since "*" matches one segment of
     * any text.
     */
    private static final int LOG = 1;

    public UriMatcher uriMatcher;
    public File cacheDir;

    @Override
    public final boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.solvirel.app.reader0.docs.logProvider", "*", LOG);

        // Without a context cacheDir stays null, and every openFile call then logs and returns
        // null.
        if (getContext() != null) {
            cacheDir = getContext().getCacheDir();
        }

        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues values, String where, String[] whereArgs) {
        return 0;
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
            throws FileNotFoundException {

        if (uriMatcher.match(uri) == LOG) {
            if (cacheDir != null && uri.getLastPathSegment() != null) {
                File target = new File(cacheDir, uri.getLastPathSegment());

                // Reject paths that escape the cache directory
                try {
                    // Adding the separator requires the target to lie strictly inside cacheDir:
                    // with cacheDir /c, segment "a.txt" gives /c/a.txt and passes, while a name
                    // resolving to /c itself or to /cx/a.txt fails.
                    if (!target.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                        throw new IllegalArgumentException("Path does not match canonical path");
                    }
                } catch (IOException e) {
                    throw new IllegalArgumentException("Cannot get canonical path of uri");
                }

                // The mode argument is ignored, so a matching name is always opened read-only.
                int openFlag = ParcelFileDescriptor.MODE_READ_ONLY;
                return ParcelFileDescriptor.open(target, openFlag);
            }

            LogHelper.fatal("LogContentProvider", "cacheDir is null");
            ErrorReporter.reportError("cacheDir is null");
            return null;

        } else {
            LogHelper.fatal("Unsupported URI");
            ErrorReporter.reportError("Unsupported URI: " + uri);
            return null;
        }
    }
}
