/*
 * Lazy provider that, when invoked, asks EpubReaderFragment for one of its view models, chosen by
 * the kind fixed at construction and bound to one fragment.
 */
package unnamed;

import com.solvirel.presentation.document.EpubReaderFragment;

import kotlin.jvm.functions.Function0;

public final class EpubReaderThunk implements Function0 {
    public final int kind;
    public final EpubReaderFragment fragment;

    public EpubReaderThunk(EpubReaderFragment epubReaderFragment, int i) {
        this.kind = i;
        this.fragment = epubReaderFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EpubReaderFragment.provideReaderViewModel(this.fragment);
            case 1:
                return EpubReaderFragment.provideSettingsViewModel(this.fragment);
            case 2:
                return EpubReaderFragment.provideAnnotationsViewModel(this.fragment);
            case 3:
                return EpubReaderFragment.provideSearchViewModel(this.fragment);
            case 4:
                return EpubReaderFragment.provideTocViewModel(this.fragment);
            case 5:
                return EpubReaderFragment.provideAudioViewModel(this.fragment);
            case 6:
                return EpubReaderFragment.provideProgressViewModel(this.fragment);
            case 7:
                return EpubReaderFragment.provideNavigationViewModel(this.fragment);
            // Any kind outside 0 to 7, including a negative one, ends here, so an unexpected kind
            // yields the share view model instead of failing.
            default:
                return EpubReaderFragment.provideShareViewModel(this.fragment);
        }
    }
}
