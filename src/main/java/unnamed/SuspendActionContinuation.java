package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body the reviews screen launches in its ReviewsViewModel's scope (action 13): it
 * starts loading the first page of reviews and ends without suspending.
 */
public final class SuspendActionContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ReviewsViewModel viewModel;
    private final int action;

    /** completion is the continuation of a resumed task; a task made to be launched gets null. */
    public SuspendActionContinuation(ReviewsViewModel viewModel, Continuation<?> completion, int action) {
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.loadNextPage();
        return Unit.INSTANCE;
    }
}
