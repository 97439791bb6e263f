package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

/**
 * The view model behind a ModuleListFragment: it loads the screen's modules and owns the adapter
 * that shows them, so the rows survive the fragment's view. reload() loads them again (retry on
 * the error state, pull to refresh).
 */
abstract class ModuleListViewModel : ViewModel() {

    /** Loads the modules again. */
    abstract fun reload()

    /** The adapter of the module list; the fragment puts it on its RecyclerView. */
    abstract fun createAdapter(): RecyclerView.Adapter<*>

    /**
     * For screens whose buttons close them: each value posted is the result code the host
     * activity finishes with. Null (the default) when the screen never closes itself.
     */
    open val finishRequests: LiveData<Int>?
        get() = null

    /**
     * What the screen's content state view (id "contentState", when its layout has one) shows:
     * loading, the content, nothing to show or a failure, whose retry calls reload(). Null (the
     * default) leaves the view as the screen sets it.
     */
    open val listContentState: LiveData<ContentState>?
        get() = null
}
