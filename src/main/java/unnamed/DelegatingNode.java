/*
 * Scheduler node that exposes its own scheduler as a supplier and implements clone by delegating
 * to duplicate.
 */
package unnamed;

public final class DelegatingNode extends SchedulerNodeBase implements SchedulerSupplier {

  public DelegatingNode(NodeScheduler scheduler) {
    super(scheduler);
  }

  @Override
  public NodeScheduler getScheduler() {
    return scheduler;
  }

  @Override
  public Object clone() {
    return duplicate();
  }
}
