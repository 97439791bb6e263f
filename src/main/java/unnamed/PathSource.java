/*
 * Supplies an Android graphics Path, extending the named list updater contract.
 */
package unnamed;

import android.graphics.Path;

public interface PathSource extends NamedListUpdater {
    Path getPath();
}
