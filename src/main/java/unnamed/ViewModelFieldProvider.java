/*
 * Supplies, as a no-argument function, either the ViewModelStore or the default creation extras of
 * an owner held behind a Lazy2, chosen by index. Even indices from 0 to 28 return the store; every
 * other index, including 30 and negatives, returns the extras. The owner is taken from the lazy on
 * each invoke, not in the constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ViewModelFieldProvider extends ComposableLambdaBase implements Function0 {
    /**
     * Selects the branch in invoke; for example, 4 returns the store, while 5 and 30 both return
     * the extras.
     */
    public final int index;
    /**
     * Resolved through getValue inside each branch; its value must be a ViewModelStoreProvider or
     * the cast throws ClassCastException.
     */
    public final Lazy2 lazy;

    public ViewModelFieldProvider(Lazy2 lazy, int index) {
        super(0);
        this.index = index;
        this.lazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Read once into a local; the switch then calls getValue only in the chosen branch, once
        // per invoke.
        Lazy2 lazy2 = lazy;
        switch (index) {
            case 0:
                // Even index: the store comes straight from the owner, with no fallback.
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 1:
                ViewModelStoreProvider viewModelStoreOwner = (ViewModelStoreProvider) lazy2.getValue();
                // An owner that is not a ViewModelExtrasOwner leaves this local null, and so does
                // a null owner, because instanceof is false for null.
                ViewModelExtrasOwner viewModelExtrasOwner = viewModelStoreOwner instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner : null;
                // Without extras support, the shared EmptyCreationExtras.INSTANCE is returned
                // rather than null.
                return viewModelExtrasOwner != null ? viewModelExtrasOwner.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 2:
                // Same store lookup as index 0; the even indices 2 to 28 all repeat it.
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 3:
                // Same extras lookup as index 1; every odd index up to 27 repeats it.
                ViewModelStoreProvider viewModelStoreOwner2 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner2 = viewModelStoreOwner2 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner2 : null;
                return viewModelExtrasOwner2 != null ? viewModelExtrasOwner2.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 4:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 5:
                // For example, if the lazy yields an owner that is a ViewModelExtrasOwner, index 5
                // returns that owner's default extras; a plain store provider gives
                // EmptyCreationExtras.INSTANCE.
                ViewModelStoreProvider viewModelStoreOwner3 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner3 = viewModelStoreOwner3 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner3 : null;
                return viewModelExtrasOwner3 != null ? viewModelExtrasOwner3.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 6:
                // A null owner makes this getViewModelStore call throw NullPointerException,
                // unlike the odd branches, which fall back to the empty extras.
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 7:
                ViewModelStoreProvider viewModelStoreOwner4 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner4 = viewModelStoreOwner4 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner4 : null;
                // The type check runs again on each call, because this class keeps no copy of the
                // result of getValue.
                return viewModelExtrasOwner4 != null ? viewModelExtrasOwner4.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 8:
                // Index 8 returns the store exactly as index 0 does, so providers with indices 0
                // and 8 give the same result when the lazy yields the same owner.
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 9:
                ViewModelStoreProvider viewModelStoreOwner5 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner5 = viewModelStoreOwner5 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner5 : null;
                return viewModelExtrasOwner5 != null ? viewModelExtrasOwner5.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 10:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 11:
                ViewModelStoreProvider viewModelStoreOwner6 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner6 = viewModelStoreOwner6 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner6 : null;
                // Index 11 mirrors index 1, including the fallback when the owner lacks extras
                // support.
                return viewModelExtrasOwner6 != null ? viewModelExtrasOwner6.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 12:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 13:
                ViewModelStoreProvider viewModelStoreOwner7 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner7 = viewModelStoreOwner7 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner7 : null;
                return viewModelExtrasOwner7 != null ? viewModelExtrasOwner7.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 14:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 15:
                ViewModelStoreProvider viewModelStoreOwner8 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner8 = viewModelStoreOwner8 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner8 : null;
                return viewModelExtrasOwner8 != null ? viewModelExtrasOwner8.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 16:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 17:
                ViewModelStoreProvider viewModelStoreOwner9 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner9 = viewModelStoreOwner9 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner9 : null;
                return viewModelExtrasOwner9 != null ? viewModelExtrasOwner9.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 18:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 19:
                ViewModelStoreProvider viewModelStoreOwner10 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner10 = viewModelStoreOwner10 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner10 : null;
                return viewModelExtrasOwner10 != null ? viewModelExtrasOwner10.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 20:
                // Index 20, like every even index through 28, takes the store branch.
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 21:
                ViewModelStoreProvider viewModelStoreOwner11 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner11 = viewModelStoreOwner11 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner11 : null;
                return viewModelExtrasOwner11 != null ? viewModelExtrasOwner11.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 22:
                // As with index 0, any exception from getValue propagates out of invoke unchanged.
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 23:
                ViewModelStoreProvider viewModelStoreOwner12 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner12 = viewModelStoreOwner12 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner12 : null;
                // An owner that implements both interfaces gets its extras here and its store from
                // index 22 above.
                return viewModelExtrasOwner12 != null ? viewModelExtrasOwner12.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 24:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 25:
                ViewModelStoreProvider viewModelStoreOwner13 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner13 = viewModelStoreOwner13 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner13 : null;
                return viewModelExtrasOwner13 != null ? viewModelExtrasOwner13.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 26:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            case 27:
                ViewModelStoreProvider viewModelStoreOwner14 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner14 = viewModelStoreOwner14 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner14 : null;
                return viewModelExtrasOwner14 != null ? viewModelExtrasOwner14.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
            case 28:
                return ((ViewModelStoreProvider) lazy2.getValue()).getViewModelStore();
            // Reached by 29, by any index above it and by any negative index, so even values such
            // as 30 or -2 return the extras, not the store.
            default:
                ViewModelStoreProvider viewModelStoreOwner15 = (ViewModelStoreProvider) lazy2.getValue();
                ViewModelExtrasOwner viewModelExtrasOwner15 = viewModelStoreOwner15 instanceof ViewModelExtrasOwner ? (ViewModelExtrasOwner) viewModelStoreOwner15 : null;
                // The returned object is whatever the owner supplies, or the shared empty
                // instance; this method does not wrap it.
                return viewModelExtrasOwner15 != null ? viewModelExtrasOwner15.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
        }
    }
}
