/*
 * Loads the titles the user follows from the server when the view model is created and again after
 * each unfollow. It keeps them in `all` and copies the ones matching the search query into
 * `shown`, which the private adapter draws. `reload` fills `all` and sets `listState` from whether
 * any podcast is followed, then calls `show`, which rebuilds `shown` and sets both view states
 * from whether it is empty. Bulk edit lives in `selection`: its picks are follow ids, and the
 * adapter reads `isEditing` to choose a check-box row. `unfollowSelected` deletes each picked
 * follow in turn, posts `FollowEvent` and loads again.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import com.solvirel.app.discover_modules.DiscoverNavigator
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ContentOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The library's Following tab: the magazines and podcasts the user follows (follow/in_saved), one
 * row each, narrowed by a search ([search]). A row opens its title; in bulk edit ([selection]) rows
 * are picked instead and [unfollowSelected] unfollows the picked ones. The explore-podcasts button
 * ([listState]) shows while no podcast is followed.
 */
class LibraryFollowingViewModel : ModuleListViewModel() {

    /** One followed title: its follow type ("publication_user", "podcast") and id, and its document's fields. */
    class Followed(val type: String, val id: Int, val title: String, val document: Map<*, *>)

    /**
     * Both values are set directly through `value`, so they must be written on the main thread.
     */
    class SelectionState {
        val isEditing = MutableLiveData(false)
        /** The follow ids picked in bulk edit. */
        val selected = MutableLiveData<Set<Int>>(emptySet())
    }

    /** The bulk-edit picking of rows. */
    inner class Selection {
        val state = SelectionState()

        /** Redraws the rows in the current editing state; leaving editing drops the picks. */
        fun reload() {
            if (state.isEditing.value != true) state.selected.value = emptySet()
            // A full refresh is needed because every row's view type depends on `isEditing`;
            // notifying single rows would leave the others in the old layout.
            adapter.notifyDataSetChanged()
        }

        /**
         * The set is replaced rather than changed in place, so observers of `selected` get a new
         * value. For example, picks {3, 7} with id 7 give {3}, and with id 5 give {3, 5, 7}.
         */
        fun toggle(id: Int) {
            val picked = state.selected.value.orEmpty()
            state.selected.value = if (id in picked) picked - id else picked + id
        }
    }

    val selection = Selection()

    /**
     * `all` holds every follow from the last successful load, and `shown` is the filtered copy the
     * adapter indexes into. Both are changed only on the main thread, inside `show` and `reload`.
     */
    private val all = ArrayList<Followed>()
    private val shown = ArrayList<Followed>()
    /**
     * Null means no filter; `search` stores only trimmed, non-blank text.
     */
    private var query: String? = null

    /**
     * Starts false and stays false until the first successful load.
     */
    private val _listState = MutableLiveData(false)
    val listState: LiveData<Boolean> get() = _listState

    private val _loadState = MutableLiveData(ModuleLoadState.LOADING)
    val loadState: LiveData<ModuleLoadState> get() = _loadState

    private val _contentViewState = MutableLiveData(ContentState.LOADING)
    val contentViewState: LiveData<ContentState> get() = _contentViewState
    /**
     * The same LiveData as `contentViewState`, so the two always carry the same value.
     */
    override val listContentState: LiveData<ContentState> get() = _contentViewState

    private val adapter = FollowedAdapter()

    init {
        reload()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun reload() {
        _loadState.value = ModuleLoadState.LOADING
        _contentViewState.value = ContentState.LOADING
        viewModelScope.launch {
            // The blocking `execute` runs on the IO dispatcher. The rest of the coroutine resumes
            // on `viewModelScope`'s main dispatcher, where the lists and LiveData are set.
            val response = withContext(Dispatchers.IO) { ApiClient.get(Endpoints.FollowedInSaved.create()).execute() }
            // On failure `all` and `shown` keep the previous rows and only the states change:
            // OFFLINE for a network error, CONNECTION_ERROR for any other failure.
            if (!response.isSuccessful()) {
                _loadState.value = ModuleLoadState.FAILED
                _contentViewState.value =
                    if (response.isNetworkError()) ContentState.OFFLINE else ContentState.CONNECTION_ERROR
                return@launch
            }
            all.clear()
            // Entries that are not maps, or lack a document map or a numeric id, are skipped. A
            // missing type becomes `publication_user`, and a missing title becomes an empty
            // string, which no non-empty query matches.
            for (entry in (response.response as? List<*>).orEmpty()) {
                val map = entry as? Map<*, *> ?: continue
                val document = map["document"] as? Map<*, *> ?: continue
                val id = (map["id"] as? Number)?.toInt() ?: continue
                all.add(Followed(map["type"] as? String ?: "publication_user", id, document["title"] as? String ?: "", document))
            }
            // `none` is true for an empty list, so the explore button also shows when nothing is
            // followed at all.
            _listState.value = all.none { it.type == "podcast" }
            show()
        }
    }

    /** Keeps the rows whose title holds [text] (all rows for a blank one). */
    fun search(text: String?) {
        // For example, "  news " is stored as "news", while "   " or null becomes null and every
        // row is listed.
        query = text?.trim()?.takeIf { it.isNotEmpty() }
        show()
    }

    private fun show() {
        val q = query
        shown.clear()
        // Case-insensitive substring match that keeps load order. For example, the query "art"
        // keeps "Smart Home" and "Art Weekly".
        shown.addAll(if (q == null) all else all.filter { it.title.contains(q, ignoreCase = true) })
        adapter.notifyDataSetChanged()
        // The states follow `shown`, not `all`, so a search with no match reports EMPTY even
        // though titles are followed.
        _loadState.value = if (shown.isEmpty()) ModuleLoadState.EMPTY else ModuleLoadState.LOADED
        _contentViewState.value = if (shown.isEmpty()) ContentState.EMPTY else ContentState.OK_HIDDEN
    }

    /** Unfollows the picked titles on the server, then loads the list again. */
    fun unfollowSelected() {
        // Picks are matched against `all`, not `shown`, so titles hidden by a search after being
        // picked are still unfollowed. Picked ids that are no longer loaded are dropped.
        val picked = all.filter { it.id in selection.state.selected.value.orEmpty() }
        if (picked.isEmpty()) return
        viewModelScope.launch {
            // Deletes run one after another. A failed one is only logged and does not stop the
            // rest, and the list is reloaded whatever the outcome.
            for (item in picked) {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.delete(Endpoint.UnfollowMagazine.create(item.type, item.id)).execute()
                }
                if (response.isSuccessful()) {
                    Analytics.track("UNFOLLOW", mapOf("doc_id" to item.id, "source" to "library_following"))
                } else {
                    LogHelper.warn("LibraryFollowing", "unfollow of ${item.type} ${item.id} failed: $response")
                }
            }
            EventBus.getDefault().post(FollowEvent())
            // Picks are cleared before the reload, so the refreshed rows are drawn unchecked.
            selection.state.selected.value = emptySet()
            reload()
        }
    }

    /** The explore-podcasts button: the explore page of podcasts. */
    fun explorePodcasts(view: View) {
        // Nothing opens when the view's context leads to no Activity.
        val activity = view.context.findActivity() ?: return
        DiscoverNavigator.openExplore(activity, "podcast", activity.getString(R.string.content_type_podcast))
    }

    private fun open(context: Context, item: Followed) {
        val activity = context.findActivity() ?: return
        // The follow's document map goes through a Gson tree into a Document. If the map doesn't
        // fit or gives null, the row opens a Document built from the follow id alone.
        val document = try {
            val gson = Gson()
            gson.fromJson(gson.toJsonTree(item.document), Document::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: Document(item.id)
        ContentOpener.Builder.from(activity).document(document).referrer("library_following").open()
    }

    /** One row per followed title; in bulk edit a row is a check box that picks it. */
    private inner class FollowedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = shown.size

        /**
         * A single view type for all rows, read from `isEditing` at bind time: 1 means bulk edit.
         */
        override fun getItemViewType(position: Int) = if (selection.state.isEditing.value == true) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = shown[position]
            // Both platform layouts have a TextView as root, and the multiple-choice one is a
            // CheckedTextView, so only edit-mode rows get a check state.
            val text = holder.itemView as TextView
            text.text = item.title
            (text as? CheckedTextView)?.isChecked = item.id in selection.state.selected.value.orEmpty()
            text.setOnClickListener {
                if (selection.state.isEditing.value == true) {
                    selection.toggle(item.id)
                    // Only the tapped row rebinds to show its new check. The position is read at
                    // tap time because the row can have moved since binding.
                    notifyItemChanged(holder.bindingAdapterPosition)
                } else {
                    open(it.context, item)
                }
            }
        }
    }
}
