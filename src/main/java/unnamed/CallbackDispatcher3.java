/*
 * Routes a drawable's invalidate and schedule callbacks to one of three targets chosen by type.
 * Type 0 sends them to a WrappedDrawable's own self methods. Type 1 forwards scheduling to another
 * Drawable.Callback. Any other value drives a DrawableStatePainter: invalidation bumps its tick
 * and re-reads the intrinsic size, and runnables are timed through a shared main-thread Handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class CallbackDispatcher3 implements Drawable.Callback {
    public final int type;
    public Object target;

    /**
     * Defaults to type 1 with a null target, so scheduling calls are dropped until target is set,
     * and invalidation does nothing for type 1.
     */
    public CallbackDispatcher3() {
        this.type = 1;
    }

    public CallbackDispatcher3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void ignoreDrawable(Drawable drawable) {
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        if (this.type == 0) {
            ((WrappedDrawable) this.target).invalidateSelf();
            return;
        }
        if (this.type != 1) {
            drawable.getClass();
            DrawableStatePainter painter = (DrawableStatePainter) this.target;
            StateHolder invalidateTick = painter.invalidateTick;
            // Incrementing the tick, for example from 4 to 5, changes the held value so readers of
            // the state see each invalidation; storing the re-read intrinsic size passes a changed
            // size on as well.
            invalidateTick.setValue(((Number) invalidateTick.getValue()).intValue() + 1);
            long size = PainterHandlers.intrinsicSizeOf(painter.drawable);
            painter.intrinsicSize.setValue(new PackedSize(size));
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        if (this.type == 0) {
            ((WrappedDrawable) this.target).scheduleSelf(runnable, when);
        } else if (this.type != 1) {
            // These getClass calls only throw NullPointerException on null arguments; the time is
            // an uptime value handed straight to postAtTime.
            drawable.getClass();
            runnable.getClass();
            ((Handler) PainterHandlers.mainHandler.getValue()).postAtTime(runnable, when);
        } else {
            Drawable.Callback callback = (Drawable.Callback) this.target;
            if (callback != null) {
                callback.scheduleDrawable(drawable, runnable, when);
            }
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        if (this.type == 0) {
            ((WrappedDrawable) this.target).unscheduleSelf(runnable);
        } else if (this.type != 1) {
            drawable.getClass();
            runnable.getClass();
            ((Handler) PainterHandlers.mainHandler.getValue()).removeCallbacks(runnable);
        } else {
            Drawable.Callback callback = (Drawable.Callback) this.target;
            if (callback != null) {
                callback.unscheduleDrawable(drawable, runnable);
            }
        }
    }
}
