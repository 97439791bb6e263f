/*
 * Opens a URI in a Custom Tab after trying to bind the browser's Custom Tabs service for the
 * package resolved in the constructor. launchUri first calls bindService. It then waits on a
 * one-shot latch that onServiceConnected releases after storing a session, so the tab uses that
 * session if the connection arrives in time. Next it either starts a plain VIEW intent for an
 * allowed package or builds a custom tab intent from CustomTabsConfig. onServiceDisconnected only
 * clears the stored session.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.core.content.ContextCompat;

import com.auth0.android.provider.AuthenticationActivity;
import com.fullstory.FS;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CustomTabsLauncher extends CustomTabsServiceConnection {

    /**
     * Weak so the launcher does not keep the activity alive. If the activity has been collected,
     * bindService skips binding and logs false.
     */
    public final WeakReference activityRef;
    public final CustomTabsConfig config;
    public final SessionExtras2 sessionExtras;
    public final String packageName;
    /**
     * Written from the service callback and read in launchUri. It is null until connection and
     * again after disconnection.
     */
    public final AtomicReference sessionRef;
    public boolean serviceBound;
    /**
     * The count is one, so only the first connection releases waiters. After that, await returns
     * at once, even after a disconnect.
     */
    public final CountDownLatch connectedLatch;

    public CustomTabsLauncher(AuthenticationActivity activity, CustomTabsConfig config2, SessionExtras2 sessionExtras) {
        this.activityRef = new WeakReference(activity);
        this.sessionRef = new AtomicReference();
        this.connectedLatch = new CountDownLatch(1);
        this.config = config2;
        // Resolved once with the activity's PackageManager. A null result turns binding off and
        // makes launchUri skip the wait.
        this.packageName = config2.resolvePackageName(activity.getPackageManager());
        this.sessionExtras = sessionExtras;
    }

    public final void bindService() {
        FS.log_v("i45", "Trying to bind the service");
        boolean bindResult = false;
        Context context = (Context) this.activityRef.get();
        // serviceBound is set to true before the bind request, so it records that a bind was
        // attempted, not that it succeeded.
        this.serviceBound = false;
        String str = this.packageName;
        if (context != null && str != null) {
            this.serviceBound = true;
            this.applicationContext = context.getApplicationContext();
            Intent explicitIntent = new Intent("android.support.customtabs.action.CustomTabsService");
            // An empty package name is rejected because service intents must be explicit; null was
            // already excluded above.
            if (str.isEmpty()) {
                MultiModeHandler.throwIllegalArgument("Service Intents must be explicit");
                return;
            }
            explicitIntent.setPackage(str);
            bindResult = context.bindService(explicitIntent, this, 33);
        }
        FS.log_v("i45", "Bind request result (" + str + "): " + bindResult);
    }

    public final void launchUri(Context context, Uri uri) {
        bindService();
        boolean customTabsAvailable = false;
        try {
            CountDownLatch latch = this.connectedLatch;
            String str = this.packageName;
            // Waits up to one second for onServiceConnected, or not at all when no package was
            // resolved. An interrupt leaves customTabsAvailable false and the launch continues.
            customTabsAvailable = latch.await(str == null ? 0L : 1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // ignored
        }

        FS.log_d("i45", "Launching URI. Custom Tabs available: " + customTabsAvailable);

        // This is null when the wait timed out or the service disconnected, and the builder then
        // receives a null session.
        CustomTabsSession session = (CustomTabsSession) this.sessionRef.get();
        CustomTabsConfig config = this.config;
        config.getClass();

        // Resolved again with the caller's context. If that package is in allowedPackages, the URI
        // goes to a plain VIEW intent and none of the options below apply.
        String packageName = config.resolvePackageName(context.getPackageManager());
        List allowed;
        if (packageName != null && (allowed = config.allowedPackages) != null && allowed.contains(packageName)) {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(uri);
            context.startActivity(viewIntent);
            return;
        }

        ContentOpener opener = new ContentOpener(session);
        Intent intent = (Intent) opener.intent;
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", config.showTitle ? 1 : 0);
        opener.flags = 2;
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);

        int toolbarColor = config.toolbarColor;
        // toolbarColor is a color resource id. The resolved color is forced fully opaque by OR-ing
        // in 0xFF000000, so 0x00336699 becomes 0xFF336699.
        if (toolbarColor > 0) {
            int argb = ContextCompat.getColor(context, toolbarColor) | 0xFF000000;
            Bundle extras = new Bundle();
            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", argb);
            opener.extras = extras;
        }

        int initialHeightDp = config.initialHeightDp;
        if (initialHeightDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            // Dp values are converted with the display density and rounded, so 400 dp at density
            // 2.5 gives 1000 px.
            int heightPx = Math.round(initialHeightDp * density);
            int resizeBehavior = config.heightResizeBehavior;
            if (heightPx <= 0) {
                MultiModeHandler.throwIllegalArgument("Invalid value for the initialHeightPx argument");
                return;
            }
            // The resize behavior must be 0, 1 or 2. Any other value stops the launch before an
            // activity starts.
            if (resizeBehavior < 0 || resizeBehavior > 2) {
                MultiModeHandler.throwIllegalArgument("Invalid value for the activityHeightResizeBehavior argument");
                return;
            }
            intent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_HEIGHT_PX", heightPx);
            intent.putExtra("androidx.browser.customtabs.extra.ACTIVITY_HEIGHT_RESIZE_BEHAVIOR", resizeBehavior);
        }

        int cornerRadiusDp = config.cornerRadiusDp;
        if (cornerRadiusDp > 0) {
            // The corner radius is accepted only up to 16 dp.
            if (cornerRadiusDp < 0 || cornerRadiusDp > 16) {
                MultiModeHandler.throwIllegalArgument("Invalid value for the cornerRadiusDp argument");
                return;
            }
            intent.putExtra("androidx.browser.customtabs.extra.TOOLBAR_CORNER_RADIUS_DP", cornerRadiusDp);
        }

        int initialWidthDp = config.initialWidthDp;
        if (initialWidthDp > 0) {
            float density2 = context.getResources().getDisplayMetrics().density;
            int widthPx = Math.round(initialWidthDp * density2);
            if (widthPx <= 0) {
                MultiModeHandler.throwIllegalArgument("Invalid value for the initialWidthPx argument");
                return;
            }
            intent.putExtra("androidx.browser.customtabs.extra.INITIAL_ACTIVITY_WIDTH_PX", widthPx);
        }

        int sideSheetBreakpointDp = config.sideSheetBreakpointDp;
        if (sideSheetBreakpointDp > 0) {
            if (sideSheetBreakpointDp <= 0) {
                MultiModeHandler.throwIllegalArgument("Invalid value for the initialWidthPx argument");
                return;
            }
            intent.putExtra("androidx.browser.customtabs.extra.ACTIVITY_SIDE_SHEET_BREAKPOINT_DP", sideSheetBreakpointDp);
        }

        if (config.disableBackgroundInteraction) {
            intent.putExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", true);
        }

        // The URI is set on the built intent, which starts from the passed context rather than the
        // bound activity.
        Intent customIntent = (Intent) opener.build().intent;
        customIntent.setData(uri);
        context.startActivity(customIntent);
    }

    @Override
    public final void onServiceConnected(SwitchableHolder sv) {
        FS.log_d("i45", "CustomTabs Service connected");
        // A RemoteException from warmup is ignored, and the session is still requested.
        try {
            ((CustomTabsServiceInterface) ((CustomTabsServiceStub) sv.primary)).warmup();
        } catch (RemoteException e) {
            // ignored
        }
        CustomTabsSession session = sv.bindSession(null);
        // The session is stored before the latch is released, so a launchUri waiting on the latch
        // reads it.
        this.sessionRef.set(session);
        this.connectedLatch.countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        FS.log_d("i45", "CustomTabs Service disconnected");
        // Only the session is cleared; the latch stays released and serviceBound is unchanged.
        this.sessionRef.set(null);
    }
}
