/*
 * Implements a no-argument function whose behavior is picked by the int given to the constructor
 * and applied to a single payload object. Many cases either return the payload cast to a fragment
 * type or invoke the payload as a supplier and cast its result to StoreOwner. Several cases
 * delegate to another LazyValueProvider, so one invoke can run a chain of providers. The remaining
 * cases build message strings, look up an InputMethodManager, set relayout flags on a layout node,
 * fire a pending task, or attach a values store, returning Unit for the side-effect cases.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.ui.node.LayoutNode;

import com.solvirel.app.library.LibraryTabFragment;
import com.solvirel.app.library.annotations.LibraryAnnotationsFragment;
import com.solvirel.presentation.account.ManageSubscriptionFragment;
import com.solvirel.presentation.discover.InterestListFragment;
import com.solvirel.presentation.library.LibraryFollowingFragment;
import com.solvirel.presentation.magazines.HeroIssueWithArticleListFragment;
import com.solvirel.presentation.modules.LatestFollowingListFragment;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyValueProvider
extends ComposableLambdaBase
implements Function0 {
    /**
     * Case selector read on every invoke; values 0 to 28 have their own branch and any other value
     * takes the default branch.
     */
    public final int value;
    /**
     * Payload whose required type depends on value; a mismatch surfaces as a ClassCastException
     * inside invoke.
     */
    public final Object fragmentProvider;

    public LazyValueProvider(int n, Object object) {
        super(0);
        this.value = n;
        this.fragmentProvider = object;
    }

    @Override
    public final Object invoke() {
        int n = this.value;
        Object object = this.fragmentProvider;
        switch (n) {
            case 0: {
                // Nothing is cached: each invoke calls the supplier again and returns what it
                // yields at that moment.
                return (StoreOwner)((StoreOwnerSupplier)object).invoke();
            }
            case 1: {
                return ((ValueBox)object).content;
            }
            case 2: {
                SdkInstance sdkInstance = (SdkInstance)object;
                // Locale.US keeps the message independent of the device locale; copyOf on the
                // one-element array passes the name as the only format argument.
                return String.format(Locale.US, "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.", Arrays.copyOf(new Object[]{sdkInstance.getName()}, 1));
            }
            case 3: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 4: {
                return (HeroIssueWithArticleListFragment)object;
            }
            case 5: {
                // Delegates to another provider; the cast succeeds only if that provider's branch
                // yields a StoreOwner.
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
            case 6: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 7: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 8: {
                // The string is the Context.INPUT_METHOD_SERVICE name, so the manager comes from
                // the context of the wrapped view.
                Object object2 = ((View)((ViewRef)object).view).getContext().getSystemService("input_method");
                return (InputMethodManager)object2;
            }
            case 9: {
                return (InterestListFragment)object;
            }
            case 10: {
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
            case 11: {
                return (LatestFollowingListFragment)object;
            }
            case 12: {
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
            case 13: {
                LayoutDelegateState delegateState = ((LayoutNode)object).G;
                // Marks the main measure pass for relayout, and the lookahead pass too when the
                // node has one; a null lookahead pass is skipped.
                delegateState.measurePass.needsRelayout = true;
                LookaheadPassState lookaheadPass = delegateState.lookaheadPass;
                if (lookaheadPass != null) {
                    lookaheadPass.needsLookaheadRelayout = true;
                }
                return Unit.INSTANCE;
            }
            case 14: {
                ActionGate actionGate = (ActionGate)object;
                // The pending task fires only while completedState reads false, and not at all
                // when no task is set.
                if (!(Boolean)actionGate.completedState.getValue()) {
                    PendingTask pendingTask = actionGate.pendingTask;
                    if (pendingTask != null) {
                        pendingTask.fire();
                    }
                }
                return Unit.INSTANCE;
            }
            case 15: {
                return (LibraryAnnotationsFragment)object;
            }
            case 16: {
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
            case 17: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 18: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 19: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 20: {
                return (LibraryFollowingFragment)object;
            }
            case 21: {
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
            case 22: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 23: {
                return (StoreOwner)((OwnerSupplier)object).invoke();
            }
            case 24: {
                return (LibraryTabFragment)object;
            }
            case 25: {
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
            case 26: {
                ValuesStore valuesStore = (ValuesStore)((StoreHolder)object).entry.store;
                // External stores are skipped entirely; others report an error if already entered,
                // then attach and set entered so a later entry can be detected.
                if (!valuesStore.external) {
                    if (valuesStore.entered) {
                        ErrorReporter.report("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    valuesStore.attach();
                    valuesStore.entered = true;
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Runnable runnable = (Runnable)object;
                // Only builds the log text; the runnable's own toString supplies its description.
                return "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: " + runnable;
            }
            case 28: {
                return (ManageSubscriptionFragment)object;
            }
            default: {
                // Same delegation as cases 5, 10, 12, 16, 21 and 25.
                return (StoreOwner)((LazyValueProvider)object).invoke();
            }
        }
    }
}
