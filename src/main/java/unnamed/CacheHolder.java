/*
 * Pairs a CacheSource with a fresh SizedCache built with argument 20 per holder.
 */
package unnamed;

public final class CacheHolder {
    public final CacheSource source;
    public final SizedCache cache;

    public CacheHolder(CacheSource source) {
        this.source = source;
        this.cache = new SizedCache(20);
    }
}
