/*
 * On each back stack change, reads whether the fragment's view is visible right now, treating a
 * fragment with no view as not visible. It then posts a BackStackVisibilityCheck 300 ms later,
 * handing it the fragment, both callbacks and that earlier reading.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final Fragment fragment;
    public final Function0 onShown;
    public final Function0 onHidden;

    public BackStackListener(Fragment fragment, Function0 onShown, Function0 onHidden) {
        this.fragment = fragment;
        this.onShown = onShown;
        this.onHidden = onHidden;
    }

    @Override
    public final void onBackStackChanged() {
        Fragment fragment = this.fragment;
        View view = fragment.getView();
        boolean visible = view != null ? ViewUtils.isVisible(view) : false;
        // A new Handler on the main looper is made per change, so the delayed check runs on the
        // main thread even when the listener is called from elsewhere, and quick repeated changes
        // queue one check each.
        new Handler(Looper.getMainLooper()).postDelayed(new BackStackVisibilityCheck(fragment, this.onShown, visible, this.onHidden), 300L);
    }
}
