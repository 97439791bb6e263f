package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences file that keeps the ids of the app's system downloads ("solvirel_download"). */
public final class DownloadPrefs {
    public final SharedPreferences prefs;

    public DownloadPrefs(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
