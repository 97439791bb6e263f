/*
 * Hands each system back press to its book search fragment instead of the default back handling.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.solvirel.presentation.document.EpubSearchFragment;

/** Back on the book search closes it (endFragment). */
public final class EpubSearchBackPressedCallback extends OnBackPressedCallback {
    public final EpubSearchFragment fragment;

    public EpubSearchBackPressedCallback(EpubSearchFragment fragment) {
        // Created enabled, so once registered it catches back at once.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.endFragment();
    }
}
