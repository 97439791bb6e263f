package unnamed;

/**
 * Lets a {@link component.ContentStateView} listen for connectivity only while it is attached:
 * the view registers the holder's connectivity listener with {@link ConnectivityMonitor} on attach
 * and removes it on detach.
 */
public final class ConnectivityLifecycleListener implements ContentStateLifecycleListener {
    public final ContentStateBehavior holder;

    public ConnectivityLifecycleListener(ContentStateBehavior holder) {
        this.holder = holder;
    }
}
