/*
 * A flow that, when collected, collects its upstream flow through a ServiceCollector built from
 * the downstream collector, the owner and a variant number. Variants 0 to 2 pass their own number,
 * and any other value passes 3.
 */
package unnamed;

import kotlin.Unit;

public final class CollectorSwitch implements DataFlow {
    public final int variant;
    public final ApiServiceImpl owner;
    public final DataFlow upstream;

    public CollectorSwitch(DataFlow dataFlow, ApiServiceImpl apiServiceImpl, int i) {
        this.variant = i;
        this.upstream = dataFlow;
        this.owner = apiServiceImpl;
    }

    @Override
    public final Object collect(FlowReceiver flowCollector, CoroutineContinuation continuation) {
        int i = this.variant;
        ApiServiceImpl apiServiceImpl = this.owner;
        DataFlow dataFlow = this.upstream;
        // The four branches differ only in the variant number handed to ServiceCollector.
        switch (i) {
            case 0:
                Object collectResult = dataFlow.collect(new ServiceCollector(flowCollector, apiServiceImpl, 0), continuation);
                // A suspension marker from upstream is passed back so the caller suspends too; any
                // other result means collection finished, and Unit is returned.
                return collectResult == SuspensionMarker.COROUTINE_SUSPENDED ? collectResult : Unit.INSTANCE;
            case 1:
                Object collectResult1 = dataFlow.collect(new ServiceCollector(flowCollector, apiServiceImpl, 1), continuation);
                return collectResult1 == SuspensionMarker.COROUTINE_SUSPENDED ? collectResult1 : Unit.INSTANCE;
            case 2:
                Object collectResult2 = dataFlow.collect(new ServiceCollector(flowCollector, apiServiceImpl, 2), continuation);
                return collectResult2 == SuspensionMarker.COROUTINE_SUSPENDED ? collectResult2 : Unit.INSTANCE;
            default:
                Object collectResult3 = dataFlow.collect(new ServiceCollector(flowCollector, apiServiceImpl, 3), continuation);
                return collectResult3 == SuspensionMarker.COROUTINE_SUSPENDED ? collectResult3 : Unit.INSTANCE;
        }
    }
}
