package unnamed

import android.content.Intent
import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import com.solvirel.app.SolvirelApp
import com.solvirel.app.search.SearchActivity
import com.solvirel.external.search.AuthenticationController
import com.solvirel.external.search.impl.WebViewAuthenticationControllerImpl
import kotlinx.coroutines.Dispatchers

/**
 * The discover (browse) tab: the modules the "discover" endpoint answers, each a heading over its
 * items. The divider sets hold the positions of the rows DiscoverFragment's decorations draw under:
 * a large divider closes each module, a medium one sits under each heading, a line separates the
 * items of a module (horizontal grid); the list has one column, so no vertical grid dividers.
 */
class DiscoverViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    /**
     * The WebView the external search site is signed in to (premium builds), kept by the
     * authentication controller; null drops it.
     */
    class WebViewSlot(private val controller: AuthenticationController) {
        var webView: WebView? = null
            set(value) {
                field = value
                if (value != null) controller.setWebView(value) else controller.clearView()
            }
    }

    val webViewAuthenticationController = WebViewSlot(WebViewAuthenticationControllerImpl(Dispatchers.Main))

    private val _largeSectionDividers = HashSet<Int>()
    private val _mediumSectionDividers = HashSet<Int>()
    private val _verticalGridDividers = HashSet<Int>()
    private val _horizontalGridDividers = HashSet<Int>()

    val largeSectionDividers: Set<Int> get() = _largeSectionDividers
    val mediumSectionDividers: Set<Int> get() = _mediumSectionDividers
    val verticalGridDividers: Set<Int> get() = _verticalGridDividers
    val horizontalGridDividers: Set<Int> get() = _horizontalGridDividers

    override val referrer: String get() = ModuleReferrer.browse.name

    override fun endpoint(page: Int) = RowsEndpoint("discover", "background_data_sync" to false)

    override fun onModuleAdded(type: String, first: Int, headingPosition: Int, itemStart: Int, end: Int) {
        if (end <= first) return
        if (headingPosition >= 0 && end > itemStart) _mediumSectionDividers.add(headingPosition)
        for (position in itemStart until end - 1) _horizontalGridDividers.add(position)
        _largeSectionDividers.add(end - 1)
    }

    override fun onRowsCleared() {
        listOf(_largeSectionDividers, _mediumSectionDividers, _verticalGridDividers, _horizontalGridDividers)
            .forEach { it.clear() }
    }

    /** The search bar at the top of the tab opens the search screen. */
    fun onSearchButtonClicked() {
        Analytics.logEvent("DISCOVER_SEARCH_TAPPED")
        val context = SolvirelApp.appContext ?: return
        context.startActivity(Intent(context, SearchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCleared() {
        webViewAuthenticationController.webView = null
        super.onCleared()
    }

    init {
        loadNextPage()
    }
}
