/*
 * Reduces an observable stream to exactly one value for a SingleResultSink: one item succeeds,
 * while no items or more than one fail.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleValueSubscriber extends BaseSubscriber {
    public boolean done;
    public boolean hasValue;
    public Object value;
    public final SingleResultSink sink;

    public SingleValueSubscriber(SingleResultSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onStart() {
        // Asks for two items, not one, so a second emission can be seen and reported.
        request(2L);
    }

    @Override
    public final void onCompleted() {
        // Skips completion after onNext has already reported too many elements.
        if (this.done) {
            return;
        }
        boolean hasValue = this.hasValue;
        SingleResultSink sink = this.sink;
        // A null item still counts, since hasValue, not value, decides success.
        if (hasValue) {
            sink.onSuccess(this.value);
        } else {
            sink.onFailure(new NoSuchElementException("Observable emitted no items"));
        }
    }

    @Override
    public final void onError(Throwable error) {
        this.sink.onFailure(error);
        unsubscribe();
    }

    @Override
    public final void onNext(Object item) {
        if (this.hasValue) {
            this.done = true;
            this.sink.onFailure(new IllegalArgumentException("Observable emitted too many elements"));
            unsubscribe();
        } else {
            this.hasValue = true;
            this.value = item;
        }
    }
}
