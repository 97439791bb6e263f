package unnamed;

public final class VersionGuardedObserver implements ValueObserver
{
    public final ValueObserver downstream;
    public int lastVersion;
    public final VersionedSource versionSource;
    
    public VersionGuardedObserver(final VersionedSource versionSource, final ValueObserver downstream) {
        this.lastVersion = -1;
        this.versionSource = versionSource;
        this.downstream = downstream;
    }
    
    /**
     * Forwards a change downstream only when the source's version differs from the last forwarded
     * one, so repeated notifications at the same version pass once. lastVersion starts at -1, so
     * the first change passes unless the source's version is also -1.
     */
    @Override
    public final void onChanged(final Object o) {
        final int version = this.versionSource.version;
        if (this.lastVersion != version) {
            this.lastVersion = version;
            this.downstream.onChanged(o);
        }
    }
}
