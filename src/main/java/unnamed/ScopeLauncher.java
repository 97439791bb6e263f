/*
 * Casts the launcher to DocumentDownloadManager and launches a ScopedTask carrying i in that
 * manager's coroutine scope.
 */
package unnamed;

public interface ScopeLauncher {
    static void launchRefresh(ScopeLauncher scopeLauncher, int i) {
        DocumentDownloadManager manager = (DocumentDownloadManager) scopeLauncher;
        CoroutineLauncher.launch(manager.scope, null, null, new ScopedTask(manager, i, false, null, 2), 3);
    }
}
