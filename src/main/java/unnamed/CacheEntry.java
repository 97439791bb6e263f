/*
 * Mutable holder that pairs an int count with a java.util.Date.
 */
package unnamed;

import java.util.Date;

public final class CacheEntry {

    public int count;

    public Date date;
}
