/*
 * Adapts a one-argument Kotlin callback into a state update: whatever argument arrives, invoking
 * it calls the stored ActionInvoker and publishes that result through the event's setValue, then
 * returns Unit.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackInvoker implements Function1 {
    /**
     * Chooses which argument type invoke expects: 0 casts it to List and any other value casts it
     * to String; the update that follows is the same in both cases.
     */
    public final int kind;
    public final SingleLiveEvent event;
    public final ActionInvoker action;

    public CallbackInvoker(SingleLiveEvent singleLiveEvent, ActionInvoker actionInvoker, int i) {
        this.kind = i;
        this.event = singleLiveEvent;
        this.action = actionInvoker;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast but never used; a null passes the cast, while an object of the
        // other type throws ClassCastException before setValue runs.
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                MutableStateHolder mutableStateHolder = this.event;
                ActionInvoker actionInvoker = this.action;
                mutableStateHolder.setValue(actionInvoker.invoke());
                return Unit.INSTANCE;
            default:
                String str = (String) obj;
                MutableStateHolder mutableStateHolder2 = this.event;
                ActionInvoker actionInvoker2 = this.action;
                mutableStateHolder2.setValue(actionInvoker2.invoke());
                return Unit.INSTANCE;
        }
    }
}
