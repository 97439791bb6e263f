/*
 * Wraps one of four deferred calls in a Callable: the constructor stores a target, an int
 * argument, a payload and a kind, and call() later passes all three values to the static method
 * that kind selects, cast to that method's types.
 */
package unnamed;

import com.pspdfkit.document.processor.ComparisonDocument;
import com.pspdfkit.document.processor.NewPage;
import com.pspdfkit.internal.D0;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int argument;

    public CallableTask(Object target, int argument, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Fixes kind at 1, so call() always takes the ComparisonDocument branch.
     */
    public CallableTask(com.pspdfkit.internal.o4 target, ComparisonDocument payload, int argument) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final Object call() throws IOException {
        int kind = this.kind;
        Object payload = this.payload;
        int argument = this.argument;
        Object target = this.target;
        // Kinds 0 to 2 match exactly, and any other value, negatives included, falls to the
        // default NewPage call; a target or payload of the wrong type fails with
        // ClassCastException only when call() runs.
        switch (kind) {
            case 0:
                return D0.v((D0) target, argument, (String) payload);
            case 1:
                return com.pspdfkit.internal.o4.g((com.pspdfkit.internal.o4) target, (ComparisonDocument) payload, argument);
            case 2:
                return com.pspdfkit.internal.t4.d((com.pspdfkit.internal.t4) target, argument, (List) payload);
            default:
                return com.pspdfkit.internal.t4.j((com.pspdfkit.internal.t4) target, argument, (NewPage) payload);
        }
    }
}
