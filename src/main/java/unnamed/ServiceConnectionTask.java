/*
 * A ServiceTask that, when executed, registers its task holder with a ServiceConnector and asks
 * the connector to bind the service. All the work runs under the connector's lock, so the pending
 * list, completion listener and connection count change together.
 */
package unnamed;

public final class ServiceConnectionTask extends ServiceTask {

    public final ServiceConnector connector;
    public final TaskHolder taskSource;
    public final ServiceRequest connectionCallback;

    public ServiceConnectionTask(ServiceConnector connector, TaskHolder holder, TaskHolder taskSource, ServiceRequest request) {
        super(holder);
        this.connector = connector;
        this.taskSource = taskSource;
        this.connectionCallback = request;
    }

    @Override
    public final void execute() {
        synchronized (this.connector.lock) {
            ServiceConnector connector = this.connector;
            TaskHolder holder = this.taskSource;
            connector.pendingTasks.add(holder);
            // ImageResources built with code 22, the connector and the holder is attached as the
            // holder's completion listener.
            holder.task.addOnCompleteListener(new ImageResources(22, connector, holder));
            // getAndIncrement counts every execution; a previous count above zero only logs, and
            // bindService is still called.
            if (this.connector.connectionCount.getAndIncrement() > 0) {
                this.connector.logger.log("Already connected to the service.");
            }
            ServiceConnector.bindService(this.connector, this.connectionCallback);
        }
    }
}
