/*
 * Static pass-throughs to PowerManager.isPowerSaveMode and Locale.toLanguageTag, giving callers
 * one place for these platform queries.
 */
package unnamed;

import android.os.PowerManager;

import java.util.Locale;

public abstract class SystemInfo {

    public static boolean isPowerSaveEnabled(final PowerManager powerManager) {
        return powerManager.isPowerSaveMode();
    }

    public static String languageTag(final Locale locale) {
        return locale.toLanguageTag();
    }
}
