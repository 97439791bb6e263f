package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

/**
 * The note editor's scroll shadows: the top one shows while the text is scrolled down, the bottom
 * one while more text lies below. They fade in and out, except right after an edit (holder keeps
 * the time of the last one), when they switch at once so typing does not make them flicker.
 */
public final class NoteScrollShadows implements ScrollOffsetListener {
    private static final long EDIT_QUIET_MILLIS = 500L;

    public Activity activity;
    public LongHolder holder;
    public View shadowTop;
    public View shadowBottom;
    public boolean shadowsVisible;

    @Override
    public void onScroll(int offset, int height, int range) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean animate = holder == null || SystemClock.uptimeMillis() - holder.value > EDIT_QUIET_MILLIS;
        boolean top = offset > 0;
        boolean bottom = offset + height < range;
        show(shadowTop, top, animate);
        show(shadowBottom, bottom, animate);
        shadowsVisible = top || bottom;
    }

    private static void show(View shadow, boolean visible, boolean animate) {
        if (shadow == null) {
            return;
        }
        float alpha = visible ? 1f : 0f;
        shadow.animate().cancel();
        if (visible) {
            shadow.setVisibility(View.VISIBLE);
        }
        if (animate) {
            shadow.animate().alpha(alpha).setDuration(150L)
                    .withEndAction(() -> shadow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE)).start();
        } else {
            shadow.setAlpha(alpha);
            shadow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
