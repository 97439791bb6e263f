package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Run by BackStackListener a moment after the back stack changed, once the transaction has
 * settled: the fragment counts as shown if its view was visible when the back stack changed and
 * still is; then onShown runs, otherwise onHidden.
 */
public final class BackStackVisibilityCheck implements Runnable {
    public final Fragment fragment;
    public final Function0 onShown;
    public final boolean wasVisible;
    public final Function0 onHidden;

    public BackStackVisibilityCheck(Fragment fragment, Function0 onShown, boolean wasVisible, Function0 onHidden) {
        this.fragment = fragment;
        this.onShown = onShown;
        this.wasVisible = wasVisible;
        this.onHidden = onHidden;
    }

    @Override
    public final void run() {
        // A fragment removed in the meantime is neither shown nor hidden any more.
        if (!fragment.isAdded()) {
            return;
        }
        View view = fragment.getView();
        boolean visible = view != null && ViewUtils.isVisible(view);
        if (wasVisible && visible) {
            onShown.invoke();
        } else {
            onHidden.invoke();
        }
    }
}
