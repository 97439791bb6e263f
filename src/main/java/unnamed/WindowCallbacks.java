/*
 * Relays system and window events to a HostComponent. Configuration changes are forwarded, low
 * memory and every trim level clear both host caches, and focus changes are published to the
 * host's focus state flow.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class WindowCallbacks implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final HostComponent host;

    public WindowCallbacks(HostComponent hostComponent) {
        host = hostComponent;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        host.onConfigChanged(configuration);
    }

    @Override
    public final void onLowMemory() {
        host.cache.entries.clear();

        Object obj = host.syncHolder;
        // The second cache is cleared while holding the syncHolder lock, so other code that locks
        // that object does not use the cache mid-clear.
        synchronized (obj) {
            host.syncHolder.cache.clear();
        }
    }

    @Override
    public final void onTrimMemory(int trimLevel) {
        // The trim level is ignored; every level clears the same caches as onLowMemory.
        host.cache.entries.clear();

        Object obj = host.syncHolder;
        synchronized (obj) {
            host.syncHolder.cache.clear();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        host.focusState.stateFlow.setValue(hasFocus);
    }
}
