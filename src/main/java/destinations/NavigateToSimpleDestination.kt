/*
 * Callers either suspend on invoke or keep the Deferred from navigate; both run show on the main
 * dispatcher. show looks up the resumed activity in AppState and branches on the destination type.
 * Dialog destinations go through showDialog, which needs a FragmentActivity host and hands the
 * presenter and its argument Bundle to DialogPresenterLauncher. The ephemeral message is shown as
 * a toast, and the two return destinations either finish the activity or route a back press.
 */
package destinations

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.AppState
import com.solvirel.domain.entities.DialogContent
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.AlertDialogPresenter
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.dialogs.account.UserUpdateEmailFailurePresenter
import com.solvirel.presentationia.messages.DefaultEphemeralMessagePresenter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import login.LoginExtraKeys
import unnamed.EphemeralContext
import usecases.CaseToViewAlertDialog

/**
 * Takes the user to a [NavigationDestinations] over the screen resumed last: dialogs are shown
 * through their presenters, the "return" destinations leave or step back from that screen. The
 * answer is true when the destination was reached, false when no screen could show it.
 */
class NavigateToSimpleDestination @Inject constructor() {

    /**
     * Suspends until the main-thread work ends and returns the same Boolean that navigate's
     * Deferred completes with.
     */
    suspend operator fun invoke(destination: NavigationDestinations): Boolean = navigate(destination).await()

    /**
     * Each call makes a new scope that is tied to no caller, so a cancelled caller does not stop
     * the navigation. Main.immediate runs show at once when already on the main thread and
     * otherwise posts it there.
     */
    fun navigate(destination: NavigationDestinations): Deferred<Boolean> =
        CoroutineScope(Dispatchers.Main.immediate).async { show(destination) }

    private fun show(destination: NavigationDestinations): Boolean {
        // With no resumed screen, or one that is already finishing, the answer is false and
        // nothing is shown.
        val activity: Activity = AppState.getInstance().resumedActivity ?: return false
        if (activity.isFinishing) return false
        return when (destination) {
            is NavigationDestinations.AlertDialog -> {
                // The title, message and button text travel through CaseToViewAlertDialog.post,
                // not through the Bundle, which stays empty.
                CaseToViewAlertDialog.post(DialogContent.LoadedContent(destination.title, destination.message, destination.positiveButtonText))
                showDialog(activity, Bundle()) { AlertDialogPresenter(it) }
            }
            is NavigationDestinations.UserUpdateEmailFailure -> {
                val args = Bundle()
                // A null reason leaves the error-message key out of the arguments instead of
                // storing null.
                destination.reason?.let { args.putString(LoginExtraKeys.ERROR_MESSAGE.key, it) }
                showDialog(activity, args) { UserUpdateEmailFailurePresenter(it) }
            }
            is NavigationDestinations.EphemeralMessage -> {
                val args = Bundle()
                // The content and duration travel as their enum names, because the Bundle holds
                // them as plain strings.
                args.putString("content", destination.content.name)
                args.putString("duration", destination.duration.name)
                DefaultEphemeralMessagePresenter(EphemeralContext(activity, args)).showToast()
                true
            }
            is NavigationDestinations.ReturnBackUpSiteMap -> {
                activity.finish()
                true
            }
            NavigationDestinations.ReturnBackInHistory -> {
                // A ComponentActivity sends the back press through its dispatcher, so any
                // registered back callbacks run first. Any other activity is simply finished.
                val dispatcher = (activity as? ComponentActivity)?.onBackPressedDispatcher
                if (dispatcher != null) dispatcher.onBackPressed() else activity.finish()
                true
            }
        }
    }

    private fun showDialog(
        activity: Activity,
        args: Bundle,
        create: (SolvirelDialogPresenter.ContextProvider) -> SolvirelDialogPresenter,
    ): Boolean {
        // Only a FragmentActivity has the support fragment manager the launcher needs, so any
        // other activity makes the answer false.
        val host = activity as? FragmentActivity ?: return false
        // The provider's activity getter returns the captured host on every read.
        val presenter = create(object : SolvirelDialogPresenter.ContextProvider {
            override val activity: FragmentActivity get() = host
        })
        DialogPresenterLauncher.show(presenter, host.supportFragmentManager, args)
        return true
    }
}
