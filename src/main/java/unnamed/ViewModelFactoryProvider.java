/*
 * A no-argument function whose behavior is chosen by kind, which the constructor stores together
 * with two objects. Kinds 0 and 1 resolve a view-model factory for a fragment. They read the lazy
 * owner, and if it is a ViewModelExtrasOwner with a non-null default factory, that factory is
 * returned; otherwise the fragment's own default factory is returned. Kind 2 removes an
 * attach-state listener from a compose view, and every other kind removes an observer from an
 * ObserverRegistry; both return Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

import com.solvirel.app.discover_modules.top_charts.TopChartsFragment;
import com.solvirel.presentation.document.TableOfContentsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider extends ComposableLambdaBase implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object fragment;
    public final /* synthetic */ Object lazy;

    public ViewModelFactoryProvider(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.fragment = obj;
        this.lazy = obj2;
    }

    @Override
    public final Object invoke() {
        ViewModelFactory factory;
        // It starts as null, so an owner that is not a ViewModelExtrasOwner falls through to the
        // fragment's factory.
        ViewModelExtrasOwner viewModelExtrasOwner = null;
        int i = this.kind;
        Object b = this.lazy;
        Object obj = this.fragment;
        switch (i) {
            case 0:
                TableOfContentsFragment tableOfContentsFragment = (TableOfContentsFragment) obj;
                // The second object is read as a lazy only in kinds 0 and 1; in the other kinds it
                // is the listener or observer to remove.
                ViewModelOwner owner = (ViewModelOwner) ((Lazy2) b).getValue();
                if (owner instanceof ViewModelExtrasOwner) {
                    viewModelExtrasOwner = (ViewModelExtrasOwner) owner;
                }
                // The assignment inside the condition keeps the owner's factory for the return; a
                // null factory falls back to the fragment's.
                if (viewModelExtrasOwner != null && (factory = viewModelExtrasOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                factory = tableOfContentsFragment.getDefaultViewModelProviderFactory();
                return factory;
            case 1:
                TopChartsFragment topChartsFragment = (TopChartsFragment) obj;
                ViewModelOwner owner2 = (ViewModelOwner) ((Lazy2) b).getValue();
                if (owner2 instanceof ViewModelExtrasOwner) {
                    viewModelExtrasOwner = (ViewModelExtrasOwner) owner2;
                }
                if (viewModelExtrasOwner != null && (factory = viewModelExtrasOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                factory = topChartsFragment.getDefaultViewModelProviderFactory();
                return factory;
            // For kind 2 the first object must be an AbstractComposeView and the second an
            // AttachStateListener, or the casts throw.
            case 2:
                ((AbstractComposeView) obj).removeOnAttachStateChangeListener((AttachStateListener) b);
                return Unit.INSTANCE;
            // For any kind above 2, the first object must be an ObserverRegistry and the second a
            // StateObserver.
            default:
                ((ObserverRegistry) obj).removeObserver((StateObserver) b);
                return Unit.INSTANCE;
        }
    }
}
