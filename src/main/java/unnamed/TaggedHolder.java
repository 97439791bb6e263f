package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * A back-press handler a screen keeps for its target (kind tells which screen made it). Kind 24
 * (GridPaginationActivity): back closes the target activity. Any other kind, while enabled, steps
 * aside for the press: it disables itself and hands the press on to the next handler.
 */
public final class TaggedHolder extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public TaggedHolder(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 24 && target instanceof Activity) {
            ((Activity) target).finish();
            return;
        }
        setEnabled(false);
        if (target instanceof androidx.activity.ComponentActivity) {
            ((androidx.activity.ComponentActivity) target).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
