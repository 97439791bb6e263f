/*
 * Exposes a fixed help-centre address and launches article opening in the view model's coroutine
 * scope, using the injected navigator and analytics tracker.
 */
package unnamed;

public final class SupportViewModel extends BaseViewModel {

    public final NavigationHandler router;
    public final AnalyticsTracker2 tracker;
    public final HelpUri helpUrl;

    public SupportViewModel(NavigationHandler bixRouterNavigator, AnalyticsTracker2 analyticsTracker) {
        super();
        // getClass() throws NullPointerException on a null tracker, so construction fails before
        // any field is set.
        analyticsTracker.getClass();
        this.router = bixRouterNavigator;
        this.tracker = analyticsTracker;
        this.helpUrl = Outcome.wrap("https://support.example/hc/categories/360005188511");
    }

    public static void openArticle$default(SupportViewModel supportViewModel, String str, int i) {
        // Bit 2 of the mask marks the article string as omitted, in which case it is passed on as
        // null.
        if ((i & 2) != 0) {
            str = null;
        }
        supportViewModel.getClass();
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(supportViewModel), null, null, new MultiSuspendLambda(str, supportViewModel, null, 19), 3);
    }
}
