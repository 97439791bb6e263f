/*
 * Back-press callback that ends the end-of-reading EPUB fragment in place of the default back
 * navigation.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.solvirel.presentation.document.EndOfReadingEpubFragment;

public final class EndOfReadingBackCallback extends OnBackPressedCallback {
    public final EndOfReadingEpubFragment fragment;

    public EndOfReadingBackCallback(EndOfReadingEpubFragment fragment) {
        // Passing true enables the callback at once, so it handles back presses as soon as it is
        // registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.endFragment();
    }
}
