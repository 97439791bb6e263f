/*
 * Resolves the Phenotype content URI and builds package keys for the Google Play services
 * measurement config. The measurement URI is parsed once and kept in a static map, and later calls
 * return the cached Uri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.collection.SimpleArrayMap;

public abstract class GmsPhenotypeUris {
    public static final SimpleArrayMap uriCache;

    static {
        uriCache = new SimpleArrayMap(0);
    }

    /**
     * synchronized guards the shared SimpleArrayMap, which has no locking of its own, across the
     * check and the put.
     */
    public static synchronized Uri getMeasurementUri() {
        final SimpleArrayMap uriCache = GmsPhenotypeUris.uriCache;
        Uri uri;
        if ((uri = (Uri) uriCache.get("com.google.android.gms.measurement")) == null) {
            uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));
            uriCache.put("com.google.android.gms.measurement", uri);
        }
        return uri;
    }

    public static String appendPackage(final Context context, final String basePackage) {
        // A base already holding "#" is passed to Failures.illegalArgument, and null follows if
        // that call returns.
        if (basePackage.contains("#")) {
            Failures.illegalArgument("The passed in package cannot already have a subpackage: ".concat(basePackage));
            return null;
        }
        final String packageName = context.getPackageName();
        // Joins base and app package with "#", so "config" and "com.example.app" give
        // "config#com.example.app"; the builder is sized to that exact length.
        return new StringBuilder(String.valueOf(basePackage).length() + 1 + String.valueOf(packageName).length()).append(basePackage).append("#").append(packageName).toString();
    }
}
