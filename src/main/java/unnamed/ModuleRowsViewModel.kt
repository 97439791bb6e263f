package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest
import com.solvirel.app.ui.ContentOpener
import com.solvirel.app.discover_modules.DiscoverNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A module screen whose content is one endpoint's answer, page by page: every module of the answer
 * ("modules") shows as a heading row over one row per document, interest, person or list it holds;
 * an answer that is a plain list of items ("documents", "interests", "episodes"..., or the result
 * itself being a list) shows as those item rows under the screen's heading, if any. A tap on an
 * interest row opens that interest's page, a tap on a title or episode its book page. Subclasses
 * name the endpoint of a page (more pages follow while the answer says so); the screen's
 * arguments are in [savedStateHandle].
 */
abstract class ModuleRowsViewModel(protected val savedStateHandle: SavedStateHandle) : ModuleListViewModel() {

    /** One row: a module heading, or an item of a module ([item] holds the item's fields). */
    class Row(val text: String, val isHeading: Boolean, val item: Map<*, *>? = null, val kind: String? = null) {
        /** Whether a tap on it opens something: an interest, a title or an episode. */
        val opensPage: Boolean get() = !isHeading && item != null && kind in OPENABLE_KINDS
    }

    /** A GET of [path] with [params] (null values left out), its result read as plain JSON. */
    class RowsEndpoint(path: String, vararg params: Pair<String, Any?>) : Endpoint<Any>(path, Any::class.java) {
        init {
            for ((name, value) in params) param(name, value)
        }
    }

    /** The content type named by the screen's "content_type" argument (a name or a ContentType). */
    protected val contentTypeName: String?
        get() = when (val value = savedStateHandle.get<Any>("content_type")) {
            is String -> value
            is com.solvirel.api.models.ContentType -> value.name
            else -> null
        }

    /** The endpoint answering page [page] (1 for the first). */
    protected abstract fun endpoint(page: Int): Endpoint<*>

    /** The heading shown over the items of an answer that has no modules; null shows none. */
    protected open fun listHeading(result: Any?): String? = (result as? Map<*, *>)?.get("title") as? String

    private val rows = ArrayList<Row>()
    private val adapter: ModuleRowsAdapter by lazy { createRowsAdapter() }

    /** The adapter showing the rows; subclasses may give one of their own. */
    protected open fun createRowsAdapter(): ModuleRowsAdapter = ModuleRowsAdapter(this)

    private var nextPage = 1
    private var loadJob: Job? = null

    /** Whether another page can be asked for. */
    var hasMorePages = true
        private set

    /** True while a page is on its way. */
    val isLoadingPage: Boolean get() = loadJob?.isActive == true

    /** The rows shown, in order. */
    val items: List<Row> get() = rows

    private val _contentState = MutableLiveData(ContentState.LOADING)
    val contentState: LiveData<ContentState> get() = _contentState

    override val listContentState: LiveData<ContentState> get() = _contentState

    private val _loadState = MutableLiveData(ModuleLoadState.LOADING)
    val loadState: LiveData<ModuleLoadState> get() = _loadState

    private val _title = MutableLiveData<String?>(null)
    /** The title the last answer gave the screen, if any. */
    val title: LiveData<String?> get() = _title

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun reload() {
        loadJob?.cancel()
        loadJob = null
        val removed = rows.size
        rows.clear()
        onRowsCleared()
        if (removed > 0) adapter.notifyItemRangeRemoved(0, removed)
        nextPage = 1
        hasMorePages = true
        loadNextPage()
    }

    /** Loads the next page, unless one is loading or the last one was loaded. */
    fun loadNextPage() {
        if (loadJob?.isActive == true || !hasMorePages) return
        val page = nextPage
        if (page == 1) {
            _contentState.value = ContentState.LOADING
            _loadState.value = ModuleLoadState.LOADING
        }
        loadJob = viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { ApiClient.get(endpoint(page)).execute() }
            if (!response.isSuccessful()) {
                hasMorePages = page > 1 && hasMorePages
                if (page == 1) {
                    _contentState.value =
                        if (response.isNetworkError()) ContentState.OFFLINE else ContentState.CONNECTION_ERROR
                    _loadState.value = ModuleLoadState.FAILED
                }
                return@launch
            }
            val result = response.response
            hasMorePages = morePages(result, response.pageData)
            nextPage = page + 1
            (result as? Map<*, *>)?.get("title")?.let { _title.value = it as? String }
            addResult(result, page)
            val empty = rows.isEmpty()
            _contentState.value = if (empty) ContentState.EMPTY else ContentState.OK_HIDDEN
            _loadState.value = if (empty) ModuleLoadState.EMPTY else ModuleLoadState.LOADED
        }
    }

    /** Whether the answer says more pages follow ("has_more_pages" in the result or its page data). */
    protected open fun morePages(result: Any?, pageData: String?): Boolean {
        ((result as? Map<*, *>)?.get("has_more_pages") as? Boolean)?.let { return it }
        if (pageData != null) {
            return try {
                JSONObject(pageData).optBoolean("has_more_pages", false)
            } catch (e: org.json.JSONException) {
                false
            }
        }
        return false
    }

    private fun addResult(result: Any?, page: Int) {
        val start = rows.size
        val modules = (result as? Map<*, *>)?.get("modules") as? List<*>
        if (modules != null) {
            for (module in modules) {
                val map = module as? Map<*, *> ?: continue
                addModule(map["title"] as? String, map["type"] as? String ?: "", itemsOf(map))
            }
        } else {
            val items = if (result is List<*>) result.filterIsInstance<Map<*, *>>().map { it to kindOf(it) }
            else itemsOf(result as? Map<*, *> ?: emptyMap<Any, Any>())
            addModule(if (page == 1 && items.isNotEmpty()) listHeading(result) else null, "list", items)
        }
        if (rows.size > start) adapter.notifyItemRangeInserted(start, rows.size - start)
    }

    private fun addModule(title: String?, type: String, items: List<Pair<Map<*, *>, String>>) {
        if (items.isEmpty() && title.isNullOrEmpty()) return
        val first = rows.size
        if (!title.isNullOrEmpty()) rows.add(Row(title, true, kind = type))
        val headingPosition = if (title.isNullOrEmpty()) -1 else first
        val itemStart = rows.size
        for ((item, kind) in items) {
            val text = (item["title"] ?: item["name"]) as? String ?: continue
            rows.add(Row(text, false, item, kind))
        }
        onModuleAdded(type, first, headingPosition, itemStart, rows.size)
    }

    /**
     * A module's rows were added: from [first] to [end] (exclusive), its heading at [headingPosition]
     * (-1 when it has none), its items from [itemStart]. Subclasses note their dividers here.
     */
    protected open fun onModuleAdded(type: String, first: Int, headingPosition: Int, itemStart: Int, end: Int) {
    }

    /** The rows were all removed (reload). */
    protected open fun onRowsCleared() {
    }

    private fun itemsOf(map: Map<*, *>): List<Pair<Map<*, *>, String>> =
        ITEM_KEYS.flatMap { key ->
            (map[key] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { it to key }
        }

    private fun kindOf(item: Map<*, *>): String = when {
        item.containsKey("document_type") -> "documents"
        item.containsKey("doc_count") -> "interests"
        item.containsKey("document_count") -> "collections"
        else -> "users"
    }

    /** Whether a tap on [row] opens something: an interest, a title or an episode. */
    open fun isClickable(row: Row): Boolean = row.opensPage

    /** The referrer the book page hears of when a title of this screen is opened. */
    protected open val referrer: String? get() = null

    /**
     * Opens what a row stands for: an interest row opens the interest's page, a title or episode
     * row the title's book page.
     */
    open fun onRowClicked(context: Context, row: Row) = openRowItem(context, row, referrer)

    protected companion object {
        /** The items a page asks for. */
        const val PAGE_SIZE = 20
        private val OPENABLE_KINDS = setOf("interests", "documents", "episodes")
        private val ITEM_KEYS = listOf("documents", "episodes", "content_types", "interests", "users", "contributors", "collections", "results")
    }
}

/**
 * Opens what a row stands for (see [ModuleRowsViewModel.onRowClicked]); the book page hears of
 * [referrer].
 */
internal fun openRowItem(context: Context, row: ModuleRowsViewModel.Row, referrer: String?) {
    val item = row.item ?: return
    val activity = context.findActivity() ?: return
    val id = (item["id"] as? Number)?.toInt() ?: return
    when (row.kind) {
        "interests" -> DiscoverNavigator.openInterest(
            activity, Interest(id, row.text, null, false, item["analytics_id"] as? String))
        "documents", "episodes" -> {
            // The item as the server sent it; a field the model reads otherwise leaves only the id.
            val document = try {
                val gson = Gson()
                gson.fromJson(gson.toJsonTree(item), Document::class.java)
            } catch (e: JsonParseException) {
                null
            } ?: Document(id)
            ContentOpener.Builder.from(activity).document(document).referrer(referrer).open()
        }
    }
}

/** The activity behind a view's context, through its wrappers, or null. */
internal tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
