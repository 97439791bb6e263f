/*
 * One Function1 whose behaviour is picked by caseIndex, each branch wrapping the stored function;
 * the constructor takes the function first, the index second.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunction implements Function1 {
    public final int caseIndex;
    public final Function1 function;

    public SwitchingFunction(final Function1 function, final int index) {
        this.caseIndex = index;
        this.function = function;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.caseIndex) {
            case 0: {
                final IdSet idSet = (IdSet) o;
                long id;
                // The lock gives concurrent calls distinct ids from the shared counter.
                synchronized (IdRegistry.lock) {
                    id = IdRegistry.nextId++;
                }
                return new ScopedSnapshot(id, idSet, this.function);
            }
            case 1: {
                final Descriptor descriptor = (Descriptor) o;
                // A null descriptor throws here, before the function runs.
                descriptor.getClass();
                return this.function.invoke(descriptor).toString();
            }
            default: {
                final long nanos = ((Number) o).longValue();
                // Integer division truncates: 2,500,000 ns becomes 2 ms, and negative values
                // truncate toward zero.
                return this.function.invoke(nanos / 1000000L);
            }
        }
    }
}
