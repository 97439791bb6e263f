package com.solvirel.presentationia.document

import android.app.Application
import android.text.Html
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.solvirel.app.viewer.DocumentLoadTask
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import unnamed.Delays
import unnamed.EpubSearchState
import unnamed.ReaderJumpEvent
import unnamed.ReaderTheme
import unnamed.ReaderThemeState
import unnamed.SearchCompleted
import unnamed.SearchFailed
import unnamed.SearchIdle
import unnamed.SearchInProgress
import unnamed.SearchNoResults
import unnamed.ThemeContentType

/**
 * Search in the book "doc_id" (as DocumentLoadTask unpacked it): every page of the reading order
 * is searched for the query, case-insensitively, the matches listed as they are found. A picked
 * match moves the reader there (ReaderJumpEvent). The screen is painted in the reader's theme
 * ("reader_theme", a ReaderTheme name).
 */
class EpubSearchViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    private val docId: Int = handle.get<Int>("doc_id") ?: 0

    /** The query searched for last ("" when cleared). */
    val query = MutableLiveData<String>()
    val searchState = MutableLiveData<EpubSearchState>(SearchIdle)
    val theme = MutableLiveData(
        ReaderThemeState(
            ThemeContentType.EPUB,
            handle.get<String>("reader_theme")?.let { ReaderTheme.valueOf(it) },
            Delays.isDarkMode(application),
        )
    )

    /** The running search or reload, cancelled by the next one. */
    var searchJob: Job? = null

    suspend fun search(text: String) {
        query.value = text
        searchState.value = SearchInProgress(emptyList(), 0)
        try {
            val pages = withContext(Dispatchers.IO) {
                DocumentLoadTask.spine(DocumentLoadTask.bookDir(getApplication(), docId))
            }
            val results = ArrayList<EpubSearchResult.ResultItem>()
            pages.forEachIndexed { index, page ->
                results += withContext(Dispatchers.IO) { find(text, page, index) }
                searchState.value = SearchInProgress(results.toList(), (index + 1) * 100 / pages.size)
            }
            searchState.value = if (results.isEmpty()) SearchNoResults(text) else SearchCompleted
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            searchState.value = SearchFailed
        }
    }

    /** Clears the query and the results. */
    fun clear() {
        query.value = ""
        searchState.value = SearchIdle
    }

    /** The screen (re)opened: searches again for the last query, if there was one. */
    suspend fun reload() {
        val last = query.value
        if (last.isNullOrBlank()) {
            searchState.value = SearchIdle
        } else {
            search(last)
        }
    }

    fun select(item: EpubSearchResult.ResultItem) {
        EventBus.getDefault().post(ReaderJumpEvent(docId, item.pageIndex))
    }

    private fun find(text: String, page: File, pageIndex: Int): List<EpubSearchResult.ResultItem> {
        val body = BODY.find(page.readText())?.groupValues?.get(1) ?: return emptyList()
        val plain = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString().replace(SPACES, " ").trim()
        val found = ArrayList<EpubSearchResult.ResultItem>()
        var at = if (text.isEmpty()) -1 else plain.indexOf(text, ignoreCase = true)
        while (at >= 0) {
            val start = maxOf(0, at - SNIPPET_BEFORE)
            val end = minOf(plain.length, at + text.length + SNIPPET_AFTER)
            val prefix = if (start > 0) "…" else ""
            val snippet = prefix + plain.substring(start, end) + if (end < plain.length) "…" else ""
            val matchStart = prefix.length + at - start
            found += EpubSearchResult.ResultItem(pageIndex, snippet, matchStart, matchStart + text.length)
            at = plain.indexOf(text, at + text.length, ignoreCase = true)
        }
        return found
    }

    private companion object {
        val BODY = Regex("<body[^>]*>(.*)</body>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
        val SPACES = Regex("\\s+")
        const val SNIPPET_BEFORE = 40
        const val SNIPPET_AFTER = 60
    }
}
