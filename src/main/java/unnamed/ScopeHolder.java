package unnamed;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine scope account-wide data is refreshed in, and the parties that refresh their data
 * when the account's entitlements change (told with ScopeRefreshTask in that scope).
 */
public class ScopeHolder {
    /** Refreshes data that depends on the account's entitlements. */
    public interface Refreshable {
        void refresh(boolean loggedIn, Application application);
    }

    public final CoroutineScope scope;
    private final List<Refreshable> refreshables = new CopyOnWriteArrayList<>();

    public ScopeHolder(CoroutineScope scope) {
        this.scope = scope;
    }

    public void register(Refreshable refreshable) {
        refreshables.add(refreshable);
    }

    public void unregister(Refreshable refreshable) {
        refreshables.remove(refreshable);
    }

    /** Tells every registered party, in the order they registered. */
    public void refreshAll(boolean loggedIn, Application application) {
        for (Refreshable refreshable : refreshables) {
            refreshable.refresh(loggedIn, application);
        }
    }
}
