package unnamed

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The explore screen (ExploreFragment): a row of interest chips ("thema" chips) over a grid of the
 * titles of the content type "content_type" (every type when not given). No chip picked shows every
 * title; a tap on a chip picks that interest (a second tap unpicks it) and the grid loads again,
 * page by page as it scrolls. When the server offers no interest at all, the screen closes itself.
 */
class ExploreViewModel(savedStateHandle: SavedStateHandle) :
    ModuleRowsViewModel(savedStateHandle) {

    private val density = Resources.getSystem().displayMetrics.density

    /** The space, in pixels, a grid column keeps to the divider beside it. */
    val columnMargins: Int = (COLUMN_MARGIN_DP * density).toInt()

    /** The space, in pixels, a grid row keeps to the divider above and below it. */
    val interCardMargin: Int = (INTER_CARD_MARGIN_DP * density).toInt()

    private val _themaChipsList = MutableLiveData<List<Pill>?>(null)

    /** The interest chips, in the server's order; null until they are loaded. */
    val themaChipsList: LiveData<List<Pill>?> get() = _themaChipsList

    private val _distributionChips = MutableLiveData(false)

    /** Turns true when the server has no interest to offer: the screen then closes itself. */
    val distributionChips: LiveData<Boolean> get() = _distributionChips

    /** Where the grid's content stands (EMPTY shows the screen's empty state). */
    val contentStateViewState: LiveData<ModuleContentState> get() = loadState

    /** The id of the picked chip's interest; null when none is picked. */
    var selectedChipId: String? = null
        private set

    private val seenChipIds = LinkedHashSet<String>()

    /** The ids of the chips that have been on screen so far, in the order they first showed. */
    val seenChips: Set<String> get() = seenChipIds

    init {
        loadChips()
        loadNextPage()
    }

    override fun endpoint(page: Int): Endpoint<*> = RowsEndpoint(
        "discover/interest/documents",
        "interest_id" to selectedChipId,
        "content_type" to contentTypeName,
        "page" to page
    )

    override fun listHeading(result: Any?): String? = null

    private fun loadChips() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.get(RowsEndpoint("discover/interests", "content_type" to contentTypeName)).execute()
            }
            // A failed request leaves the chips out; the grid still shows every title.
            if (!response.isSuccessful()) return@launch
            val interests = ((response.response as? Map<*, *>)?.get("interests") as? List<*>)
                .orEmpty().filterIsInstance<Map<*, *>>()
            val chips = interests.mapNotNull { interest ->
                val id = (interest["id"] as? Number)?.toInt()?.toString() ?: return@mapNotNull null
                val title = interest["title"] as? String ?: return@mapNotNull null
                Toggle(id, title, id == selectedChipId, false, true)
            }
            _themaChipsList.value = chips
            if (chips.isEmpty()) _distributionChips.value = true
        }
    }

    /**
     * The chip [chipId] (at [position] in the row) was tapped: it becomes the picked interest, or
     * nothing is picked when it was the picked one, and the grid loads again.
     */
    fun onChipClicked(chipId: String, position: Int) {
        val chips = _themaChipsList.value.orEmpty()
        selectedChipId = if (selectedChipId == chipId) null else chipId
        // Only the picked chip stays checked (the row toggles the tapped one itself).
        for (chip in chips) {
            if (chip is Toggle) chip.isChecked = chip.id == selectedChipId
        }
        _themaChipsList.value = chips
        reload()
    }

    /** The chips at [positions] of the row are now on screen. */
    fun onVisibleChipsChanged(positions: List<Int>) {
        val chips = _themaChipsList.value.orEmpty()
        for (position in positions) {
            chips.getOrNull(position)?.let { seenChipIds.add(it.id) }
        }
    }

    private companion object {
        const val COLUMN_MARGIN_DP = 8f
        const val INTER_CARD_MARGIN_DP = 16f
    }
}
