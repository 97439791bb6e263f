package unnamed

import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoint
import com.solvirel.api.FailureInfo

/**
 * Loads the modules of one home tab from the "home" endpoint (with the tab's content type, none for
 * the mixed tab) and hands each answer to its subscribers on the main thread. At most one request
 * is in flight; the last successful answer stays in response, so a failed refresh keeps what is
 * shown.
 */
class HomeModulesLoader(private val contentTypeName: String?) {

    interface Subscriber {
        fun onModulesLoaded(response: DiscoverResponse)

        fun onModulesFailed(failure: FailureInfo)
    }

    /** GET home: {"modules": [...], "compilation_id": ...}. */
    class HomeEndpoint(contentTypeName: String?) :
        Endpoint<DiscoverResponse>("home", DiscoverResponse::class.java) {
        init {
            param("content_type", contentTypeName)
        }
    }

    val subscribers: MutableList<Subscriber> = ArrayList()

    /** True once load() has run: the first load has been asked for. */
    var isStarted: Boolean = false
        private set

    /** The last successful answer, null until one arrived. */
    var response: DiscoverResponse? = null
        private set

    private var request: ApiRequest<DiscoverResponse>? = null

    val isLoading: Boolean get() = request != null

    fun load() {
        isStarted = true
        fetch()
    }

    /** Asks for a fresh answer unless one is already on its way. */
    fun refresh() {
        isStarted = true
        if (request == null) fetch()
    }

    private fun fetch() {
        request?.cancel()
        val name = contentTypeName?.takeUnless { HomeContentTypes.isDefault(it) }
        val newRequest = ApiRequest(HomeEndpoint(name))
        request = newRequest
        newRequest.enqueue(object : ApiCallback<DiscoverResponse>() {
            override fun handleResult(data: DiscoverResponse?) {
                if (request === newRequest) request = null
                val result = data ?: DiscoverResponse()
                response = result
                subscribers.toList().forEach { it.onModulesLoaded(result) }
            }

            override fun onFailure(failure: FailureInfo) {
                if (request === newRequest) request = null
                subscribers.toList().forEach { it.onModulesFailed(failure) }
            }
        })
    }
}
