/*
 * Singly linked node pairing a task with the executor meant to run it; next is the only mutable
 * field, so nodes can be chained after construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorPairNode {
    // Placeholder node without a task or executor
    public static final ExecutorPairNode EMPTY = new ExecutorPairNode();
    public final Executor executor;

    public ExecutorPairNode next;

    public final Runnable runnable;

    public ExecutorPairNode() {
        this.runnable = null;
        this.executor = null;
    }

    public ExecutorPairNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
