/*
 * Schedules an action on a worker unless the serial holder's current handle is already cancelled,
 * and swaps the new task into that handle. When the result is a ScheduledTask, it also adds the
 * parent holder to that task's cancellables.
 */
package unnamed;

public final class ConditionalSubscribeAction implements Request2 {
   public final TaskWorker worker;
   public final SubscriptionHolder serial;
   public final Request2 action;
   public final SubscriptionHolder parent;

   public ConditionalSubscribeAction(TaskWorker worker, SubscriptionHolder serial, Request2 action, SubscriptionHolder parent) {
      this.worker = worker;
      this.serial = serial;
      this.action = action;
      this.parent = parent;
   }

   @Override
   public final void call() {
      SwappableHandle current = (SwappableHandle)this.serial.current;
      // Checking first keeps a cancelled handle from receiving a newly scheduled task.
      if (!current.isCancelled()) {
         TaskHandle scheduled = this.worker.schedule(this.action);
         current.replace(scheduled);
         // Exact class comparison, so a subclass of ScheduledTask is not linked to the parent.
         if (scheduled.getClass() == ScheduledTask.class) {
            ScheduledTask task = (ScheduledTask)scheduled;
            SubscriptionHolder holder = this.parent;
            task.cancellables.add(holder);
         }
      }
   }
}
