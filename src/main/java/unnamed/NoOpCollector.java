/*
 * Flow collector that discards each emitted value and returns Unit at once, never suspending.
 */
package unnamed;

import kotlin.Unit;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
