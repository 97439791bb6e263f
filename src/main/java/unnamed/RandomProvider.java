/*
 * Supplies a Random for each calling thread, so threads never share one instance.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomBase {
    public final RandomThreadLocal randomHolder;

    public RandomProvider() {
        super(0);
        this.randomHolder = new RandomThreadLocal(0);
    }

    @Override
    public final Random getRandom() {
        Object random = this.randomHolder.get();
        // Null check on the thread's value.
        random.getClass();
        return ((Random)random);
    }
}
