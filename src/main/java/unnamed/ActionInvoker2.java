package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds a fixed string to a one-argument callback so it can be run with no arguments.
 */
public final class ActionInvoker2 implements Function0 {
    public final int variant;
    public final Function1 function;
    public final String argument;

    public ActionInvoker2(int i, String str, Function1 function1) {
        this.variant = i;
        this.function = function1;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        String str = this.argument;
        Function1 function1 = this.function;
        // Every variant makes the same call and returns Unit.
        switch (i) {
            case 0:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 1:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 3:
                function1.invoke(str);
                return Unit.INSTANCE;
            default:
                function1.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
