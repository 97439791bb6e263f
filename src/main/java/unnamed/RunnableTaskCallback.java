/*
 * Adapts one Runnable to two callback shapes. As a task continuation it runs the runnable and
 * returns a completed task with a null result; as a Consumer2 it passes the runnable and an
 * Integer to Db.B.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.pspdfkit.internal.Db;

public final class RunnableTaskCallback implements TaskContinuation, Consumer2 {
    public final Runnable runnable;

    public RunnableTaskCallback(Runnable runnable2) {
        this.runnable = runnable2;
    }

    @Override
    public void accept(Object obj) {
        // The argument is cast to Integer, so a value of any other type throws ClassCastException.
        Db.B(this.runnable, (Integer) obj);
    }

    @Override
    public Object onTaskComplete(Task task) {
        this.runnable.run();
        return TaskUtils.forResult(null);
    }
}
