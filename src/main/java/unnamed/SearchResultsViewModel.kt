package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One results tab of the search screen: the modules search_v2/search_dynamic answers for the
 * query ([ARG_QUERY]) in the tab's content type ([ARG_CONTENT_TYPE]), page by page. Each module
 * shows as a heading row over one row per document, person, interest or list; a title or interest
 * row opens its page. The divider sets
 * hold the positions of the rows the SearchResultsFragment's decorations draw under. Results are
 * loaded while the tab is resumed (the first time, and again after a failure).
 */
class SearchResultsViewModel(private val savedStateHandle: SavedStateHandle) : ModuleListViewModel() {

    private val query: String get() = savedStateHandle.get<String>(ARG_QUERY) ?: ""
    private val contentType: String get() = savedStateHandle.get<String>(ARG_CONTENT_TYPE) ?: "all"

    val sectionDividers: Set<Int> get() = _sectionDividers
    val lineDividers: Set<Int> get() = _lineDividers
    val mediumSpaceDividers: Set<Int> get() = _mediumSpaceDividers
    val largeSpaceDividers: Set<Int> get() = _largeSpaceDividers
    val carouselTopDividers: Set<Int> get() = _carouselTopDividers
    val carouselBottomDividers: Set<Int> get() = _carouselBottomDividers

    private val _sectionDividers = HashSet<Int>()
    private val _lineDividers = HashSet<Int>()
    private val _mediumSpaceDividers = HashSet<Int>()
    private val _largeSpaceDividers = HashSet<Int>()
    private val _carouselTopDividers = HashSet<Int>()
    private val _carouselBottomDividers = HashSet<Int>()

    private val _contentState = MutableLiveData(ContentState.OK_HIDDEN)
    val contentState: LiveData<ContentState> get() = _contentState
    override val listContentState: LiveData<ContentState> get() = _contentState

    private val rows = ArrayList<ModuleRowsViewModel.Row>()
    private val adapter = RowAdapter()
    private var nextPage = 1
    private var hasMorePages = true
    private var loadJob: Job? = null

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    fun onResumed() {
        if (rows.isEmpty() && hasMorePages) loadNextPage()
    }

    /** Nothing is loaded while the tab is not resumed; a load under way goes on. */
    fun onPaused() {
    }

    override fun reload() {
        loadJob?.cancel()
        loadJob = null
        rows.clear()
        listOf(_sectionDividers, _lineDividers, _mediumSpaceDividers, _largeSpaceDividers,
            _carouselTopDividers, _carouselBottomDividers).forEach { it.clear() }
        adapter.notifyDataSetChanged()
        nextPage = 1
        hasMorePages = true
        loadNextPage()
    }

    /** Loads the next page of results, unless one is loading or the last one was loaded. */
    fun loadNextPage() {
        if (loadJob?.isActive == true || !hasMorePages || query.isBlank()) return
        val page = nextPage
        if (page == 1) _contentState.value = ContentState.LOADING
        loadJob = viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val endpoint = ApiEndpoints.SearchResultsDynamic.create(query, contentType, 0, emptyMap())
                endpoint.param("page", page)
                ApiClient.get(endpoint).execute()
            }
            val result = response.response as? Map<*, *>
            if (!response.isSuccessful() || result == null) {
                if (page == 1) _contentState.value = ContentState.CONNECTION_ERROR
                return@launch
            }
            hasMorePages = result["has_more_pages"] as? Boolean ?: false
            nextPage = page + 1
            addModules(result["modules"] as? List<*> ?: emptyList<Any>())
            _contentState.value = if (rows.isEmpty()) ContentState.EMPTY else ContentState.OK_HIDDEN
        }
    }

    private fun addModules(modules: List<*>) {
        val start = rows.size
        for (module in modules) {
            val map = module as? Map<*, *> ?: continue
            val type = map["type"] as? String ?: ""
            val items = itemRows(map)
            val isHeader = type == "search_result_count_header"
            if (!isHeader && items.isEmpty()) continue
            // The section closes under the last row of the module before.
            if (rows.isNotEmpty()) _sectionDividers.add(rows.size - 1)
            val headingPosition = rows.size
            rows.add(ModuleRowsViewModel.Row(map["title"] as? String ?: "", true))
            if (isHeader) {
                _mediumSpaceDividers.add(headingPosition)
                continue
            }
            val isCarousel = type.endsWith("_carousel")
            if (isCarousel) _carouselTopDividers.add(headingPosition) else _largeSpaceDividers.add(headingPosition)
            items.forEachIndexed { index, row ->
                if (index < items.size - 1 && !isCarousel) _lineDividers.add(rows.size)
                rows.add(row)
            }
            if (isCarousel) _carouselBottomDividers.add(rows.size - 1)
        }
        adapter.notifyItemRangeInserted(start, rows.size - start)
    }

    private fun itemRows(module: Map<*, *>): List<ModuleRowsViewModel.Row> =
        listOf("documents", "users", "interests", "collections").flatMap { key ->
            (module[key] as? List<*>).orEmpty().mapNotNull { item ->
                val map = item as? Map<*, *> ?: return@mapNotNull null
                ((map["title"] ?: map["name"]) as? String)?.let { ModuleRowsViewModel.Row(it, false, map, key) }
            }
        }

    private inner class RowAdapter : RecyclerView.Adapter<RowAdapter.Holder>() {

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = if (rows[position].isHeading) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ModuleRowsAdapter.textRow(parent, viewType == 1))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.text.text = row.text
            // A title or an interest opens its page, as on the module list pages.
            holder.text.setOnClickListener(if (row.opensPage) View.OnClickListener { openRowItem(it.context, row, null) } else null)
        }
    }

    companion object {
        const val ARG_QUERY = "query"
        const val ARG_CONTENT_TYPE = "content_type"
    }
}
