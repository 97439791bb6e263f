/*
 * Gives a child job access to its parent Job and a way to report its cancellation cause.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ChildJob extends DisposableHandle {
    Job getParent();

    boolean childCancelled(Throwable cause);
}
