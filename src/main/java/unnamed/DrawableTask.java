/*
 * Runnable tied to a RenderedDrawable. Kind 0 asks the drawable's callback to invalidate it. Any
 * other kind renders the next frame under the drawable's semaphore and then, when both flags allow
 * it, posts a kind-0 task to the main looper so the invalidation runs there.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

public final class DrawableTask implements Runnable {
    public final int kind;
    public final RenderedDrawable drawable;

    public DrawableTask(RenderedDrawable drawable, int kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RenderedDrawable drawable = this.drawable;
        switch(kind) {
            case 0: {
                Drawable.Callback callback = drawable.getCallback();
                if(callback != null) {
                    callback.invalidateDrawable(drawable);
                }

                return;
            }
            default: {
                // The semaphore lets one render run at a time. It is released only if acquire
                // succeeded, and an interrupt while waiting restores the thread's interrupt flag
                // and skips the frame.
                Semaphore renderLock = drawable.renderLock;
                FrameRenderer renderer = drawable.renderer;
                // Without a renderer nothing is drawn and no invalidation is posted.
                if(renderer != null) {
                    boolean acquired = false;
                    try {
                        renderLock.acquire();
                        acquired = true;
                        renderer.render(drawable.frameSource.nextFrame());
                        if(RenderedDrawable.invalidateOnMain && drawable.autoInvalidate) {
                            // The main-thread Handler and its kind-0 task are created on first use
                            // and reused for later frames.
                            if(drawable.mainHandler == null) {
                                drawable.mainHandler = new Handler(Looper.getMainLooper());
                                drawable.invalidateTask = new DrawableTask(drawable, 0);
                            }

                            drawable.mainHandler.post(drawable.invalidateTask);
                        }
                    }
                    catch(InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    finally {
                        if(acquired) {
                            renderLock.release();
                        }
                    }
                }

                return;
            }
        }
    }
}
