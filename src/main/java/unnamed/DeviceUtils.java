package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.solvirel.app.reader0.docs.R;

/** Facts about the device and the installed app. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the tablet layouts apply (R.bool.is_tablet, set per configuration). */
    public static boolean isTablet(Resources resources) {
        return resources.getBoolean(R.bool.is_tablet);
    }

    /** isTablet for the application's resources; false before the application has started. */
    public static boolean isTablet() {
        Context context = com.solvirel.app.SolvirelApp.appContext;
        return context != null && isTablet(context.getResources());
    }

    /** The app's version name, or an empty string when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Manufacturer and model, e.g. "Google Pixel 7"; the model alone when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        if (manufacturer == null || manufacturer.isEmpty()
                || model.toLowerCase(java.util.Locale.ROOT).startsWith(manufacturer.toLowerCase(java.util.Locale.ROOT))) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
