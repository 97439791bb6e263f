/*
 * Subscribes a downstream subscriber to a set of upstream sources, given either as an array or as
 * a List that is copied into an array at subscribe time. Zero sources completes the subscriber at
 * once, and one source is subscribed directly through a MappingSubscriber. Two or more go through
 * a CombineCoordinator that owns one InnerSubscriber per source. The coordinator reaches the
 * subscriber through onSubscribe before any source is subscribed.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ArrayPublisher extends FlowSource {
    public final UpstreamSource[] sources;
    public final List sourceIterable;
    public final CombinerFunction errorMode;
    public final int prefetch;

    /**
     * List form: the combiner is stored as the error mode and prefetch is fixed at 1, while
     * sources stays null so subscribeActual walks the list instead.
     */
    public ArrayPublisher(final List sourceIterable, final IterableCombiner combiner) {
        this.sources = null;
        this.sourceIterable = sourceIterable;
        this.errorMode = combiner;
        this.prefetch = 1;
    }

    public ArrayPublisher(final UpstreamSource[] sources, final ArrayCombiner errorMode, final int prefetch) {
        this.sources = sources;
        this.sourceIterable = null;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public final void subscribeActual(final DownstreamSubscriber subscriber) {
        UpstreamSource[] sources = this.sources;
        int index = 0;
        int length;
        // A null array means the List constructor was used, so the list is copied into a buffer
        // that starts with 8 slots.
        if (sources == null) {
            sources = new UpstreamSource[8];
            try {
                final Iterator iterator = this.sourceIterable.iterator();
                length = 0;
                while (iterator.hasNext()) {
                    final UpstreamSource source = (UpstreamSource) iterator.next();
                    if (length == sources.length) {
                        // Grows the buffer by a quarter: a full 8-slot buffer becomes 10, then 12,
                        // then 15, because 8>>2 is 2, 10>>2 is 2 and 12>>2 is 3.
                        final UpstreamSource[] grown = new UpstreamSource[(length >> 2) + length];
                        System.arraycopy(sources, 0, grown, 0, length);
                        sources = grown;
                    }
                    final int next = length + 1;
                    // A null element aborts the copy; the exception lands in the catch below and
                    // is delivered to the subscriber as an error.
                    Objects.requireNonNull(source, "The Iterator returned a null Publisher");
                    sources[length] = source;
                    length = next;
                }
            }
            catch (Throwable t) {
                // Failures from iterating or from a null element go through throwIfFatal and are
                // then sent to the subscriber as an error, and no source is subscribed.
                CommonUtils.throwIfFatal(t);
                EmptySubscriptions.error(t, subscriber);
                return;
            }
        }
        else {
            length = sources.length;
        }
        if (length == 0) {
            EmptySubscriptions.complete(subscriber);
            return;
        }
        // With exactly one source no coordinator is built; values pass through a MappingSubscriber
        // whose IndexedFunction holds this publisher.
        if (length == 1) {
            final UpstreamSource single = sources[0];
            final MappingSubscriber mapping = new MappingSubscriber(subscriber, new IndexedFunction(21, this));
            ((FlowSource) single).subscribe(mapping);
            return;
        }
        final CombineCoordinator coordinator = new CombineCoordinator(subscriber, this.errorMode, length, this.prefetch);
        subscriber.onSubscribe(coordinator);
        final InnerSubscriber[] inners = coordinator.subscribers;
        // Stops subscribing the remaining sources as soon as the coordinator is cancelled or done,
        // so a cancel during an earlier subscribe skips the rest.
        for (; index < length && !coordinator.cancelled && !coordinator.done; index++) {
            final UpstreamSource source = sources[index];
            final InnerSubscriber inner = inners[index];
            ((FlowSource) source).subscribe(inner);
        }
    }
}
