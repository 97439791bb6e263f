/*
 * Main-thread helpers: a lazy value built from MessageSupplier.mainHandler, and a check that
 * throws when called off the main looper's thread.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThreadUtils {

    public static final DataStoreProperty mainThreadLazy = kotlin.LazyKt.lazy(MessageSupplier.mainHandler);

    public static final void assertMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        // getClass here only forces a null check on the looper.
        mainLooper.getClass();

        if (mainLooper.getThread() == Thread.currentThread()) {
            return;
        }
        ErrorHelpers.throwStateError(Thread.currentThread(), "Should be called from the main thread, not ");
    }
}
