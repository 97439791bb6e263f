package com.solvirel.presentationia.document

/** What a search in the book lists. */
sealed interface EpubSearchResult {
    /**
     * One place the query was found: the page (of the reading order) and a snippet of the text
     * around it, the match at [matchStart] until [matchEnd] of the snippet.
     */
    data class ResultItem(
        val pageIndex: Int,
        val snippet: String,
        val matchStart: Int,
        val matchEnd: Int,
    ) : EpubSearchResult
}
