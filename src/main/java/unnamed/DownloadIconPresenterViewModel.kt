/*
 * Presents a download icon for a document. Its store, settings and resources come from the
 * navigator's component at construction, and a view must be attached before it is used. Binding
 * hides the icon and then refreshes it asynchronously through the download helper. Loading a
 * pending document starts its download in viewModelScope.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DownloadIconPresenterViewModel(savedInstance: Bundle? = null) : BaseViewModel(), DownloadIconContract {

    /**
     * Because this is lateinit, reading it before attachView throws.
     */
    override lateinit var view: DownloadIconView
        private set
    private var listener: DownloadListener? = null

    private lateinit var repository: DeluxePlanBinding
    private lateinit var downloadHelper: DownloadHelper
    lateinit var resources: Resources
        private set

    override val enabled: Boolean = true
    private var pendingDocument: DocumentRef? = null
    private var title = ""

    init {
        ActivityNavigator.component.run {
            repository = provideRepository()
            downloadHelper = DownloadHelper(downloadStoreProvider.get(), downloadSettingsProvider.get())
            resources = context.resources
        }
    }

    override fun setListener(listener: DownloadListener) {
        this.listener = listener
    }

    override fun attachView(view: DownloadIconView) {
        this.view = view
    }

    override fun bindView(view: DownloadIconView) {
        // If downloadIcon returns null, nothing is hidden; the refresh uses the passed view, not
        // the attached one.
        view.downloadIcon()?.hide()
        viewModelScope.launch { downloadHelper.refresh(view) }
    }

    override fun loadPendingDocument() {
        // Nothing happens while no document is pending.
        pendingDocument?.let {
            viewModelScope.launch { downloadHelper.startDownload(it) }
        }
    }
}
