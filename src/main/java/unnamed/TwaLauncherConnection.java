/*
 * Handles the custom-tabs service connection for an authentication launch. On connect it may first
 * prepare known browser packages that lack the minimum version. It then binds a session with an
 * immutable reply PendingIntent, stores the session in the shared launcher state and runs the
 * success or failure callback. Disconnection clears the stored session. Both callbacks are dropped
 * after every connection attempt, so each registration fires at most once.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.auth0.android.provider.AuthenticationActivity;
import com.fullstory.FS;

public final class TwaLauncherConnection extends TabsServiceConnection {
    public final SessionExtras2 launcherState;
    /**
     * Set before the connection completes; onConnected runs it at most once and then clears it.
     */
    public ConnectionCallback onSuccess;
    public ConnectionCallback onFailure;

    public TwaLauncherConnection(SessionExtras2 launcherState) {
        this.launcherState = launcherState;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Clears the shared session so later users of the launcher state see no live session.
        launcherState.session = null;
    }

    @Override
    public final void onConnected(SwitchableHolder wrapper) {
        // The launcher state's activity must be an AuthenticationActivity, or this cast throws.
        PackageManager packageManager = ((AuthenticationActivity) this.launcherState.activity).getPackageManager();
        String switchableService = (String) this.launcherState.packageName;
        // Known browser packages below the required version need the service prepared first.
        boolean needsPreparation = BrowserPackages.packageNames.contains(switchableService) && !BrowserPackages.hasMinimumVersion(packageManager, switchableService, 368300000);
        if (needsPreparation) {
            // A RemoteException from prepare() is swallowed, and session binding still goes ahead.
            try {
                ((CustomTabsServiceStub) (CustomTabsServiceApi) wrapper.primary).prepare();
            } catch (RemoteException ignored) {
            }
        }
        try {
            int replyCode = this.launcherState.requestCode;
            Context applicationContext = (Context) wrapper.tertiary;
            // The launcher state's request code becomes the PendingIntent request code; the intent
            // is empty and flagged immutable.
            PendingIntent replyPendingIntent = PendingIntent.getActivity(applicationContext, replyCode, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            TabSession session = wrapper.bindSession(replyPendingIntent);
            this.launcherState.session = session;
            // A session with no success callback, or a null session with no failure callback,
            // simply stores the result and calls nothing.
            if (session != null && this.onSuccess != null) {
                this.onSuccess.run();
            } else if (session == null && this.onFailure != null) {
                this.onFailure.run();
            }
        } catch (RuntimeException ex) {
            // A RuntimeException while binding is logged and handled like a failed bind; the
            // stored session is left unchanged.
            FS.log_w("TwaLauncher", ex);
            if (this.onFailure != null) {
                this.onFailure.run();
            }
        }
        // Cleared whatever the outcome, so a later connection cannot rerun callbacks from this
        // attempt.
        this.onSuccess = null;
        this.onFailure = null;
    }
}
