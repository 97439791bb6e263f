/*
 * Holds the constant NONE, set to 0. Its static initializer fills a TreeMap, keyed by charset
 * name, with the six charsets every Java platform must support, ordered case-insensitively.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.TreeMap;

public abstract class CharsetMap {
    public static final int NONE;

    static {
        NONE = 0;
        // CASE_INSENSITIVE_ORDER makes keys such as "utf-8" and "UTF-8" the same entry.
        TreeMap charsetsByName = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        Charset charset = StandardCharsets.ISO_8859_1;
        charsetsByName.put(charset.name(), charset);
        charset = StandardCharsets.US_ASCII;
        charsetsByName.put(charset.name(), charset);
        charset = StandardCharsets.UTF_16;
        charsetsByName.put(charset.name(), charset);
        charset = StandardCharsets.UTF_16BE;
        charsetsByName.put(charset.name(), charset);
        charset = StandardCharsets.UTF_16LE;
        charsetsByName.put(charset.name(), charset);
        charset = StandardCharsets.UTF_8;
        charsetsByName.put(charset.name(), charset);
        Collections.unmodifiableSortedMap(charsetsByName);
    }
}
