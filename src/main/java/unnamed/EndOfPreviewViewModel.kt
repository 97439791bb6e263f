package unnamed

import android.app.Activity
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The end-of-preview screen of one document (argument "end_of_preview_doc_id", as
 * EndOfPreviewActivity passes its extras): the modules the server relates to the document, the
 * screen's title, and whether the return button shows (the response's "should_return_home").
 * The close and return buttons finish the host screen, cancelled and OK respectively.
 */
class EndOfPreviewViewModel(private val savedStateHandle: SavedStateHandle) : ModuleListViewModel() {

    /** One module row: its title and the titles of its documents. */
    class ModuleRow(val title: String, val documentTitles: List<String>)

    private val _title = MutableLiveData("")
    val title: LiveData<String> get() = _title

    private val _isReturnButtonVisible = MutableLiveData(false)
    val isReturnButtonVisible: LiveData<Boolean> get() = _isReturnButtonVisible

    private val _finishRequests = MutableLiveData<Int>()
    override val finishRequests: LiveData<Int> get() = _finishRequests

    /** The gap between two module rows, in pixels. */
    val dividerSpaceHeight: Int =
        SolvirelApp.appContext?.resources?.getDimensionPixelSize(R.dimen.spacing_large) ?: 0

    private val documentId: Int
        get() = savedStateHandle.get<Int>("end_of_preview_doc_id") ?: -1

    private val adapter = ModuleRowAdapter()

    init {
        reload()
    }

    override fun reload() {
        val docId = documentId
        // No document: nothing to relate modules to.
        if (docId < 0) return
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.get(ApiEndpoints.RelatedDocuments.create(docId)).execute()
            }
            // A failed call keeps what the screen shows.
            if (!response.isSuccessful()) return@launch
            val result = response.response as? Map<*, *> ?: return@launch
            _title.value = result["title"] as? String ?: ""
            _isReturnButtonVisible.value = result["should_return_home"] as? Boolean ?: false
            adapter.submit(readModules(result["modules"]))
        }
    }

    private fun readModules(modules: Any?): List<ModuleRow> =
        (modules as? List<*>).orEmpty().mapNotNull { module ->
            val map = module as? Map<*, *> ?: return@mapNotNull null
            val titles = (map["documents"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("title") as? String }
            // Modules without documents (reviews, ratings) have nothing to show here.
            if (titles.isEmpty()) null else ModuleRow(map["title"] as? String ?: "", titles)
        }

    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    suspend fun onCloseClick() {
        _finishRequests.value = Activity.RESULT_CANCELED
    }

    suspend fun onReturnButtonClick() {
        _finishRequests.value = Activity.RESULT_OK
    }

    /** Shows each module as its title over the titles of its documents. */
    private class ModuleRowAdapter : RecyclerView.Adapter<ModuleRowAdapter.Holder>() {
        private var rows: List<ModuleRow> = emptyList()

        class Holder(val title: TextView, val documents: TextView, root: ViewGroup) : RecyclerView.ViewHolder(root)

        fun submit(newRows: List<ModuleRow>) {
            rows = newRows
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_normal)
            val root = android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
            }
            val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
            val documents = TextView(context)
            root.addView(title)
            root.addView(documents)
            return Holder(title, documents, root)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            holder.title.text = row.title
            holder.documents.text = row.documentTitles.joinToString("\n")
        }
    }
}
