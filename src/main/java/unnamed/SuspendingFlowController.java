/*
 * A scroll controller that keeps its integer state in observable holders and routes every scroll
 * and raw delta through a DefaultScrollController built around a delta consumer bound to this
 * object. isActive and isIdle read derived states computed by EdgeCheck, so their values follow
 * changes in the underlying holders.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendingFlowController
implements ScrollableController {
    /**
     * Shared instance built once, from a save lambda and a restore lambda.
     */
    public static final SharedPrefsAndTypeHelper DEFAULT_SPRING;
    public float progress;
    public final IntStateHolder valueState;
    public final IntStateHolder velocity;
    public final IntStateHolder lastValue;
    public final HistoryBuffer history;
    public final IntStateHolder limit;
    public final DefaultScrollController flow;
    public final DerivedValue idleState;
    public final DerivedValue activeState;

    static {
        SaveLambda saveLambda = new SaveLambda(27);
        RestoreLambda restoreLambda = new RestoreLambda(25);
        DEFAULT_SPRING = new SharedPrefsAndTypeHelper(21, saveLambda, restoreLambda);
    }

    public SuspendingFlowController(int n) {
        // The position starts at n, velocity and last value at 0, and the limit at
        // Integer.MAX_VALUE.
        this.valueState = new IntStateHolder(n);
        this.velocity = new IntStateHolder(0);
        this.lastValue = new IntStateHolder(0);
        this.history = new HistoryBuffer();
        this.limit = new IntStateHolder(Integer.MAX_VALUE);
        this.flow = new DefaultScrollController(new DeltaConsumer(1, this));
        // Two derived states from the same check, told apart by 0 for the idle state and 1 for the
        // active state.
        this.idleState = StateFactory.derived(new EdgeCheck(this, 0));
        this.activeState = StateFactory.derived(new EdgeCheck(this, 1));
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.flow.isScrollInProgress();
    }

    @Override
    public final Object scroll(BlockingMode blockingMode, Function2 function2, CoroutineFrame frame) {
        Object object = this.flow.scroll(blockingMode, function2, frame);
        // The suspension marker is passed through so the caller suspends; any completed result is
        // replaced with Unit.
        return object == SuspendSignal.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }

    @Override
    public final boolean isActive() {
        return (Boolean)this.activeState.getValue();
    }

    @Override
    public final boolean isIdle() {
        return (Boolean)this.idleState.getValue();
    }

    @Override
    public final float dispatchRawDelta(float f) {
        return this.flow.dispatchRawDelta(f);
    }
}
