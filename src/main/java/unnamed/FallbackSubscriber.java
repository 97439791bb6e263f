/*
 * Relays items and completion downstream until the first error, then switches to a fallback source
 * built from that error. It counts forwarded items so the demand arbiter can be credited before
 * the new subscriber takes over. The done flag lets only one terminal event be acted on.
 */
package unnamed;

public final class FallbackSubscriber extends StreamSubscriber {
    public final StreamSubscriber downstream;
    public final SwitchableSubscription retrySchedule;
    public final ResumeOperator fallbackFactory;
    public final DemandArbiter subscription;
    public long produced;
    public boolean done;

    public FallbackSubscriber(ResumeOperator fallbackFactory, StreamSubscriber downstream, DemandArbiter subscription, SwitchableSubscription retrySchedule) {
        super();
        this.fallbackFactory = fallbackFactory;
        this.downstream = downstream;
        this.subscription = subscription;
        this.retrySchedule = retrySchedule;
    }

    @Override
    public final void setDemandSource(DemandSource source) {
        this.subscription.setSource(source);
    }

    @Override
    public final void onError(Throwable error) {
        // A second error after termination is not forwarded; it is rethrown if fatal and otherwise
        // reported.
        if (this.done) {
            AnnotationMapper.throwIfFatal(error);
            ErrorReporter.report(error);
            return;
        }

        this.done = true;
        try {
            this.unsubscribe();
            ResumeSubscriber next = new ResumeSubscriber(this);
            // The new subscriber is installed in the switchable subscription before the fallback
            // source is subscribed to.
            this.retrySchedule.set(next);
            // Example: three items forwarded before the error give markProduced(3); with zero
            // items the call is skipped.
            long produced = this.produced;
            if (produced != 0L) {
                this.subscription.markProduced(produced);
            }

            ((ResumeSource) ((ResumeFunction) this.fallbackFactory.resumeFunction).call(error)).subscribeDirect(next);
            return;
        }
        catch(Throwable e) {
            // A failure in the resume function or while subscribing goes downstream through
            // throwOrReport.
            AnnotationMapper.throwOrReport(e, this.downstream);
            return;
        }
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }

        ++this.produced;
        this.downstream.onNext(value);
    }

    @Override
    public final void onCompleted() {
        if (this.done) {
            return;
        }

        this.done = true;
        this.downstream.onCompleted();
    }
}
