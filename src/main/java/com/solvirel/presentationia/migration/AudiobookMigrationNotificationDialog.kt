/*
 * Shows a dialog that cannot be dismissed by tapping and asks whether to download audiobooks for
 * offline use now or later. loadContent reads a file size and a list of document ids from the
 * dialog arguments; it rewrites the message with the size and stores the ids. The positive button
 * requests an offline download for each id, one call per id. The negative button schedules
 * downloads for the whole list in a single call. Both buttons run their work on the IO dispatcher
 * and log an analytics event.
 */
package com.solvirel.presentationia.migration

import usecases.CaseToDownloadOffline
import usecases.CaseToScheduleDownloads
import com.solvirel.app.reader0.docs.R
import injection.AppComponent
import usecases.DocumentSource
import unnamed.Analytics
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudiobookMigrationNotificationDialog(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.Default(contextProvider) {

    @Inject
    lateinit var caseToDownloadOffline: CaseToDownloadOffline

    @Inject
    lateinit var caseToScheduleDownloads: CaseToScheduleDownloads

    @Inject
    lateinit var analytics: Analytics

    /**
     * Resolved at construction; each text is null when no activity is available.
     */
    private val titleText: String? = contextProvider.activity?.getString(R.string.toast_title_offline_audiobooks)
    private var message: String? = contextProvider.activity?.getString(R.string.notification_message)
    private val positiveButtonText: String? = contextProvider.activity?.getString(R.string.notification_button_now)
    private val negativeButtonText: String? = contextProvider.activity?.getString(R.string.notification_button_later)
    private val cancelable = false

    /**
     * Stays empty until loadContent runs; clicks before that download nothing and schedule an
     * empty list.
     */
    private var selectedDocIds: List<Int> = emptyList()

    init {
        AppComponent.getInstance().inject(this)
    }

    override val positiveText: String? get() = positiveButtonText

    override val body: String? get() = message

    override val negativeText: String? get() = negativeButtonText

    override val title: String? get() = titleText

    override val isDismissOnTap get() = cancelable

    fun setMessage(message: String?) {
        this.message = message
    }

    /**
     * A missing id array gives an empty list. The returned Deferred is already completed with
     * true, so nothing waits on it.
     */
    override suspend fun loadContent(): Deferred<Boolean> {
        val size = getArguments()?.getString("audiobook_migration_file_size")
        setMessage(contextProvider.activity?.getString(R.string.notification_message, size))
        val ids = getArguments()?.getIntArray("audiobook_migration_doc_ids")
        selectedDocIds = ids?.toList() ?: emptyList()
        return CompletableDeferred(true)
    }

    fun getSelectedDocIds() = selectedDocIds

    /**
     * The event is logged before the downloads start; the requests then run one after another
     * inside a single coroutine, each with the my_library source.
     */
    override fun onPositiveClick() {
        analytics.logEvent("AUDIOBOOK_MIGRATION_ALERT_NOW_TAPPED")
        // This scope is created on the spot rather than tied to the dialog, so the work continues
        // after the dialog closes.
        CoroutineScope(Dispatchers.IO).launch {
            selectedDocIds.forEach { docId ->
                caseToDownloadOffline(CaseToDownloadOffline.Params.Request(docId, DocumentSource.my_library))
            }
        }
    }

    /**
     * Unlike onPositiveClick, the work is launched first and the event is logged afterwards.
     */
    override fun onNegativeClick() {
        CoroutineScope(Dispatchers.IO).launch {
            caseToScheduleDownloads(CaseToScheduleDownloads.Params(selectedDocIds))
        }
        analytics.logEvent("AUDIOBOOK_MIGRATION_ALERT_LATER_TAPPED")
    }
}
