package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes ParcelableResourceBundles: variant 2 copies a map of texts into a new bundle for a locale
 * (null: the texts' own language).
 */
public final class ValueFactory {
    public final int variant;

    public ValueFactory(int variant) {
        this.variant = variant;
    }

    public ParcelableResourceBundle getBundle(Map<String, String> texts, String localeTag) {
        if (variant != 2) {
            throw new IllegalStateException("No bundles from factory " + variant);
        }
        ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
        if (texts != null) {
            for (Map.Entry<String, String> e : texts.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
        return new ParcelableResourceBundle(values, localeTag);
    }
}
