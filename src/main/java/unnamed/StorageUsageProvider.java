/*
 * Sums two sizes obtained through CacheProvider for the application. a() reads the memory cache's
 * store size under the cache's lock, and reads the worker's size under the worker's lock right
 * after worker.refresh(). Either part counts as 0 when there is no memory cache or no worker
 * binding. The constructor also builds a CallbackSource around a HeaderCallback bound to this
 * object and wraps it in the SourceWrapper kept in usage.
 */
package unnamed;

import android.app.Application;

public final class StorageUsageProvider {
    public final Application application;
    public final CallbackSource source;
    public final SourceWrapper usage;

    public StorageUsageProvider(Application application) {
        // Makes a null application throw before any field is assigned.
        application.getClass();
        this.application = application;
        this.source = new CallbackSource(new HeaderCallback(12, this), null);
        this.usage = new SourceWrapper(this.source, 16);
    }

    public final long a() {
        long j;
        MemoryCacheRef memoryCache = CacheProvider.from(this.application).getMemoryCache();
        if (memoryCache != null) {
            synchronized (memoryCache.lock) {
                j = ((SizedCache) memoryCache.store.impl).size();
            }
        } else {
            j = 0;
        }
        WorkerBinding binding = (WorkerBinding) CacheProvider.from(this.application).holder.lazyCache.getValue();
        long j2 = 0;
        if (binding != null) {
            SizedWorker worker = binding.worker;
            synchronized (worker.lock) {
                // refresh runs inside the same lock as the read, so the size returned comes from
                // that refresh.
                worker.refresh();
                j2 = worker.size;
            }
        }
        return j + j2;
    }
}
