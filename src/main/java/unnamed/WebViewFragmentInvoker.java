/*
 * Function0 that calls one of five static SearchWebViewFragment helpers, chosen by the id given at
 * construction, and passes the stored fragment to it. This lets one class stand in for several
 * no-argument callbacks.
 */
package unnamed;

import com.solvirel.presentation.search.SearchWebViewFragment;

import kotlin.jvm.functions.Function0;

public final class WebViewFragmentInvoker implements Function0 {

    public final int id;
    public final com.solvirel.presentation.search.SearchWebViewFragment fragment;

    public WebViewFragmentInvoker(com.solvirel.presentation.search.SearchWebViewFragment fnUrl, int id) {
        this.id = id;
        this.fragment = fnUrl;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        com.solvirel.presentation.search.SearchWebViewFragment host = fragment;
        switch (id) {
            case 0: {
                return com.solvirel.presentation.search.SearchWebViewFragment.createViewModel(host);
            }
            case 1: {
                return com.solvirel.presentation.search.SearchWebViewFragment.provideViewModelStore(host);
            }
            case 2: {
                return com.solvirel.presentation.search.SearchWebViewFragment.provideCreationExtras(host);
            }
            case 3: {
                return com.solvirel.presentation.search.SearchWebViewFragment.provideViewModelFactory(host);
            }
            // Any id other than 0 to 3, negative values included, falls through to here; e.g. ids
            // 4 and -1 both return provideArguments(host).
            default: {
                return SearchWebViewFragment.provideArguments(host);
            }
        }
    }
}
