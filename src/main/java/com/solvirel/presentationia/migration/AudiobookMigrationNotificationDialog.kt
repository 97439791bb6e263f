package com.solvirel.presentationia.migration

import Kf.CaseToDownloadOffline
import Kf.CaseToScheduleDownloads
import com.solvirel.app.reader0.docs.R
import Oe.AppComponent
import Qe.DocumentSource
import Re.Analytics
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudiobookMigrationNotificationDialog(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.Default(contextProvider) {

    @Inject
    lateinit var caseToDownloadOffline: CaseToDownloadOffline

    @Inject
    lateinit var caseToScheduleDownloads: CaseToScheduleDownloads

    @Inject
    lateinit var analytics: Analytics

    private val title: String? = contextProvider.activity?.getString(R.string.toast_title_offline_audiobooks)
    private var message: String? = contextProvider.activity?.getString(R.string.notification_message)
    private val positiveButtonText: String? = contextProvider.activity?.getString(R.string.notification_button_now)
    private val negativeButtonText: String? = contextProvider.activity?.getString(R.string.notification_button_later)
    /**
     * false stops a tap outside the dialog from dismissing it, so the user must pick now or later.
     */
    private val cancelable = false

    private var selectedDocIds: List<Int> = emptyList()

    init {
        AppComponent.getInstance().inject(this)
    }

    override fun getBody() : String?{
        return positiveButtonText
    }

    override fun getTitle() : String?{
        return message
    }

    override fun getNegativeText() : String?{
        return negativeButtonText
    }

    override fun getFooter() : String?{
        return title
    }

    override fun isDismissOnTap() = cancelable

    fun setMessage(message: String?) {
        this.message = message
    }

    override suspend fun loadMigrationArgs(): CompletableDeferred<Boolean> {
        val size = arguments?.getString("audiobook_migration_file_size")
        // Replaces the default message with one formatted with the reported file size, which is
        // null if the argument is missing.
        setMessage(contextProvider.activity?.getString(R.string.notification_message, size))
        val ids = arguments?.getIntArray("audiobook_migration_doc_ids")
        // Missing arguments leave an empty list, so neither downloading nor scheduling acts on any
        // document.
        selectedDocIds = ids?.toList() ?: emptyList()
        return CompletableDeferred(true)
    }

    fun getSelectedDocIds() = selectedDocIds

    override fun onAttachHook() {
        analytics.logEvent("AUDIOBOOK_MIGRATION_ALERT_NOW_TAPPED")
        // A fresh scope not tied to the dialog, so downloads keep running after it closes;
        // documents are requested one after another in list order.
        CoroutineScope(Dispatchers.c()).launch {
            selectedDocIds.forEach { docId ->
                caseToDownloadOffline(CaseToDownloadOffline.Params.Request(docId, DocumentSource.my_library))
            }
        }
    }

    override fun onStopHook() {
        // Later path: the same ids are handed off for scheduled download rather than downloaded
        // now.
        CoroutineScope(Dispatchers.c()).launch {
            caseToScheduleDownloads(CaseToScheduleDownloads.Params(selectedDocIds))
        }
        analytics.logEvent("AUDIOBOOK_MIGRATION_ALERT_LATER_TAPPED")
    }
}
