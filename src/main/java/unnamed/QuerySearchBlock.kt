/*
 * Wraps one book search as a suspend block: invoking it with any scope runs the view model's
 * search for the fixed query.
 */
package unnamed

import com.solvirel.presentationia.document.EpubSearchViewModel
import kotlinx.coroutines.CoroutineScope

/** Searches the book for query. */
class QuerySearchBlock(
    private val viewModel: EpubSearchViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.search(query)
    }
}
