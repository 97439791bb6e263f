/*
 * Draw listener that acts only on the first draw. It takes the view out of viewRef, registers a
 * GlobalLayoutCallback on that view and posts callback at the front of the main-thread queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OneShotDrawListener implements ViewTreeObserver.OnDrawListener {
   public final DrawCallback callback;
   public final Handler handler = new Handler(Looper.getMainLooper());
   public final AtomicReference viewRef;

   public OneShotDrawListener(View view, DrawCallback callback) {
      this.viewRef = new AtomicReference(view);
      this.callback = callback;
   }

   @Override
   public final void onDraw() {
      // getAndSet clears the reference atomically, so a later or concurrent draw reads null and
      // does nothing.
      View view = (View)this.viewRef.getAndSet((Object)null);
      if (view != null) {
         view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(view, 0, this));
         this.handler.postAtFrontOfQueue(this.callback);
      }
   }
}
