/*
 * Listener contract that receives two lists when they change and exposes a name.
 */
package unnamed;

import java.util.List;

public interface NamedListUpdater {
    void onListsChanged(List first, List second);

    String getName();
}
