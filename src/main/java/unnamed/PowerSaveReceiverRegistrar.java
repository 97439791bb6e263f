/*
 * Coroutine body with two behaviours, selected by mode and fixed by which constructor builds the
 * object. Mode 0 launches an update lambda in the holder's scope, then registers the holder's
 * receiver for power-save and device-idle mode changes. Mode 1 only launches the same lambda, and
 * only when the context is non-null. create copies the current mode into a fresh instance bound to
 * the new continuation, and invoke creates that instance and runs it at once with Unit.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PowerSaveReceiverRegistrar extends m3h implements Function2 {
    // 0: starts the update and registers the receiver; 1: only starts the update when a context is present
    public final int mode;
    public final Context $context;
    public final ReceiverHolder $holder;

    /**
     * Mode 0 constructor takes the holder then the context; the mode 1 constructor takes them in
     * the opposite order, and that order is how the two overloads are told apart.
     */
    public PowerSaveReceiverRegistrar(ReceiverHolder receiverHolder, Context context, xu4 continuation) {
        super(2, continuation);
        this.mode = 0;
        this.$holder = receiverHolder;
        this.$context = context;
    }

    @Override
    public final xu4 create(Object obj, xu4 continuation) {
        switch (this.mode) {
            case 0:
                ReceiverHolder receiverHolder = this.$holder;
                Context context = this.$context;
                return new PowerSaveReceiverRegistrar(receiverHolder, context, continuation);
            default:
                Context context2 = this.$context;
                ReceiverHolder receiverHolder2 = this.$holder;
                // The swapped argument order selects the mode 1 constructor, so the copy keeps
                // this object's mode.
                return new PowerSaveReceiverRegistrar(context2, receiverHolder2, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((PowerSaveReceiverRegistrar) create((py4) obj, (xu4) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PowerSaveReceiverRegistrar) create((py4) obj, (xu4) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                ry4 coroutineSingletons = ry4.COROUTINE_SUSPENDED;
                sdc.H(obj);
                ReceiverHolder receiverHolder = this.$holder;
                Context context = this.$context;
                nzc.X(receiverHolder.scope, null, null, new ActionSuspendLambda(context, receiverHolder, null, 17), 3);
                IntentFilter intentFilter = new IntentFilter();
                // Both actions are delivered to the same receiver through this one filter.
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                intentFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
                context.registerReceiver(receiverHolder.receiver, intentFilter);
                return Unit.INSTANCE;
            default:
                ry4 coroutineSingletons2 = ry4.COROUTINE_SUSPENDED;
                sdc.H(obj);
                Context context2 = this.$context;
                // A null context skips the launch entirely; this mode never registers a receiver
                // either way.
                if (context2 != null) {
                    ReceiverHolder receiverHolder2 = this.$holder;
                    nzc.X(receiverHolder2.scope, null, null, new ActionSuspendLambda(context2, receiverHolder2, null, 17), 3);
                }
                return Unit.INSTANCE;
        }
    }

    public PowerSaveReceiverRegistrar(Context context, ReceiverHolder receiverHolder, xu4 continuation) {
        super(2, continuation);
        this.mode = 1;
        this.$context = context;
        this.$holder = receiverHolder;
    }
}
