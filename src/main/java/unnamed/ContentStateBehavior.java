package unnamed;

import android.content.Context;

import com.solvirel.app.reader0.docs.R;

import component.ContentStateView;

/**
 * The default behaviour of a content state view: the standard texts and images of the offline,
 * error, maintenance and empty states (only where the layout gave none), a retry on the action
 * button, and a retry when the connection comes back while offline.
 */
public final class ContentStateBehavior {
    public final ContentStateView contentView;
    public final ContentStateListener listener;
    /**
     * Held here because {@link ConnectivityMonitor} keeps its listeners weakly; the view registers
     * it while attached.
     */
    public final ContentStateConnectivityListener connectivityListener;

    public ContentStateBehavior(Context context, ContentStateView contentView, ContentStateListener listener) {
        this.contentView = contentView;
        this.listener = listener;
        this.connectivityListener = new ContentStateConnectivityListener(contentView, listener);
        contentView.setLifecycleListener(new ConnectivityLifecycleListener(this));
        contentView.setConnectionErrorDefaults(R.string.error_network_failure, 0, R.drawable.gr_er_unavailableoffline);
        contentView.setMaintenanceErrorDefaults(R.string.api_maintenance_header, R.string.api_maintenance_subheader);
        contentView.setGenericErrorDefaults(0, R.string.error_unknown_cause, R.drawable.gr_er_chapterfailsload);
        contentView.setOfflineDefaults(R.string.youre_offline, R.string.offline_description, R.drawable.gr_er_unavailableoffline);
        contentView.setOfflineButtonText(context.getString(R.string.try_again));
        contentView.setEmptyDefaults(R.string.generic_empty_title, R.string.generic_empty_subtitle, R.drawable.gr_er_404);
        contentView.setErrorButtonText(context.getString(R.string.retry));
        contentView.setOnButtonClickListener(view -> listener.retry());
    }
}
