/*
 * Pairs a WorkScope with a WorkerTask, built once from that scope, the wrapped root, the
 * dependencies and the id.
 */
package unnamed;

public final class WorkerBinding {
    public final WorkScope scope;
    public final WorkerTask worker;

    public WorkerBinding(long id, ClasspathRoot wrapped, WorkScope scope, kotlin.coroutines.g dependencies) {
        super();
        this.scope = scope;
        final WorkerTask worker = new WorkerTask(scope, wrapped, dependencies, id);
        this.worker = worker;
    }
}
