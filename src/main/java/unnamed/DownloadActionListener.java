package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Hears the download actions of an OfflineBookPgActionsManager: once one has done its work, the
 * manager shows the action that matches the title's download state now (while its activity lives).
 */
public final class DownloadActionListener implements ActionCallback {
    private final OfflineBookPgActionsManager manager;

    public DownloadActionListener(OfflineBookPgActionsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAction(BookPageAction action) {
        if (!ActivityUtils.isActivityGone((FragmentActivity) manager.host)) {
            manager.refreshAction();
        }
    }
}
