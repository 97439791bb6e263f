package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filters on the entry name only. The directory argument is ignored, and matching is
 * case-sensitive.
 */
public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(String str) {
        this.prefix = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith(this.prefix);
    }
}
