package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body a help center link click launches in HelpCenterViewModel's scope: it opens
 * link (0 knowledge base, 1 privacy policy, 2 terms of service) and ends without suspending.
 */
public final class HelpCenterNavigationTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final HelpCenterViewModel model;
    private final int link;

    /** completion is the continuation of a resumed task; a task made to be launched gets null. */
    public HelpCenterNavigationTask(HelpCenterViewModel model, Continuation<?> completion, int link) {
        this.model = model;
        this.link = link;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        model.open(link);
        return Unit.INSTANCE;
    }
}
