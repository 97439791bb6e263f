/*
 * Supplies the cache directory and the files directory, and maps a given File to another File.
 */
package unnamed;

import java.io.File;

public interface StorageProvider {
    File getCacheDir();

    File getFileInDir(File file);

    File getFilesDir();
}
