/*
 * Coalesces invalidation requests for a compose view. scheduleInvalidation puts a function
 * reference to invalidateNodes into view.b1 and sets isScheduled. Later calls do nothing until
 * invalidateNodes runs and clears the flag, so at most one request is pending at a time. The two
 * event lists are created empty and are not touched by the methods shown.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class NodeInvalidator {
    public final EventList invalidateQueue;
    public final EventList layoutQueue;
    public boolean isScheduled;
    public final NodeHost host;
    public final AndroidComposeView view;

    public NodeInvalidator(NodeHost host, AndroidComposeView view) {
        this.host = host;
        this.view = view;
        EventList empty = EventLists.EMPTY;
        invalidateQueue = new EventList();
        layoutQueue = new EventList();
    }

    public final void scheduleInvalidation() {
        if (!isScheduled) {
            // The adapter names invalidateNodes, taking no arguments and returning void, on this
            // object.
            FunctionReferenceAdapter function0 =
                    new FunctionReferenceAdapter(
                            0,
                            this,
                            NodeInvalidator.class,
                            "invalidateNodes",
                            "invalidateNodes()V",
                            0,
                            10);
            ElementBuffer buffer = view.b1;
            // The indexOf check keeps an equal adapter from being added twice.
            if (buffer.indexOf(function0) < 0) {
                buffer.add(function0);
            }
            isScheduled = true;
        }
    }

    public final void invalidateNodes() {
        isScheduled = false;
    }
}
