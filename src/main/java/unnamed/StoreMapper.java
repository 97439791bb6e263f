/*
 * Maps each incoming string to a StoreResult wrapping a fresh StoreSession over the held store and
 * config, and sets the shared sink's dirty flag on every call.
 */
package unnamed;

import java.util.function.Function;

public final class StoreMapper implements Function {
    public final Store store;
    public final StoreConfig storeConfig;
    public final StoreSink source;

    public StoreMapper(Store store, StoreConfig storeConfig, StoreSink source) {
        this.store = store;
        this.storeConfig = storeConfig;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        // A new session is made per call, so two results never share one.
        StoreSession storeSession = new StoreSession(this.store, this.storeConfig);
        StoreResult with = new StoreResult(storeSession);
        this.source.dirty = true;
        return with;
    }
}
