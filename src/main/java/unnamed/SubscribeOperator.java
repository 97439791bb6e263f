/*
 * Applies a MapperFunction to an upstream source by wrapping the downstream observer, with kind
 * choosing the wrapper. Kinds 0 to 3 subscribe a MappingObserver, a FlatMappingObserver, a
 * SwitchingObserver or a ConcatMappingObserver, and any other kind subscribes a ResumingObserver.
 */
package unnamed;

public final class SubscribeOperator extends UpstreamObservable {
    public final int kind;
    public final MapperFunction transformer;

    public SubscribeOperator(final SourceObservable source, final MapperFunction transformer, final int kind) {

        super(source);
        this.kind = kind;
        this.transformer = transformer;
    }

    @Override
    public final void subscribeActual(final DownstreamObserver observer) {
        final int kind = this.kind;
        final ObservableSourceLike source = this.source;
        final MapperFunction transformer = this.transformer;
        switch (kind) {
            case 0: {
                ((SourceObservable) source).subscribe(new MappingObserver(observer, transformer));
                return;
            }
            case 1: {
                ((SourceObservable) source).subscribe(new FlatMappingObserver(observer, transformer));
                return;
            }
            case 2: {
                ((SourceObservable) source).subscribe(new SwitchingObserver(6, observer, transformer));
                return;
            }
            case 3: {
                ((SourceObservable) source).subscribe(new ConcatMappingObserver(observer, transformer, 1));
                return;
            }
            default: {
                // On this path the wrapper's arbiter is handed to downstream before the upstream
                // subscription, so downstream holds its handle before any upstream signal reaches
                // the wrapper.
                final ResumingObserver k = new ResumingObserver(observer, transformer);
                observer.onSubscribe((SequentialHandle) k.arbiter);
                ((SourceObservable) source).subscribe(k);
                return;
            }
        }
    }
}
