/*
 * A view model for a download icon. It keeps the view and listener it is handed, takes its
 * resources, account repository and request helper from AppInjector.graph at construction, and
 * launches coroutine blocks to load and to bind. It always reports itself enabled and reports the
 * visibility passed to its constructor.
 */
package unnamed

import android.content.res.Resources
import kotlinx.coroutines.CoroutineScope

class ViewController(@JvmField val visible: Boolean) : BaseViewModel(), DownloadIconContract {
    @JvmField
    var presenter: DownloadListener? = null

    /**
     * Because this is lateinit, calling getView before setView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: DownloadIconView

    @JvmField
    var connector: DocumentRef? = null

    @JvmField
    val enabled: Boolean

    @JvmField
    val resources: Resources

    @JvmField
    val accountRepository: AccountRepository

    @JvmField
    val helper: ApiRequestHelper

    init {
        enabled = true
        val graph = AppInjector.graph
        resources = ResourceUtils.getResources(graph.context)
        accountRepository = graph.accountRepository()
        helper = ApiRequestHelper(
            graph.apiServiceProvider.get() as ApiService,
            graph.trackerProvider.get() as AnalyticsTracker
        )
    }

    override fun getView(): DownloadIconView {
        return view
    }

    /**
     * load builds a new scope on AppDispatchers.dispatcher for each call, unlike bindView, which
     * launches in ViewModelScopes.of(this).
     */
    override fun load() {
        CoroutineLaunchers.launch(
            CoroutineScope(AppDispatchers.dispatcher),
            null,
            null,
            LoadBlock(this, null, 10),
            3
        )
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun setView(view: DownloadIconView) {
        this.view = view
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun bindView(view: DownloadIconView) {
        CoroutineLaunchers.launch(ViewModelScopes.of(this), null, null, BindViewBlock(this, view, null, 11), 3)
    }

    override fun setPresenter(presenter: DownloadListener?) {
        this.presenter = presenter
    }
}
