package unnamed;

import component.ContentStateView;

/**
 * Asks for a retry when the network comes back while the view tells the user they are offline or
 * that the connection failed; other states are left alone.
 */
public final class ContentStateConnectivityListener implements ConnectivityListener {
    public final ContentStateView view;
    public final ContentStateListener listener;

    public ContentStateConnectivityListener(ContentStateView view, ContentStateListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (!connected) {
            return;
        }
        ContentState state = view.getState();
        if (state == ContentState.OFFLINE || state == ContentState.CONNECTION_ERROR) {
            listener.retry();
        }
    }
}
