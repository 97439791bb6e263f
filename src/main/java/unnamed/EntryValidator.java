/*
 * Reports whether the entry for a key is usable. A LOCAL source always passes. Any other source
 * needs a cached entry that exists, is marked valid and has not passed its expiry time.
 */
package unnamed;

import java.util.Map;

public final class EntryValidator implements AvailabilityCheck {
    public final long key;
    public final ContactRecord store;

    public EntryValidator(long key, ContactRecord store) {
        this.key = key;
        this.store = store;
    }

    @Override
    public final boolean isAvailable() {
        if ((SourceType) this.store.first != SourceType.LOCAL) {
            CacheEntry entry = (CacheEntry) ((Map) this.store.third).get(this.key);
            if (entry == null) {
                return false;
            }
            if (!entry.valid) {
                return false;
            }
            long now = System.currentTimeMillis();
            // An entry whose expiry equals the current millisecond still counts as available.
            return now <= entry.expiresAt();
        }
        return true;
    }
}
