package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.solvirel.api.FailureInfo
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.discover_modules.ModulesResponseHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the modules of one home tab (a content type name such as "mixed" or "book", and the kind
 * of that name, e.g. "content_type") for as long as the app runs, so a recreated screen shows them
 * at once. It subscribes to its loader and tells its screens when the modules change: started
 * screens rebuild their rows, others are marked to rebuild when they resume. Rows the user closed
 * stay closed until the next answer of the server.
 */
class HomeScreenController(
    val contentTypeName: String,
    val contentTypeType: String,
) : HomeModulesLoader.Subscriber {

    val loader: HomeModulesLoader = HomeModulesLoader(contentTypeName)

    val listeners: MutableList<HomeScreenListener> = ArrayList()

    /** Set by the screen once the controller is subscribed to its loader and the event bus. */
    var isSubscribed: Boolean = false

    /** The modules shown: the last answer's, less the rows closed since. */
    val cachedModules: MutableList<DiscoverModule> = ArrayList()

    private var compilationId: String? = null

    var lastFailure: FailureInfo? = null
        private set

    fun hasResponse(): Boolean = loader.response != null

    /** The modules to show now, with the compilation id of the answer they came from. */
    fun currentResponse(): DiscoverResponse = DiscoverResponse(ArrayList(cachedModules), compilationId)

    override fun onModulesLoaded(response: DiscoverResponse) {
        lastFailure = null
        showState(ContentState.OK_HIDDEN)
        onModulesUpdated(true)
    }

    override fun onModulesFailed(failure: FailureInfo) {
        lastFailure = failure
        if (failure.isCancelled) return
        // The screens show the modules kept from the last answer (a screen made since has none
        // yet); an empty home shows why nothing came, as ModulesResponseHandler does.
        if (cachedModules.isNotEmpty()) {
            notifyListeners(true)
            return
        }
        showState(ModulesResponseHandler.stateFor(failure))
    }

    /** Sets the content state view of every screen whose view is up. */
    private fun showState(state: ContentState) {
        listeners.toList().forEach { listener ->
            (listener as? ModulesFragment)?.takeIf { it.view != null }?.contentStateView?.state = state
        }
    }

    /** Takes the loader's answer over and tells every screen. */
    fun onModulesUpdated(shouldNotifyDataSetChanged: Boolean) {
        val response = loader.response ?: return
        cachedModules.clear()
        cachedModules.addAll(response.discoverModules)
        compilationId = response.compilationId
        notifyListeners(shouldNotifyDataSetChanged)
        if (cachedModules.isNotEmpty()) {
            listeners.toList().forEach { it.onHomeLoaded() }
        }
    }

    /** Removes the row at position (an index into currentResponse()); an unknown index is ignored. */
    fun closeModule(position: Int) {
        if (position !in cachedModules.indices) return
        cachedModules.removeAt(position)
        notifyListeners(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRequested(request: HomeRefreshState.Request) {
        loader.refresh()
    }

    private fun notifyListeners(shouldNotifyDataSetChanged: Boolean) {
        listeners.toList().forEach { listener ->
            val started = (listener as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: true
            if (started) {
                listener.refreshModules(shouldNotifyDataSetChanged)
            } else {
                listener.pendingRefresh = true
            }
        }
    }
}
