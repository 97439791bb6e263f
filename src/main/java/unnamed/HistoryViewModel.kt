package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import com.solvirel.app.ui.ContentOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The library's History page: the titles the reader opened lately (recent_titles, newest first),
 * one row each, narrowed by a search ([config]). A row opens its title; in bulk edit
 * ([activeSearchViewModel]) rows are picked instead and [Selection.removeSelected] takes the picked
 * ones off the history.
 */
class HistoryViewModel : ModuleListViewModel() {

    /** The bulk-edit picking of rows: active while the edit bar shows. */
    inner class Selection {
        val active = MutableLiveData(false)

        /** The document ids picked in bulk edit. */
        val selected = MutableLiveData<Set<Int>>(emptySet())

        /** Starts or ends bulk edit; ending it drops the picks. The rows are drawn again either way. */
        fun setActive(value: Boolean) {
            if (active.value == value) return
            active.value = value
            if (!value) selected.value = emptySet()
            adapter.notifyDataSetChanged()
        }

        fun toggle(id: Int) {
            val picked = selected.value.orEmpty()
            selected.value = if (id in picked) picked - id else picked + id
        }

        /** Removes the picked titles from the history on the server, then loads the list again. */
        fun removeSelected() {
            val ids = selected.value.orEmpty().toIntArray()
            if (ids.isEmpty()) return
            viewModelScope.launch {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.delete(ApiEndpoints.RecentTitlesDelete.create(ids)).execute()
                }
                if (!response.isSuccessful()) {
                    LogHelper.warn(TAG, "removing ${ids.toList()} from the history failed: $response")
                    return@launch
                }
                selected.value = emptySet()
                _recentTitlesHaveBeenEdited.value = Unit
                reload()
            }
        }
    }

    val activeSearchViewModel = Selection()

    /** The search typed in the page's search item; null shows every title. */
    val config = MutableLiveData<String?>(null)

    /** The filter the rows are shown by, as the page observes it. */
    val sortConfig: LiveData<String?> get() = config

    private val _contentState = MutableLiveData(ModuleLoadState.LOADING)
    val contentState: LiveData<ModuleLoadState> get() = _contentState

    private val _listContentState = MutableLiveData(ContentState.LOADING)
    override val listContentState: LiveData<ContentState> get() = _listContentState

    private val _recentTitlesHaveBeenEdited = MutableLiveData<Unit>()

    /** Set each time rows were removed from the history. */
    val recentTitlesHaveBeenEdited: LiveData<Unit> get() = _recentTitlesHaveBeenEdited

    private var loaded = false
    private val all = ArrayList<Document>()
    private val shown = ArrayList<Document>()
    private val adapter = HistoryAdapter()
    private val queryObserver = androidx.lifecycle.Observer<String?> { show() }

    init {
        config.observeForever(queryObserver)
        reload()
    }

    override fun onCleared() {
        config.removeObserver(queryObserver)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun reload() {
        _contentState.value = ModuleLoadState.LOADING
        _listContentState.value = ContentState.LOADING
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { ApiClient.get(Endpoints.RecentTitles()).execute() }
            if (!response.isSuccessful()) {
                _contentState.value = ModuleLoadState.FAILED
                _listContentState.value =
                    if (response.isNetworkError()) ContentState.OFFLINE else ContentState.CONNECTION_ERROR
                return@launch
            }
            loaded = true
            all.clear()
            (response.response as? Array<*>)?.filterIsInstanceTo(all)
            show()
        }
    }

    private fun show() {
        val query = config.value?.trim()?.takeIf { it.isNotEmpty() }
        shown.clear()
        shown.addAll(if (query == null) all else all.filter { it.title.orEmpty().contains(query, ignoreCase = true) })
        adapter.notifyDataSetChanged()
        // Before the first answer the page stays in its loading state.
        if (!loaded) return
        _contentState.value = if (shown.isEmpty()) ModuleLoadState.EMPTY else ModuleLoadState.LOADED
        _listContentState.value = if (shown.isEmpty()) ContentState.EMPTY else ContentState.OK_HIDDEN
    }

    /** One row per title; in bulk edit a row is a check box that picks it. */
    private inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = shown.size

        override fun getItemViewType(position: Int) = if (activeSearchViewModel.active.value == true) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val document = shown[position]
            val text = holder.itemView as TextView
            text.text = document.title
            (text as? CheckedTextView)?.isChecked = document.serverId in activeSearchViewModel.selected.value.orEmpty()
            text.setOnClickListener {
                if (activeSearchViewModel.active.value == true) {
                    activeSearchViewModel.toggle(document.serverId)
                    notifyItemChanged(holder.bindingAdapterPosition)
                } else {
                    val activity = it.context.findActivity() ?: return@setOnClickListener
                    ContentOpener.Builder.from(activity).document(document)
                        .referrer(ReferrerType.REFERRER_RECENT_TITLES.value).open()
                }
            }
        }
    }

    private companion object {
        const val TAG = "HistoryViewModel"
    }
}
