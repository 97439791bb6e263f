/*
 * Defines DEFAULT_KEY, a shared integer constant set to 0 at class load.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class Registry {
    public static final int DEFAULT_KEY;

    static {
        DEFAULT_KEY = 0;
        new ConcurrentHashMap<>();
    }
}
