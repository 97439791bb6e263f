/*
 * Three-argument suspend lambda taking a list, an element and a continuation. It returns the
 * ArrayList that w0 produces from the list, with the element added at the end. invoke builds a
 * fresh instance holding the arguments and runs its body at once. The body has no suspension
 * point, so the list is always returned directly. Both variants run identical steps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

public final class ListAppendCoroutine extends SuspendLambda implements Function3 {
    public List items;
    public Object element;
    // Selects which of the two identical append lambdas this instance stands for.
    public final int variant;

    /**
     * The arity passed to super is 3 in every use below, matching Function3.
     */
    public ListAppendCoroutine(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        List list = (List) obj;
        Continuation continuation = (Continuation) obj3;
        switch (variant) {
            case 0: {
                // A fresh instance is used so this one's fields are never overwritten by a later
                // call.
                ListAppendCoroutine coroutine = new ListAppendCoroutine(3, 0, continuation);
                coroutine.items = list;
                coroutine.element = obj2;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ListAppendCoroutine coroutine = new ListAppendCoroutine(3, 1, continuation);
                coroutine.items = list;
                coroutine.element = obj2;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                List items = this.items;
                Object element = this.element;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                ArrayList list = CollectionsKt.w0(items);
                // The element is added after every existing item. A null element is added too, if
                // the list accepts it.
                list.add(element);
                return list;
            }
            default: {
                List items = this.items;
                Object element = this.element;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                ArrayList list = CollectionsKt.w0(items);
                list.add(element);
                return list;
            }
        }
    }
}
