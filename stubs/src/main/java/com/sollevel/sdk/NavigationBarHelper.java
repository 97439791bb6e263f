// Stand-in for the Waze audio SDK's navigation bar helper (com.sollevel.sdk), not served here.
// Only the members the app's WazeNavigationBar calls: SDK events, finding and installing Waze.
package com.sollevel.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NavigationBarHelper {
    static final String WAZE_PACKAGE = "com.waze";

    private NavigationBarHelper() {
    }

    /** An event for Waze: its type and parameters. */
    public static final class SdkEvent {
        public final String type;
        public final Map<String, String> params = new LinkedHashMap<>();

        public SdkEvent(String type) {
            this.type = type;
        }

        public SdkEvent addParam(String name, String value) {
            params.put(name, value);
            return this;
        }
    }

    /** The installed Waze app, null when it is not installed. */
    public static PackageInfo getInstalledWaze(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(WAZE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens Waze's store page so the user can install it. */
    public static void promptInstallWaze(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WAZE_PACKAGE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + WAZE_PACKAGE))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
