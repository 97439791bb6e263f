/*
 * Accepts a file only when its name begins with the stored prefix, compared case-sensitively; the
 * directory argument is never consulted.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        return name.startsWith(this.prefix);
    }
}
