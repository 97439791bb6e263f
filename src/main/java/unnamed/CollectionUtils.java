package unnamed;

import java.util.Map;

/** Small helpers for the maps of request parameters. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Puts firstValue under firstKey and secondValue under secondKey. */
    @SuppressWarnings("unchecked")
    public static void putTwoEntries(Map map, String firstKey, Object firstValue, Object secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
