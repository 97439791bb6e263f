/*
 * Sits between an upstream single and its downstream: on success it maps the value to a new
 * SingleSource and subscribes a CompositeHandler, passing it this object and downstream. The
 * upstream Disposable lives in this object's own AtomicReference, so dispose and isDisposed act on
 * that reference; errors pass straight through.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MapSingleObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable {
    private static final long serialVersionUID = 3258103020495908596L;
    public final SingleObserver downstream;
    public final MapFunction mapper;

    public MapSingleObserver(SingleObserver downstream, MapFunction mapper) {
        super();
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(this.get());
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first Disposable, and only then does downstream receive this
        // object as its Disposable.
        if(DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        SingleObserver observer = this.downstream;
        SingleSource source;
        try {
            Object mapped = this.mapper.apply(value);
            // A mapper exception or a null result reaches downstream as onError, after
            // rethrowIfFatal lets fatal errors escape.
            Objects.requireNonNull(mapped, "The single returned by the mapper is null");
            source = (SingleSource)mapped;
        }
        catch(Throwable throwable) {
            CommonUtils.rethrowIfFatal(throwable);
            observer.onError(throwable);
            return;
        }
        // Once disposed, the mapped source is never subscribed.
        if(!this.isDisposed()) {
            CompositeHandler handler = new CompositeHandler(28, this, observer, false);
            ((SingleBase)source).subscribe(handler);
        }
    }
}
