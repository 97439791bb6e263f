/*
 * Mutable state for a download session. The context is fixed and a default store is created from
 * it. The other fields start at Java defaults (false, null, 0) until assigned.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class DownloadSessionState {

    public final Context context;
    public boolean enabled;

    public SessionStore store;

    public Handler handler;
    public long timestampMs;

    public SessionCallback callback;
    public int retryCount;

    public DownloadSessionState(Context context) {
        this.context = context;
        this.store = new DefaultSessionStore(context);
    }
}
