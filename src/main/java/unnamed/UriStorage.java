package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Abstracts a storage backend addressed by Uri. It covers lookup, existence, file access, writing,
 * deletion and renaming, and reports the URI scheme it serves.
 */
public interface UriStorage {
    UriInfo getInfo(Uri uri);

    boolean exists(Uri uri) throws StorageException, UriAccessException;

    File getFile(Uri uri) throws StorageException, UriAccessException;

    OutputStream openOutputStream(Uri uri) throws IOException;

    void delete(Uri uri) throws IOException;

    void rename(Uri from, Uri to) throws IOException;

    String getScheme();
}
