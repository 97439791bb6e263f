package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvirel.app.SolvirelApp;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class NetworkMonitor3 {
    public static final NetworkMonitor3 INSTANCE = new NetworkMonitor3();
    public static final Object LOCK = new Object();
    /**
     * Listeners are held weakly, so ones no longer referenced elsewhere drop out without
     * removeListener.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<NetworkListener, Boolean>());

    public static int getConnectionType(SolvirelApp solvirelApp) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) solvirelApp.getSystemService("connectivity")).getActiveNetworkInfo();
        // Type 1 is Wi-Fi and 0 is mobile; the result is 1, 0, or -1 for any other type or no
        // network.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
            return 1;
        }
        NetworkInfo activeNetworkInfo2 = ((ConnectivityManager) solvirelApp.getSystemService("connectivity")).getActiveNetworkInfo();
        return (activeNetworkInfo2 == null || activeNetworkInfo2.getType() != 0) ? -1 : 0;
    }

    public static boolean isConnected() {
        INSTANCE.getClass();
        return hasConnection(SolvirelApp.instance);
    }

    public static boolean hasConnection(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // No active network counts as not connected.
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected();
        }
        return false;
    }

    public final void addListener(NetworkListener listener) {
        // The weak set is not synchronized itself, so every add and remove takes the shared lock.
        synchronized (LOCK) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(NetworkListener listener) {
        synchronized (LOCK) {
            this.listeners.remove(listener);
        }
    }
}
