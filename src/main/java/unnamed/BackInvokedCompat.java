/*
 * Static helpers for the platform predictive-back API. They fetch an activity's
 * OnBackInvokedDispatcher, wrap an appcompat callback in a DelegateBackCallback and register it,
 * and unregister a callback after converting it through BackCallbackApi.toCallback.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        // Activity.getOnBackInvokedDispatcher exists only from API 33.
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, androidx.appcompat.app.b callback) {
        // A null callback throws here, before any wrapper is created or registered.
        Objects.requireNonNull(callback);
        DelegateBackCallback onBackInvokedCallback = new DelegateBackCallback(1, callback);
        BackCallbackApi.register((OnBackInvokedDispatcher) dispatcher, onBackInvokedCallback);
        return onBackInvokedCallback;
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        OnBackInvokedCallback onBackInvokedCallback = BackCallbackApi.toCallback(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }
}
