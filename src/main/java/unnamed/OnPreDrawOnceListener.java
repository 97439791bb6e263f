/*
 * Pre-draw listener that acts on the first pre-draw only. It detaches itself from the view's tree
 * observer and posts two runnables to the main looper, one of them at the front of the queue.
 * Drawing is never blocked, because every call returns true.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OnPreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final AtomicReference viewRef;

    public final Runnable task;

    public final Runnable frontTask;

    public OnPreDrawOnceListener(View view, Runnable postedTask, Runnable frontPostedTask) {
        this.viewRef = new AtomicReference(view);
        this.task = postedTask;
        this.frontTask = frontPostedTask;
    }

    @Override
    public final boolean onPreDraw() {
        // getAndSet(null) lets just one call claim the view. Any later call, including one already
        // dispatched, sees null and only returns true.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.handler.post(this.task);
        // Because frontTask is posted at the front of the queue, it runs before task even though
        // it is posted second.
        this.handler.postAtFrontOfQueue(this.frontTask);
        return true;
    }
}
