package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.solvirel.app.SolvirelApp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * State of the Play Store rating prompt, kept in its own preferences file: whether the user rated
 * the app or asked not to be asked again, the reading time (seconds) and launch count since the
 * last prompt, and when the prompt was last shown.
 *
 * Primary conditions (install_length, reading_time, launch_count) say how much the app was used
 * since the last prompt; secondary conditions are the moments worth asking at. Both are kept as
 * the strings "true" / "false", the form they are logged in.
 */
public final class RatingManager {
    private static final String PREFS_NAME = "rating_playstore";
    private static final String KEY_FIRST_SEEN = "first_seen_time";
    private static final String KEY_LAST_SHOWN = "last_shown_time";
    private static final String KEY_LAST_DISMISSED = "last_dismissed_time";

    private static RatingManager instance;

    public final SharedPreferences preferences;
    public final HashMap<String, String> primaryConditions = new HashMap<>();
    public final HashMap<String, String> secondaryConditions = new HashMap<>();
    /** Set once a prompt was built in this process; no further prompt until the next start. */
    public boolean disabledForSession;

    private final Context context;

    private RatingManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        primaryConditions.put("install_length", "false");
        primaryConditions.put("reading_time", "false");
        primaryConditions.put("launch_count", "false");
        if (!preferences.contains(KEY_FIRST_SEEN)) {
            preferences.edit().putLong(KEY_FIRST_SEEN, System.currentTimeMillis()).apply();
        }
    }

    public static synchronized RatingManager getInstance() {
        if (instance == null) {
            instance = new RatingManager(SolvirelApp.getAppContext());
        }
        return instance;
    }

    /** Marks a condition met or not; names that are not primary conditions are secondary ones. */
    public void setCondition(String name, boolean met) {
        HashMap<String, String> conditions = primaryConditions.containsKey(name) ? primaryConditions : secondaryConditions;
        conditions.put(name, String.valueOf(met));
    }

    /** Whole days since the app was installed (since it first ran, when the install time is unknown). */
    public long getDaysSinceInstall() {
        long installTime;
        try {
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            installTime = 0L;
        }
        if (installTime <= 0L) {
            installTime = preferences.getLong(KEY_FIRST_SEEN, System.currentTimeMillis());
        }
        return TimeUnit.MILLISECONDS.toDays(Math.max(0L, System.currentTimeMillis() - installTime));
    }

    /**
     * Whether the app was used enough since the last prompt (or since install, before the first
     * one): a week, an hour of reading, or five launches.
     */
    public boolean isEligible() {
        long lastShown = Math.max(preferences.getLong(KEY_LAST_SHOWN, 0L), preferences.getLong(KEY_LAST_DISMISSED, 0L));
        long days = lastShown > 0L
                ? TimeUnit.MILLISECONDS.toDays(Math.max(0L, System.currentTimeMillis() - lastShown))
                : getDaysSinceInstall();
        return days >= 7L
                || preferences.getLong("reading_time", 0L) / 3600L >= 1L
                || preferences.getInt("number_of_launches", 0) >= 5;
    }

    /** Usage counts start again from zero after a prompt. */
    public void resetCounters() {
        preferences.edit().putLong("reading_time", 0L).putInt("number_of_launches", 0).apply();
        for (String name : primaryConditions.keySet()) {
            primaryConditions.put(name, "false");
        }
    }

    public void markShown() {
        preferences.edit().putLong(KEY_LAST_SHOWN, System.currentTimeMillis()).apply();
    }

    /** The initial prompt was backed out of: the wait before the next one starts now. */
    public void recordDismissal() {
        preferences.edit().putLong(KEY_LAST_DISMISSED, System.currentTimeMillis()).apply();
        resetCounters();
    }
}
