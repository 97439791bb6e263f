package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.api.Endpoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The promo drawer of the home screen: the promo modules of "campaigns/home". Closing the drawer
 * with its X reports each shown promo as closed and closes the drawer; a drawer let go any other
 * way reports them dismissed. The server then offers them no more.
 */
class PromoDrawerViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val closes = MutableLiveData<Int>()

    /** Set when the drawer is to close (the result code of its screen). */
    override val finishRequests: LiveData<Int> get() = closes

    private var reported = false

    private val shownPromoIds = LinkedHashSet<Int>()

    init {
        loadNextPage()
    }

    override fun endpoint(page: Int): Endpoint<*> = RowsEndpoint("campaigns/home")

    /** Every answer passes here first: the promos it shows are noted, to be reported when the drawer goes. */
    override fun morePages(result: Any?, pageData: String?): Boolean {
        for (module in ((result as? Map<*, *>)?.get("modules") as? List<*>).orEmpty()) {
            for (promo in ((module as? Map<*, *>)?.get("promos") as? List<*>).orEmpty()) {
                ((promo as? Map<*, *>)?.get("id") as? Number)?.let { shownPromoIds.add(it.toInt()) }
            }
        }
        return super.morePages(result, pageData)
    }

    suspend fun handleEvent(event: PromoDrawerEvent) {
        when (event) {
            PromoDrawerEvent.X_CLICKED -> {
                report(closed = true)
                closes.postValue(android.app.Activity.RESULT_CANCELED)
            }
            // Sent on every destroy of the drawer's page, a re-creation too: the drawer gone for
            // good clears this view model (onCleared).
            PromoDrawerEvent.CANCELLED -> Unit
        }
    }

    override fun onCleared() {
        super.onCleared()
        CoroutineScope(DispatcherProvider.dispatcher).launch { report(closed = false) }
    }

    private fun report(closed: Boolean) {
        if (reported) return
        reported = true
        for (id in shownPromoIds.toList()) {
            val endpoint = if (closed) Endpoints.PromoClosed.create(id) else Endpoints.PromoDismiss.create(id)
            ApiClient.post(endpoint).execute()
        }
    }
}

/** The state the content state view shows for a list's content state: the list's states are the view's. */
fun ContentState.toViewState(): ContentState = this
