/*
 * Builds a cache key from a request URI. Query parameters whose lower-cased names are token, auth,
 * signature or authorization are dropped, the remaining names are ordered by a comparator, and the
 * URI is rebuilt with them. If the result differs from the original, the cache is consulted: an
 * original URL that already has cached spans is kept so existing entries still match; otherwise
 * the normalized URL is returned. Any exception during normalization falls back to the original
 * URI string.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CacheKeyNormalizer implements CacheKeyProvider {
    public static final Set SENSITIVE_PARAM_NAMES;

    static {
        SENSITIVE_PARAM_NAMES = ArrayUtils.toSet(new String[]{"token", "auth", "signature", "authorization"});
    }

    public final MediaCache cache;

    public CacheKeyNormalizer(MediaCache cache) {
        this.cache = cache;
    }

    @Override
    public final String normalizeKey(ErrorContext errorContext) {
        errorContext.getClass();
        Uri uri = errorContext.uri;
        uri.getClass();
        String origUrl = uri.toString();
        origUrl.getClass();
        String normUrl;
        try {
            Set keys = uri.getQueryParameterNames();
            keys.getClass();
            ArrayList list = new ArrayList();
            for(Object item: keys) {
                String str = (String)item;
                Set sensitives = CacheKeyNormalizer.SENSITIVE_PARAM_NAMES;
                str.getClass();
                // Lower-casing with Locale.ROOT lets "Token" or "AUTH" match the set regardless of
                // the device locale.
                String lowerStr = str.toLowerCase(Locale.ROOT);
                lowerStr.getClass();
                if(!sensitives.contains(lowerStr)) {
                    list.add(item);
                }
            }
            List sortedParams = CollectionsKt.o0(list, new SwitchComparator(19));
            if(sortedParams.isEmpty()) {
                // When every parameter was sensitive, or there were none, the query is removed
                // entirely; for example "a?token=x" becomes "a".
                normUrl = uri.buildUpon().clearQuery().build().toString();
            }
            else {
                Uri.Builder newBuilder = uri.buildUpon().clearQuery();
                for(Object param: sortedParams) {
                    String key = (String)param;
                    // getQueryParameters returns every value of a repeated key, so "b=2&b=1" keeps
                    // both values in their original relative order.
                    for(String value: uri.getQueryParameters(key)) {
                        newBuilder.appendQueryParameter(key, value);
                    }
                }
                normUrl = newBuilder.build().toString();
            }
            normUrl.getClass();
        }
        catch(Exception e) {
            StringBuilder stringB = new StringBuilder("Normalization failed: ");
            stringB.append(e.getMessage());
            LogHelper.error("AudioCacheManager", stringB.toString());
            normUrl = uri.toString();
            normUrl.getClass();
        }
        // An unchanged URL needs no cache lookup, because both candidate keys are the same string.
        if(origUrl.equals(normUrl)) {
            return normUrl;
        }
        MediaCache cache = this.cache;
        // The original-URL spans are checked before the normalized ones, so data cached under the
        // full URL stays reachable after normalization is introduced.
        if(!cache.getCachedSpans(origUrl).isEmpty()) {
            // The original URL may carry sensitive parameters, so only the normalized form is logged.
            StringBuilder stringB1 = new StringBuilder("Legacy key used: ");
            stringB1.append(normUrl);
            LogHelper.info("AudioCacheManager", stringB1.toString());
            return origUrl;
        }
        if(!cache.getCachedSpans(normUrl).isEmpty()) {
            StringBuilder stringB2 = new StringBuilder("Normalized key used: ");
            stringB2.append(normUrl);
            LogHelper.info("AudioCacheManager", stringB2.toString());
            return normUrl;
        }
        // When neither key has cached data, the normalized key is used, so new entries are stored
        // without the sensitive parameters.
        StringBuilder stringB3 = new StringBuilder("No spans found; using normalized key: ");
        stringB3.append(normUrl);
        LogHelper.info("AudioCacheManager", stringB3.toString());
        return normUrl;
    }
}
