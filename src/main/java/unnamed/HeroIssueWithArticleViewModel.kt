package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.solvirel.app.reader0.docs.R

/**
 * The page of a magazine issue ("doc_id"): the issue over its articles, as articles/issue answers
 * them. A failed load also says so in a toast (toastMessage).
 */
class HeroIssueWithArticleViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val issueId: Int
        get() = savedStateHandle.get<Int>("doc_id") ?: 0

    private val _toastMessage = MutableLiveData<String>()

    /** Messages to show the user once each. */
    val toastMessage: LiveData<String> get() = _toastMessage

    private val failureWatcher = Observer<ContentState> { state ->
        if (state == ContentState.OFFLINE || state == ContentState.CONNECTION_ERROR) {
            _toastMessage.value = com.solvirel.app.SolvirelApp.instance.getString(R.string.error_unknown_cause)
        }
    }

    override fun endpoint(page: Int) = RowsEndpoint("articles/issue", "issue_id" to issueId)

    init {
        contentState.observeForever(failureWatcher)
        loadNextPage()
    }

    override fun onCleared() {
        contentState.removeObserver(failureWatcher)
        super.onCleared()
    }
}
