/*
 * Renders one TableOfContentsComposeViewModel.ViewState below a fixed title bar: a centred spinner
 * while loading, an unknown-error message when loading finished with no chapters, and otherwise a
 * scrolling list of chapter rows. The composable keeps no state of its own apart from the scroll
 * position. Taps go up through onEvent, and every colour comes from the given ReaderColors.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvirel.app.reader0.docs.R

/**
 * The reader's table of contents: a title bar and the book's chapters in the reader theme's
 * colours; tapping a chapter sends ChapterClicked.
 */
@Composable
fun TableOfContentsScreen(
    modifier: Modifier?,
    state: TableOfContentsComposeViewModel.ViewState,
    colors: ReaderColors,
    onEvent: (TableOfContentsComposeViewModel.ViewEvent) -> Unit,
    onAction: (TableOfContentsAction) -> Unit,
) {
    // A null modifier is treated as the empty Modifier, so callers may pass null.
    Column((modifier ?: Modifier).fillMaxSize().background(colors.background)) {
        Text(
            stringResource(R.string.book_page_table_of_contents),
            Modifier.fillMaxWidth().background(colors.secondaryBackground).padding(16.dp),
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        // Order matters here. Loading is checked first, so the initial state, with loading true
        // and an empty list, shows the spinner rather than the error text.
        when {
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.accent)
            }
            state.chapters.isEmpty() -> Text(
                stringResource(R.string.error_unknown_cause),
                Modifier.padding(16.dp),
                color = colors.textSecondary,
            )
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // Each row's full width is clickable and sends ChapterClicked with that row's
                // chapter, from which the view model posts a jump to its pageIndex.
                state.chapters.forEachIndexed { index, chapter ->
                    Column(
                        Modifier.fillMaxWidth()
                            .clickable { onEvent(TableOfContentsComposeViewModel.ViewEvent.ChapterClicked(chapter)) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        // Rows are numbered by their position in the list, not by a value in the
                        // chapter. For example, the third row passes "3" to chapter_number.
                        Text(stringResource(R.string.chapter_number, (index + 1).toString()),
                            color = colors.textSecondary, style = MaterialTheme.typography.labelMedium)
                        Text(chapter.title, color = colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
                    }
                    // A divider follows every row, including the last one.
                    HorizontalDivider(color = colors.divider)
                }
            }
        }
    }
}
