/*
 * Runs one of four suspending jobs, chosen by a kind code that each public constructor fixes: 0
 * handles a loaded content item, 1 shows a consent dialog, 2 replaces the stored editions of a
 * document, and 3 unsaves documents. The private constructor stores every argument in untyped
 * fields, and each case casts them back. The field order each constructor uses must therefore
 * match what its case reads. invoke dispatches on kind, and only kind 0 uses its argument.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.room.util.performBlocking
import com.solvirel.api.models.Document
import com.solvirel.app.features.DevSettings
import com.solvirel.app.home.HomeFragment
import com.solvirel.dataia.room.model.Edition
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * owner, host, payload and extra hold different types per kind; intArg is 0 for kinds 1 and 2.
 */
class MultiStepCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val host: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val intArg: Int
) {

    /**
     * Kind 3 stores callback in owner, activity in host, clickContext in payload and documents in
     * extra.
     */
    constructor(
        callback: UnsaveConfirmationDialog,
        activity: FragmentActivity,
        clickContext: DocumentActionListener,
        documents: Array<Document>,
        intArg: Int
    ) : this(3, callback, activity, clickContext, documents, intArg)

    /**
     * Kind 2 keeps owner and host null and stores repository in payload and smartToc in extra.
     */
    constructor(
        repository: EditionRepository,
        smartToc: EditionMapping
    ) : this(2, null, null, repository, smartToc, 0)

    constructor(
        launcher: DorrotroConsentDialogLauncher,
        activity: FragmentActivity,
        config: ConsentConfig,
        fragment: HomeFragment
    ) : this(1, launcher, activity, config, fragment, 0)

    /**
     * Kind 0 reorders its arguments: handled goes to owner, coordinator to host, itemContext to
     * payload and target to extra.
     */
    constructor(
        handled: HandledFlag,
        coordinator: ReaderCoordinator,
        intArg: Int,
        itemContext: ItemContext,
        target: ResultTarget
    ) : this(0, handled, coordinator, itemContext, target, intArg)

    /**
     * Any kind other than 0, 1 or 2 falls to case 3; arg is cast only for kind 0, so another type
     * there throws ClassCastException.
     */
    suspend fun invoke(arg: Any?) {
        when (kind) {
            0 -> runCase0(arg as ContentItem?)
            1 -> runCase1()
            2 -> runCase2()
            else -> runCase3()
        }
    }

    private suspend fun runCase0(item: ContentItem?) {
        val coordinator = this.host as ReaderCoordinator

        if (item != null) {
            val origin = item.origin() as? TrackedOrigin
            // A REDIRECT-launched item consumes the shared HandledFlag on first sight; once
            // consumed, later items fall through to loading.
            if (origin?.source?.type == LaunchSource.REDIRECT) {
                val handled = this.owner as HandledFlag
                // Only the first matching item navigates back
                if (!handled.consumed) {
                    handled.consumed = true
                    // A non-audio item whose id set holds intArg stops without navigating; for
                    // example, intArg 7 with ids {7} returns here, while audio items always
                    // navigate back.
                    if (item.format() != ItemFormat.AUDIO) {
                        val ids = (coordinator.idSource as IdSetSourceImpl).ids
                        if (ids.contains(intArg)) {
                            return
                        }
                    }
                    coordinator.navigator.navigate(NavigationDestinations.ReturnBackInHistory)
                    return
                }
            }
        }

        // Reached for non-redirect items or once the flag is consumed; a null item does nothing.
        if (item != null) {
            val flow = coordinator.loadItem(
                this.payload as ItemContext,
                item.title,
                item.kind() != ItemKind.DOCUMENT,
                item.id
            )
            // collectLatest cancels the collector's work on an earlier emission when a newer one
            // arrives.
            flow.collectLatest(ResultCollector(this.extra as ResultTarget, null, 14))
        }
    }

    private suspend fun runCase1() {
        val fragment: Fragment = this.extra as HomeFragment
        val launcher = this.owner as DorrotroConsentDialogLauncher
        val activity = this.host as FragmentActivity
        // Cleared once the dialog is shown or already visible, or another attempt holds the activity
        var releaseOnExit = true
        // withTimeout gives manager initialization 15 seconds; expiry lands in the
        // TimeoutCancellationException branch.
        try {
            val manager = launcher.createConsentManager(activity, this.payload as ConsentConfig)
            val initResult = withTimeout(15000L, ConsentInitWaiter(manager, null, 6))
            if (initResult is ConsentInitFailure) {
                LogHelper.warn("DorrotroConsentDialogLauncher", "Dorrotro consent skipped: ConsentManager failed to initialize")
                return
            }
            // A fragment that is no longer added and resumed, or already resolved consent, ends
            // the attempt and releases the activity in finally.
            if (!fragment.isAdded || !fragment.isResumed) {
                return
            }
            if (manager.isConsentResolved()) {
                return
            }
            // Another attempt already holds this activity, so its entry must not be released by
            // this one.
            if (launcher.activeActivities.contains(activity)) {
                releaseOnExit = false
                return
            }
            launcher.activeActivities.add(activity)
            // With a dialog under this tag already shown, only lifecycle callbacks are registered
            // and the activity entry is kept.
            if (activity.supportFragmentManager.findFragmentByTag("DorrotroConsentDialog") != null) {
                LogHelper.info("DorrotroConsentDialogLauncher", "Dorrotro consent dialog already visible")
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    ConsentDialogCallbacks(launcher, activity),
                    false
                )
                releaseOnExit = false
                return
            }
            val dialog = ConsentDialogController(activity, manager)
            dialog.onResult = DialogResultHandler(18)
            dialog.show(activity.supportFragmentManager)
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                ConsentDialogCallbacks(launcher, activity),
                false
            )
            releaseOnExit = false
        } catch (ex: TimeoutCancellationException) {
            LogHelper.error(ex, "DorrotroConsentDialogLauncher", "Dorrotro consent skipped: ConsentManager init timed out")
            launcher.onAttemptFailed(activity)
        } catch (ex: CancellationException) {
            launcher.onAttemptFailed(activity)
            throw ex
        } catch (ex: Exception) {
            LogHelper.error(ex, "DorrotroConsentDialogLauncher", "Failed to show Dorrotro consent dialog")
            launcher.onAttemptFailed(activity)
        } finally {
            // onAttemptFinished runs on every exit; releaseActivity runs only when the flag is
            // still true, which covers the early returns and any exception thrown before the flag
            // was cleared.
            launcher.onAttemptFinished(activity)
            if (releaseOnExit) {
                launcher.releaseActivity(activity)
            }
        }
    }

    private suspend fun runCase2() {
        val repository = this.payload as EditionRepository
        val smartToc = this.extra as EditionMapping

        // Drop the stored editions of this document before saving the new ones
        performBlocking(repository.dao.database, false, true, EditionQuery(smartToc.documentId, 22))

        // Each edition id becomes a row for this document, inserted as a copy with _id null.
        for (editionId in smartToc.editionIds) {
            val edition = Edition(-1L, smartToc.documentId, editionId)
            if (DevSettings.Features.logRoomQueries.isOn) {
                val message = "Saving Editions for " + edition
                LogHelper.debug("RoomDatabase", message)
            }
            val dao = repository.dao
            val copy = edition.copy(_id = null)
            // The flags run the insert as a write inside a transaction, like the delete above; the
            // read-back below is read-only without a transaction.
            performBlocking(dao.database, false, true, EditionInsert(28, dao, copy))

            // Picks the row whose editionServerId matches, falling back to -1L when none does.
            val saved = performBlocking(
                repository.dao.database,
                true,
                false,
                EditionQuery(edition.serverId, 5)
            ).firstOrNull { it.editionServerId == edition.editionServerId }
            saved?._id ?: -1L
        }
    }

    private suspend fun runCase3() {
        val clickContext = this.payload as DocumentActionListener
        val activity = this.host as FragmentActivity
        val documents = this.extra as Array<Document>
        val callback = this.owner as UnsaveConfirmationDialog

        // Saved state is loaded on the IO dispatcher before any UI work.
        val status = withContext(Dispatchers.IO, SavedStateLoader(callback, documents, null, 8))
        // Any status other than NONE unsaves at once; only NONE goes through the alert case.
        if (status != SavedLibraryState.NONE) {
            UnsaveConfirmationDialog.unsaveDocuments(activity, clickContext, documents, status)
            return
        }

        val alertCase = callback.caseToShowFablePlusRemoveSavedAlert as RemoveSavedAlertCase
        val request = RemoveSavedAlertRequest(intArg, R.string.my_library, null)
        // AlertShown does nothing here, AlertSkipped unsaves with status NONE, and
        // AlertNavigationFailed only logs, so no unsave happens.
        when (alertCase.execute(request)) {
            AlertShown -> {}
            AlertSkipped -> UnsaveConfirmationDialog.unsaveDocuments(activity, clickContext, documents, status)
            AlertNavigationFailed -> LogHelper.warn("UnsaveConfirmationDialog", "Fable+ remove-saved alert navigation failed; aborting unsave")
        }
    }
}
