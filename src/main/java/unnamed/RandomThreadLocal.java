/*
 * Gives each thread its own Random, made on that thread's first get.
 */
package unnamed;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {
    public RandomThreadLocal() {
    }

    @Override
    public final Object initialValue() {
        return new Random();
    }

    public RandomThreadLocal(int unused) {
    }
}
