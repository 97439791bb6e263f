package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvirel.app.SolvirelApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ConnectivityMonitor {
    public static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();
    /** The same monitor, under the name Kotlin callers read. */
    public static final ConnectivityMonitor instance = INSTANCE;
    public static final Object LOCK = new Object();
    /** The same lock, under the name Kotlin callers read. */
    public static final Object lock = LOCK;
    /**
     * Listeners are held weakly, so ones no longer referenced elsewhere drop out without
     * removeListener.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<ConnectivityListener, Boolean>());

    public static int getConnectionType(SolvirelApp solvirelApp) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) solvirelApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The result is the type of a Wi-Fi (1) or mobile (0) network, or -1 for any other type or
        // no network.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        NetworkInfo currentNetworkInfo = ((ConnectivityManager) solvirelApp.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (currentNetworkInfo == null || currentNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) ? -1 : 0;
    }

    /**
     * The last connectivity the receiver reported, for observers. It is held strongly here, since
     * the listener set only holds its members weakly.
     */
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>();
    private final ConnectivityListener stateListener = connected::postValue;

    private ConnectivityMonitor() {
        listeners.add(stateListener);
    }

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    /** Connectivity as it changes; it starts empty until the first change is reported. */
    public static LiveData<Boolean> state() {
        return INSTANCE.connected;
    }

    /** Whether the device has a connected network now. */
    public final boolean isActive() {
        return isConnected();
    }

    public static boolean isConnected(Context context) {
        return hasConnection(context);
    }

    public static boolean isConnected() {
        INSTANCE.getClass();
        return hasConnection(SolvirelApp.instance);
    }

    public static boolean hasConnection(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not connected.
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected();
        }
        return false;
    }

    /** Tells the listeners each connectivity change that the system broadcasts; the application starts it. */
    public final void start(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                boolean connected = isConnected(receiverContext);
                synchronized (LOCK) {
                    for (Object listener : new ArrayList<Object>(listeners)) {
                        ((ConnectivityListener) listener).onConnectivityChanged(connected);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public final void addListener(ConnectivityListener listener) {
        // The weak set is not synchronized itself, so every add and remove takes the shared lock.
        synchronized (LOCK) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(ConnectivityListener listener) {
        synchronized (LOCK) {
            this.listeners.remove(listener);
        }
    }
}
