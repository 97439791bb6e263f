package com.solvirel.presentationia.document

import kotlinx.coroutines.CoroutineScope

/** A picked search result (at position in the list): the reader moves to it. */
class ResultSelectionBlock(
    private val viewModel: EpubSearchViewModel,
    private val item: EpubSearchResult.ResultItem,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.select(item)
    }
}
