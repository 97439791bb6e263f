package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeHolder {
    public final CollectionSink a;
    public final CoroutineContext b;

    /**
     * Both arguments are required; getClass() throws on null before either field is set.
     */
    public CoroutineScopeHolder(CollectionSink coroutineScope, CoroutineContext coroutineContext) {
        coroutineScope.getClass();
        coroutineContext.getClass();
        this.a = coroutineScope;
        this.b = coroutineContext;
    }
}
