package unnamed;

import com.solvirel.presentation.document.EndOfReadingEpubFragment;

public final class EndOfReadingBackCallback extends BackPressCallback {
    public final EndOfReadingEpubFragment fragment;

    public EndOfReadingBackCallback(EndOfReadingEpubFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    /**
     * A back press ends the fragment through endFragment. The base callback is constructed with
     * true.
     */
    @Override
    public final void handleBackPressed() {
        this.fragment.endFragment();
    }
}
