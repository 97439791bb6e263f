/*
 * Zero-argument function that returns one of three view-model sources of a consent fragment's host
 * activity, chosen by a fixed selector.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentFullscreenFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsentFragmentProvider extends Lambda implements Function0 {
    public final ConsentFullscreenFragment fragment;
    public final int selector;

    public ConsentFragmentProvider(ConsentFullscreenFragment fragment, int selector) {
        super(0);
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Selector 0 gives the ViewModelStore, 1 the default creation extras, and any other value
        // the default factory. requireActivity throws if the fragment is not attached to an
        // activity.
        int i = this.selector;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
