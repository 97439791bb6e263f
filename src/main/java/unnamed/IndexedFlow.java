/*
 * Adapts an upstream DataFlow so that collecting it sends every value through a collector picked
 * by a fixed variant number. collect wraps the downstream FlowCollector in either an
 * IndexedCollector or a TransformCollector, each built with a code from a per-variant table. It
 * then hands that wrapper to the upstream's collect with the same continuation. The variant is set
 * once in the constructor and never changes, so each instance always uses the same wrapper. The
 * result follows the coroutine convention: the suspension marker is passed up, and anything else
 * becomes Unit.
 */
package unnamed;

import kotlin.Unit;

public final class IndexedFlow implements DataFlow {
    /**
     * Chooses the wrapper in collect: 0 to 17 give an IndexedCollector, while 18 to 28 and every
     * other value, negatives included, give a TransformCollector.
     */
    public final int variant;
    /**
     * Source flow; it is collected once per call to collect, with the wrapping collector placed in
     * front of the caller's collector.
     */
    public final DataFlow upstream;

    public IndexedFlow(DataFlow dataFlow, int variant) {
        this.variant = variant;
        this.upstream = dataFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation2) {
        int i = this.variant;
        DataFlow dataFlow = this.upstream;
        switch (i) {
            // Variants 0 to 9 pass the code variant plus one to IndexedCollector, so variant 0
            // gives code 1 and variant 9 gives code 10.
            case 0:
                Object c = dataFlow.collect(new IndexedCollector(flowCollector, 1), continuation2);
                // When the upstream suspends it returns COROUTINE_SUSPENDED, and that value must
                // go back unchanged so the caller suspends too. Any finished result is replaced by
                // Unit, as collection produces no value.
                return c == CoroutineSingletons.COROUTINE_SUSPENDED ? c : Unit.INSTANCE;
            case 1:
                Object c2 = dataFlow.collect(new IndexedCollector(flowCollector, 2), continuation2);
                return c2 == CoroutineSingletons.COROUTINE_SUSPENDED ? c2 : Unit.INSTANCE;
            case 2:
                Object c3 = dataFlow.collect(new IndexedCollector(flowCollector, 3), continuation2);
                return c3 == CoroutineSingletons.COROUTINE_SUSPENDED ? c3 : Unit.INSTANCE;
            case 3:
                Object c4 = dataFlow.collect(new IndexedCollector(flowCollector, 4), continuation2);
                return c4 == CoroutineSingletons.COROUTINE_SUSPENDED ? c4 : Unit.INSTANCE;
            case 4:
                Object c5 = dataFlow.collect(new IndexedCollector(flowCollector, 5), continuation2);
                return c5 == CoroutineSingletons.COROUTINE_SUSPENDED ? c5 : Unit.INSTANCE;
            case 5:
                Object c6 = dataFlow.collect(new IndexedCollector(flowCollector, 6), continuation2);
                return c6 == CoroutineSingletons.COROUTINE_SUSPENDED ? c6 : Unit.INSTANCE;
            case 6:
                Object c7 = dataFlow.collect(new IndexedCollector(flowCollector, 7), continuation2);
                return c7 == CoroutineSingletons.COROUTINE_SUSPENDED ? c7 : Unit.INSTANCE;
            case 7:
                Object c8 = dataFlow.collect(new IndexedCollector(flowCollector, 8), continuation2);
                return c8 == CoroutineSingletons.COROUTINE_SUSPENDED ? c8 : Unit.INSTANCE;
            case 8:
                Object c9 = dataFlow.collect(new IndexedCollector(flowCollector, 9), continuation2);
                return c9 == CoroutineSingletons.COROUTINE_SUSPENDED ? c9 : Unit.INSTANCE;
            case 9:
                Object c10 = dataFlow.collect(new IndexedCollector(flowCollector, 10), continuation2);
                return c10 == CoroutineSingletons.COROUTINE_SUSPENDED ? c10 : Unit.INSTANCE;
            // From here the codes are no longer consecutive: variants 10 to 17 map to 12, 15, 16,
            // 17, 19, 24, 26 and 28. A new variant therefore needs its own explicit entry and
            // cannot be derived from an offset.
            case 10:
                Object c11 = dataFlow.collect(new IndexedCollector(flowCollector, 12), continuation2);
                return c11 == CoroutineSingletons.COROUTINE_SUSPENDED ? c11 : Unit.INSTANCE;
            case 11:
                Object c12 = dataFlow.collect(new IndexedCollector(flowCollector, 15), continuation2);
                return c12 == CoroutineSingletons.COROUTINE_SUSPENDED ? c12 : Unit.INSTANCE;
            case 12:
                Object c13 = dataFlow.collect(new IndexedCollector(flowCollector, 16), continuation2);
                return c13 == CoroutineSingletons.COROUTINE_SUSPENDED ? c13 : Unit.INSTANCE;
            case 13:
                Object c14 = dataFlow.collect(new IndexedCollector(flowCollector, 17), continuation2);
                return c14 == CoroutineSingletons.COROUTINE_SUSPENDED ? c14 : Unit.INSTANCE;
            case 14:
                Object c15 = dataFlow.collect(new IndexedCollector(flowCollector, 19), continuation2);
                return c15 == CoroutineSingletons.COROUTINE_SUSPENDED ? c15 : Unit.INSTANCE;
            case 15:
                Object c16 = dataFlow.collect(new IndexedCollector(flowCollector, 24), continuation2);
                return c16 == CoroutineSingletons.COROUTINE_SUSPENDED ? c16 : Unit.INSTANCE;
            case 16:
                Object c17 = dataFlow.collect(new IndexedCollector(flowCollector, 26), continuation2);
                return c17 == CoroutineSingletons.COROUTINE_SUSPENDED ? c17 : Unit.INSTANCE;
            case 17:
                Object c18 = dataFlow.collect(new IndexedCollector(flowCollector, 28), continuation2);
                return c18 == CoroutineSingletons.COROUTINE_SUSPENDED ? c18 : Unit.INSTANCE;
            // Variants 18 to 28 switch to TransformCollector with codes 0, 1, 5, 6, 7, 9, 10, 11,
            // 12, 16 and 17. For example, variant 23 builds a TransformCollector with code 9.
            case 18:
                Object c19 = dataFlow.collect(new TransformCollector(flowCollector, 0), continuation2);
                return c19 == CoroutineSingletons.COROUTINE_SUSPENDED ? c19 : Unit.INSTANCE;
            case 19:
                Object c20 = dataFlow.collect(new TransformCollector(flowCollector, 1), continuation2);
                return c20 == CoroutineSingletons.COROUTINE_SUSPENDED ? c20 : Unit.INSTANCE;
            case 20:
                Object c21 = dataFlow.collect(new TransformCollector(flowCollector, 5), continuation2);
                return c21 == CoroutineSingletons.COROUTINE_SUSPENDED ? c21 : Unit.INSTANCE;
            case 21:
                Object c22 = dataFlow.collect(new TransformCollector(flowCollector, 6), continuation2);
                return c22 == CoroutineSingletons.COROUTINE_SUSPENDED ? c22 : Unit.INSTANCE;
            case 22:
                Object c23 = dataFlow.collect(new TransformCollector(flowCollector, 7), continuation2);
                return c23 == CoroutineSingletons.COROUTINE_SUSPENDED ? c23 : Unit.INSTANCE;
            case 23:
                Object c24 = dataFlow.collect(new TransformCollector(flowCollector, 9), continuation2);
                return c24 == CoroutineSingletons.COROUTINE_SUSPENDED ? c24 : Unit.INSTANCE;
            case 24:
                Object c25 = dataFlow.collect(new TransformCollector(flowCollector, 10), continuation2);
                return c25 == CoroutineSingletons.COROUTINE_SUSPENDED ? c25 : Unit.INSTANCE;
            case 25:
                Object c26 = dataFlow.collect(new TransformCollector(flowCollector, 11), continuation2);
                return c26 == CoroutineSingletons.COROUTINE_SUSPENDED ? c26 : Unit.INSTANCE;
            case 26:
                Object c27 = dataFlow.collect(new TransformCollector(flowCollector, 12), continuation2);
                return c27 == CoroutineSingletons.COROUTINE_SUSPENDED ? c27 : Unit.INSTANCE;
            case 27:
                Object c28 = dataFlow.collect(new TransformCollector(flowCollector, 16), continuation2);
                return c28 == CoroutineSingletons.COROUTINE_SUSPENDED ? c28 : Unit.INSTANCE;
            case 28:
                Object c29 = dataFlow.collect(new TransformCollector(flowCollector, 17), continuation2);
                return c29 == CoroutineSingletons.COROUTINE_SUSPENDED ? c29 : Unit.INSTANCE;
            // Any variant above 28 or below 0 lands here and uses TransformCollector code 18, so a
            // variant outside the table still collects instead of failing.
            default:
                Object c30 = dataFlow.collect(new TransformCollector(flowCollector, 18), continuation2);
                return c30 == CoroutineSingletons.COROUTINE_SUSPENDED ? c30 : Unit.INSTANCE;
        }
    }
}
