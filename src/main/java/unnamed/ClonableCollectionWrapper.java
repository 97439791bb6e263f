/*
 * A SchedulerHolder that exposes its SchedulerRef and answers clone() with the parent's
 * duplicate().
 */
package unnamed;

public final class ClonableCollectionWrapper extends SchedulerHolder implements SchedulerSupplier {
    @Override
    public final SchedulerRef getScheduler() {
        return this.scheduler;
    }

    @Override
    public final Object clone() {
        // clone() never calls Object.clone(). The copy comes from the inherited duplicate().
        return duplicate();
    }

    public ClonableCollectionWrapper(SchedulerRef schedulerRef) {
        super(schedulerRef);
    }
}
