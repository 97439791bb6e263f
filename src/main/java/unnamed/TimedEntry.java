/*
 * Holds either a loader with no value, or a value with an expiry date; expiring records which
 * constructor built it.
 */
package unnamed;

import java.util.Date;

public final class TimedEntry {

    public Date expiresAt;
    public final ValueLoader source;
    public boolean pending;
    public boolean refreshed;
    public final Object value;
    public final boolean expiring;

    /**
     * Leaves expiresAt null, so callers must check expiring before reading it.
     */
    public TimedEntry(ValueLoader source) {
        this.expiring = false;
        this.value = null;
        this.source = source;
        this.refreshed = false;
    }

    public TimedEntry(Object value, Date expiresAt) {
        this.expiring = true;
        this.value = value;
        this.expiresAt = expiresAt;
        this.source = null;
    }

}
