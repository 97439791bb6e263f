package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Decodes none of the build's encoded keys and ids: no key ships with this build, so every caller
 * gets an empty value and runs without it (the services those values unlock are not used here).
 */
public final class SecretDecoder {
    public static final List<Integer> KEY = Collections.emptyList();

    private SecretDecoder() {}

    public static String decode(List<Integer> encoded, List<Integer> key) {
        return "";
    }
}
