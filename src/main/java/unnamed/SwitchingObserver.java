/*
 * Adapts one upstream source to one downstream observer, with the mode picked by index and payload
 * acting as that mode's helper. Index 0 runs SubscriptionCallbacks around a completable; 1 and 2
 * filter a success by predicate; 3 maps it; 4 runs a consumer before success; 5 turns an empty
 * maybe into the payload value or an error; 6 expands each item into an Iterable; 7 and 8 gather
 * items into the payload collection. Other indexes forward single results and then run payload as
 * a Job. Terminal state is marked by setting upstream to DisposableHelper.DISPOSED.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Observer whose behaviour is selected by {@code index}. It forwards the events of
 * {@code upstream} to {@code downstream}, using {@code payload} as the helper of the
 * selected mode (callbacks, predicate, mapper, value or collection).
 */
public final class SwitchingObserver
        implements CompletableObserver, SubscriptionLike, MaybeObserver, SingleObserver, ConditionalSubscriber {

    /**
     * Null until onSubscribe stores the upstream; several modes later replace it with DISPOSED to
     * mark a terminal signal or disposal.
     */
    public SubscriptionLike upstream;
    public final int index;
    public final Object downstream;
    /**
     * Not final because the collecting modes clear it once the collection is emitted or an error
     * arrives.
     */
    public Object payload;

    public SwitchingObserver(final int index, final Object downstream, final Object payload) {
        this.index = index;
        this.downstream = downstream;
        this.payload = payload;
    }

    /**
     * Builds mode 0 directly from its callbacks.
     */
    public SwitchingObserver(final SubscriptionCallbacks callbacks, final CompletableObserver downstream) {
        this.index = 0;
        this.payload = callbacks;
        this.downstream = downstream;
    }

    /**
     * Used by mode 4: marks the terminal state before forwarding, so later signals take the
     * already-terminated paths.
     */
    public void failAndDispose(final Throwable error) {
        this.upstream = DisposableHelper.DISPOSED;
        ((MaybeObserver) this.downstream).onError(error);
    }

    @Override
    public final void dispose() {
        // Indexes 1 to 3 mark DISPOSED before disposing the captured reference, and 4 to 6 dispose
        // and then mark. Index 7, 8 and the rest only dispose, leaving upstream as it was.
        switch (this.index) {
            default: {
                this.upstream.dispose();
                return;
            }
            case 8: {
                this.upstream.dispose();
                return;
            }
            case 7: {
                this.upstream.dispose();
                return;
            }
            case 6: {
                this.upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                return;
            }
            case 5: {
                this.upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                return;
            }
            case 4: {
                this.upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                return;
            }
            case 3: {
                final SubscriptionLike get = this.upstream;
                this.upstream = DisposableHelper.DISPOSED;
                get.dispose();
                return;
            }
            case 2: {
                final SubscriptionLike get2 = this.upstream;
                this.upstream = DisposableHelper.DISPOSED;
                get2.dispose();
                return;
            }
            case 1: {
                final SubscriptionLike get3 = this.upstream;
                this.upstream = DisposableHelper.DISPOSED;
                get3.dispose();
                return;
            }
            case 0: {
                // The dispose action runs first. Any non-fatal failure goes to ErrorHandler rather
                // than downstream, and upstream is disposed either way.
                try {
                    ((Job) ((SubscriptionCallbacks) this.payload).onDisposeAction).run();
                }
                catch (Throwable e) {
                    CommonUtils.rethrowIfFatal(e);
                    ErrorHandler.deliverError(e);
                }
                this.upstream.dispose();
                return;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Every index reads the state of whatever upstream now holds: the original source or the
        // DISPOSED marker.
        switch (this.index) {
            default: {
                return this.upstream.isDisposed();
            }
            case 7: {
                return this.upstream.isDisposed();
            }
            case 6: {
                return this.upstream.isDisposed();
            }
            case 5: {
                return this.upstream.isDisposed();
            }
            case 4: {
                return this.upstream.isDisposed();
            }
            case 3: {
                return this.upstream.isDisposed();
            }
            case 2: {
                return this.upstream.isDisposed();
            }
            case 1: {
                return this.upstream.isDisposed();
            }
            case 0: {
                return this.upstream.isDisposed();
            }
        }
    }

    @Override
    public void onComplete() {
        switch (this.index) {
            default: {
                // Reached for index 8 and any index outside 0 to 7. The gathered collection is
                // emitted as one success, and payload is cleared first so it is not retained.
                final Collection collection = (Collection) this.payload;
                this.payload = null;
                ((SingleObserver) this.downstream).onSuccess(collection);
                return;
            }
            case 7: {
                final Collection collection = (Collection) this.payload;
                this.payload = null;
                final ConditionalSubscriber subscriber = (ConditionalSubscriber) this.downstream;
                // Mode 7 emits the whole collection as a single onNext item before completing.
                subscriber.onNext(collection);
                subscriber.onComplete();
                return;
            }
            case 6: {
                // The DISPOSED check delivers completion at most once and drops it after an error
                // or disposal.
                if (this.upstream != DisposableHelper.DISPOSED) {
                    this.upstream = DisposableHelper.DISPOSED;
                    ((ConditionalSubscriber) this.downstream).onComplete();
                }
                return;
            }
            case 5: {
                this.upstream = DisposableHelper.DISPOSED;
                final Object payload = this.payload;
                final SingleObserver singleObserver = (SingleObserver) this.downstream;
                // A completion without a success emits payload as the value; with a null payload
                // it fails with NoSuchElementException instead.
                if (payload != null) {
                    singleObserver.onSuccess(payload);
                }
                else {
                    singleObserver.onError(new NoSuchElementException("The MaybeSource is empty"));
                }
                return;
            }
            case 4: {
                if (this.upstream != DisposableHelper.DISPOSED) {
                    this.upstream = DisposableHelper.DISPOSED;
                    ((MaybeObserver) this.downstream).onComplete();
                }
                return;
            }
            // Modes 1 to 3 pass completion straight through, since no success arrived to filter or
            // map.
            case 3: {
                ((MaybeObserver) this.downstream).onComplete();
                return;
            }
            case 2:
            case 1: {
                ((MaybeObserver) this.downstream).onComplete();
                return;
            }
            case 0: {
                final CompletableObserver completableObserver = (CompletableObserver) this.downstream;
                final SubscriptionCallbacks subscriptionCallbacks = (SubscriptionCallbacks) this.payload;
                // The complete action runs only while not disposed; if it throws, downstream gets
                // onError in place of onComplete.
                if (this.upstream != DisposableHelper.DISPOSED) {
                    try {
                        ((Job) subscriptionCallbacks.onCompleteAction).run();
                    }
                    catch (Throwable e) {
                        CommonUtils.rethrowIfFatal(e);
                        completableObserver.onError(e);
                        return;
                    }
                    completableObserver.onComplete();
                }
                return;
            }
        }
    }

    @Override
    public final void onError(final Throwable error) {
        switch (this.index) {
            // For indexes outside 0 to 8, the error is forwarded first and payload then runs as a
            // Job. A failure of that Job cannot reach downstream, which has already terminated, so
            // it goes to ErrorHandler.
            default: {
                ((SingleObserver) this.downstream).onError(error);
                try {
                    ((Job) this.payload).run();
                }
                catch (Throwable e2) {
                    CommonUtils.rethrowIfFatal(e2);
                    ErrorHandler.deliverError(e2);
                }
                return;
            }
            case 8: {
                // Clearing payload drops the items gathered so far.
                this.payload = null;
                ((SingleObserver) this.downstream).onError(error);
                return;
            }
            case 7: {
                this.payload = null;
                ((ConditionalSubscriber) this.downstream).onError(error);
                return;
            }
            case 6: {
                // An error after termination cannot be signalled downstream a second time, so it
                // goes to ErrorHandler. Otherwise the first error marks DISPOSED and is forwarded.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    ErrorHandler.deliverError(error);
                }
                else {
                    this.upstream = DisposableHelper.DISPOSED;
                    ((ConditionalSubscriber) this.downstream).onError(error);
                }
                return;
            }
            case 5: {
                this.upstream = DisposableHelper.DISPOSED;
                ((SingleObserver) this.downstream).onError(error);
                return;
            }
            case 4: {
                // Same rule as mode 6: errors after termination go to ErrorHandler.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    ErrorHandler.deliverError(error);
                }
                else {
                    this.failAndDispose(error);
                }
                return;
            }
            case 3: {
                ((MaybeObserver) this.downstream).onError(error);
                return;
            }
            case 2: {
                ((MaybeObserver) this.downstream).onError(error);
                return;
            }
            case 1: {
                ((MaybeObserver) this.downstream).onError(error);
                return;
            }
            case 0: {
                // Mode 0 applies the same rule but does not mark DISPOSED itself.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    ErrorHandler.deliverError(error);
                }
                else {
                    ((CompletableObserver) this.downstream).onError(error);
                }
                return;
            }
        }
    }

    @Override
    public void onNext(final Object item) {
        switch (this.index) {
            default: {
                ((Collection) this.payload).add(item);
                return;
            }
            case 7: {
                ((Collection) this.payload).add(item);
                return;
            }
            case 6: {
                // Items arriving after an error or disposal are ignored.
                if (this.upstream != DisposableHelper.DISPOSED) {
                    final Iterator iterator;
                    try {
                        // The mapper turns one item into an Iterable. A failure here disposes
                        // upstream and routes through onError, which still sees the original
                        // upstream, so it marks DISPOSED and forwards the error.
                        iterator = ((Iterable) ((Function4) this.payload).map(item)).iterator();
                    }
                    catch (Throwable e) {
                        CommonUtils.rethrowIfFatal(e);
                        this.upstream.dispose();
                        this.onError(e);
                        return;
                    }
                    final ConditionalSubscriber subscriber = (ConditionalSubscriber) this.downstream;
                    while (true) {
                        final Object next;
                        try {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            next = iterator.next();
                            // A null element, or a failing hasNext or next, ends the stream the
                            // same way as a mapper failure. Each element is emitted as soon as it
                            // is read.
                            Objects.requireNonNull(next, "The iterator returned a null value");
                        }
                        catch (Throwable e) {
                            CommonUtils.rethrowIfFatal(e);
                            this.upstream.dispose();
                            this.onError(e);
                            return;
                        }
                        // Emission runs outside the try, so an exception thrown by downstream
                        // onNext is not turned into onError here.
                        subscriber.onNext(next);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onSubscribe(final SubscriptionLike d) {
        switch (this.index) {
            default: {
                // The new subscription is stored only when DisposableHelper.validate accepts it.
                // Downstream then receives this observer rather than the upstream, so its disposal
                // goes through dispose above.
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 7: {
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((ConditionalSubscriber) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 6: {
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((ConditionalSubscriber) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 5: {
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 4: {
                final MaybeObserver maybeObserver = (MaybeObserver) this.downstream;
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    maybeObserver.onSubscribe(this);
                }
                return;
            }
            case 3: {
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 2: {
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 1: {
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
                return;
            }
            case 0: {
                final CompletableObserver completableObserver = (CompletableObserver) this.downstream;
                // The subscribe callback runs before validation. If it throws, the new
                // subscription is disposed, upstream is marked DISPOSED, and downstream receives
                // EmptyObserver.INSTANCE followed by the error, which keeps onSubscribe ahead of
                // onError.
                try {
                    ((ActionObserver2) ((SubscriptionCallbacks) this.payload).onSubscribeCallback).accept(d);
                }
                catch (Throwable e) {
                    CommonUtils.rethrowIfFatal(e);
                    d.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    completableObserver.onSubscribe(EmptyObserver.INSTANCE);
                    completableObserver.onError(e);
                    return;
                }
                if (DisposableHelper.validate(this.upstream, d)) {
                    this.upstream = d;
                    completableObserver.onSubscribe(this);
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(final Object item) {
        switch (this.index) {
            // For indexes without their own case, the item is forwarded first and payload then
            // runs as a Job. Its failures go to ErrorHandler because downstream has already
            // terminated.
            default: {
                ((SingleObserver) this.downstream).onSuccess(item);
                try {
                    ((Job) this.payload).run();
                }
                catch (Throwable e2) {
                    CommonUtils.rethrowIfFatal(e2);
                    ErrorHandler.deliverError(e2);
                }
                return;
            }
            case 5: {
                this.upstream = DisposableHelper.DISPOSED;
                ((SingleObserver) this.downstream).onSuccess(item);
                return;
            }
            case 4: {
                // The consumer sees the item before downstream does; if it throws, the error is
                // forwarded instead and the item is dropped.
                if (this.upstream != DisposableHelper.DISPOSED) {
                    try {
                        ((ActionObserver2) ((ConsumerHolder) this.payload).consumer).accept(item);
                    }
                    catch (Throwable e) {
                        CommonUtils.rethrowIfFatal(e);
                        this.failAndDispose(e);
                        return;
                    }
                    // The terminal mark is set only after the consumer succeeds, so a consumer
                    // failure still finds upstream live and reaches failAndDispose.
                    this.upstream = DisposableHelper.DISPOSED;
                    ((MaybeObserver) this.downstream).onSuccess(item);
                }
                return;
            }
            case 3: {
                final MaybeObserver maybeObserver = (MaybeObserver) this.downstream;
                final Object mapped;
                try {
                    // A null mapping result becomes a NullPointerException and is delivered as
                    // onError rather than onSuccess.
                    mapped = ((Function4) this.payload).map(item);
                    Objects.requireNonNull(mapped, "The mapper returned a null item");
                }
                catch (Throwable e3) {
                    CommonUtils.rethrowIfFatal(e3);
                    maybeObserver.onError(e3);
                    return;
                }
                maybeObserver.onSuccess(mapped);
                return;
            }
            case 2: {
                final MaybeObserver maybeObserver2 = (MaybeObserver) this.downstream;
                boolean test;
                try {
                    test = ((ItemPredicate) this.payload).test(item);
                }
                catch (Throwable e) {
                    CommonUtils.rethrowIfFatal(e);
                    maybeObserver2.onError(e);
                    return;
                }
                // A rejected item completes the maybe empty instead of failing it.
                if (test) {
                    maybeObserver2.onSuccess(item);
                }
                else {
                    maybeObserver2.onComplete();
                }
                return;
            }
            case 1: {
                final MaybeObserver maybeObserver3 = (MaybeObserver) this.downstream;
                boolean test2;
                try {
                    // Same filter as index 2, using a Predicate instead of an ItemPredicate.
                    test2 = ((Predicate) this.payload).test(item);
                }
                catch (Throwable e) {
                    CommonUtils.rethrowIfFatal(e);
                    maybeObserver3.onError(e);
                    return;
                }
                if (test2) {
                    maybeObserver3.onSuccess(item);
                }
                else {
                    maybeObserver3.onComplete();
                }
                return;
            }
        }
    }
}
