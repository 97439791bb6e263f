/*
 * Adapts a one-argument function and a fixed string into a no-argument callback: invoke() passes
 * the stored string to the function and returns Unit. The variant only picks a switch branch, and
 * every branch, default included, makes the same call, so any int gives the same behaviour.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker2 implements Function0 {
    public final int variant;
    public final Function1 function;
    public final String argument;

    /**
     * Argument order differs from field order: variant, then argument, then function.
     */
    public ActionInvoker2(int variant, String argument, Function1 function) {
        this.variant = variant;
        this.function = function;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        String argument = this.argument;
        Function1 function = this.function;
        switch (variant) {
            case 0:
                function.invoke(argument);
                return Unit.INSTANCE;
            case 1:
                function.invoke(argument);
                return Unit.INSTANCE;
            case 2:
                function.invoke(argument);
                return Unit.INSTANCE;
            case 3:
                function.invoke(argument);
                return Unit.INSTANCE;
            default:
                function.invoke(argument);
                return Unit.INSTANCE;
        }
    }
}
