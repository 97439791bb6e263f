package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Equality and hash delegate to the wrapped map, so holders with equal contents are equal.
 */
public final class ImmutableMapHolder {
    public final Map map;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmutableMapHolder)) {
            return false;
        }
        return this.map.equals(((ImmutableMapHolder) obj).map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    public ImmutableMapHolder(HashMap map) {
        // This is a read-only view, not a copy. Later changes to the map show through it.
        this.map = Collections.unmodifiableMap(map);
    }

    /**
     * Shared holder over an empty map.
     */
    public static final ImmutableMapHolder EMPTY = new ImmutableMapHolder(new HashMap());
}
