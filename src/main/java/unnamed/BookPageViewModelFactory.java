/*
 * Supplies one of two values for a book page fragment, picked by the kind code given at
 * construction. Kind 0 wraps the fragment's arguments in a BundleArgs. Any other kind builds a
 * PlacementViewModel and scopes it to the fragment's ViewModel store. The fragment must already
 * have its arguments, store and default creation extras when invoke runs.
 */
package unnamed;

import android.os.Bundle;

import com.solvirel.app.bookpage.BookPageFragment;

import dagger.internal.DoubleCheck;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class BookPageViewModelFactory implements Function0 {
    public final int kind;
    public final BookPageFragment fragment;

    public BookPageViewModelFactory(BookPageFragment bookPageFragment, int i) {
        this.kind = i;
        this.fragment = bookPageFragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads getArguments() at call time, so later changes to the arguments are seen.
        // Every other kind takes the default branch.
        switch (this.kind) {
            case 0:
                return new BundleArgs(0, this.fragment.getArguments());
            default: {
                BookPageFragment bookPageFragment = this.fragment;
                // A new DoubleCheck wrapper is created on each call, so get() resolves the
                // registry provider right away instead of caching it in this object.
                ProviderRegistry providerRegistry = (ProviderRegistry) DoubleCheck.lazy(ActivityNavigator.instance.registryProvider).get();
                Pair[] pairs = new Pair[1];
                // The placement id goes into a one-entry bundle that the DependencyModelFactory
                // receives as its default arguments.
                Long placementId = 2632L;
                pairs[0] = new Pair<>("placement_id", placementId);
                Bundle bundleOf = ComposeUtils.bundleOf(pairs);
                providerRegistry.getClass();
                DependencyModelFactory dependencyModelFactory = new DependencyModelFactory(bundleOf, providerRegistry);
                ViewModelStorage viewModelStore = bookPageFragment.getViewModelStore();
                ViewModelExtras defaultViewModelCreationExtras = bookPageFragment.getDefaultViewModelCreationExtras();
                viewModelStore.getClass();
                defaultViewModelCreationExtras.getClass();
                SurveyHolder surveyHolder = new SurveyHolder(viewModelStore, dependencyModelFactory, defaultViewModelCreationExtras);
                TypeClass typeClass = Reflections.factory.createJavaType(PlacementViewModel.class);
                String qualifiedName = typeClass.getQualifiedName();
                PlacementViewModel viewModel;
                if (qualifiedName != null) {
                    // The key is the default-key prefix plus the class's qualified name, so
                    // repeated calls on the same fragment store return the one stored
                    // PlacementViewModel.
                    viewModel = (PlacementViewModel) surveyHolder.getOrCreateViewModel(typeClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                } else {
                    // Local and anonymous classes have no qualified name. If the helper returns,
                    // invoke returns null.
                    MultiModeHandler.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
                    viewModel = null;
                }
                return viewModel;
            }
        }
    }
}
