/*
 * Handles intent navigation destinations for a FragmentActivity and reports whether it recognized
 * them. Show and hide requests for the quick-view drawer start coroutines on the main dispatcher
 * without waiting for them. Contact-us opens through ContactUsNavigator, and the chatbot starts a
 * web activity through the injected ActivityLauncher. The Boolean result is true for these four
 * destination types and false for any other, and it is returned without suspending.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.account.SolvvyWebActivity;
import com.solvirel.navigationia.transformer.IntentNavDestination;

public final class NavDestinationHandler implements NavDestinationHandler2 {

    public final ActivityLauncher launcher;

    public NavDestinationHandler(final ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public Object handle(final IntentNavDestination intentNavDestination, final FragmentActivity fragmentActivity, final ContinuationImpl3 continuation) {
        boolean handled = true;
        if (intentNavDestination instanceof IntentNavDestination.QuickViewDrawer) {
            final IntentNavDestination.QuickViewDrawer quickViewDrawer = (IntentNavDestination.QuickViewDrawer) intentNavDestination;
            int docId = quickViewDrawer.docId;
            PageSource pageSource = quickViewDrawer.pageSource;
            ItemType collectionType = quickViewDrawer.collectionType;
            boolean isBookCollectionFromCC = quickViewDrawer.isBookCollectionFromCC;
            String collectionName = quickViewDrawer.collectionName;
            String source = quickViewDrawer.source;
            // These getClass calls act as null checks: a null pageSource or collectionType throws
            // NullPointerException before anything is launched.
            pageSource.getClass();
            collectionType.getClass();
            SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            // The task is launched without being awaited, so true means the request was accepted,
            // not that the drawer is already showing.
            CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(MainDispatcherHolder.dispatcher), null, null, new ShowQuickViewDrawerTask(docId, pageSource, collectionType, isBookCollectionFromCC, collectionName, source, fragmentActivity, null), 3);
        } else if (intentNavDestination instanceof IntentNavDestination.HideQuickViewDrawer) {
            SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            // Hiding uses the same main-dispatcher scope as showing, so the two requests run on
            // the same dispatcher.
            CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(MainDispatcherHolder.dispatcher), null, null, new DispatchedSuspendLambda(2, 7, null), 3);
        } else if (intentNavDestination instanceof IntentNavDestination.ContactUs) {
            ContactUsNavigator.open(fragmentActivity);
        } else if (intentNavDestination instanceof IntentNavDestination.Chatbot) {
            Intent intent = new Intent(fragmentActivity, SolvvyWebActivity.class);
            // The intent is handed to the launcher rather than started directly on the activity.
            this.launcher.launch(fragmentActivity, intent);
        } else {
            // Any other destination is left untouched and reported as not handled.
            handled = false;
        }
        return Boolean.valueOf(handled);
    }
}
