package unnamed

import com.solvirel.presentationia.document.EpubSearchViewModel
import kotlinx.coroutines.CoroutineScope

/** kind 0: the query was cleared (no results); 1: the screen opened (the last query is searched again). */
class ReloadSearchBlock(
    private val viewModel: EpubSearchViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) viewModel.clear() else viewModel.reload()
    }
}
