package unnamed;

import com.solvirel.presentation.document.epub.EpubWebview;

/**
 * A runnable posted for later with its target. Kind 21: the EPUB page's selection update waited
 * out the 150 ms after a selection started; the long-press hold is over, then the update runs.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable action;

    public DelayedRunnable(int kind, Object target, Runnable action) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (kind == 21) {
            ((EpubWebview) target).longPressing = false;
        }
        action.run();
    }
}
