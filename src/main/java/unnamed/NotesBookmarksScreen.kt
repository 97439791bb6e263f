/*
 * Draws a UiState in the config's colours and keeps no state of its own except the list's scroll
 * position. Every tap leaves through onEvent. Top to bottom it shows a title bar and a row of
 * filter chips built from FILTER_LABELS. Below them comes one of three bodies: a spinner, an error
 * line, or a scrolling column of the state's shown annotations. Each annotation row carries its
 * own delete button.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvirel.app.reader0.docs.R
import com.solvirel.dataia.room.model.AnnotationType

/**
 * mapOf keeps insertion order, so the chips read ALL, BOOKMARKS, HIGHLIGHTS, NOTES. A Filter left
 * out of this map would get no chip.
 */
private val FILTER_LABELS = mapOf(
    NotesBookmarksComposeViewModel.Filter.ALL to R.string.annotation_all_filter_string,
    NotesBookmarksComposeViewModel.Filter.BOOKMARKS to R.string.annotation_bookmarks_filter_string,
    NotesBookmarksComposeViewModel.Filter.HIGHLIGHTS to R.string.annotation_highlights_filter_string,
    NotesBookmarksComposeViewModel.Filter.NOTES to R.string.annotation_notes_filter_string,
)

/**
 * The open book's annotations: a filter row, then each annotation with its kind, page, quoted text
 * and note. Tapping one sends AnnotationClicked, its delete button DeleteClicked.
 */
@Composable
fun NotesBookmarksScreen(
    modifier: Modifier?,
    state: NotesBookmarksComposeViewModel.UiState,
    config: NotesBookmarksConfig,
    onEvent: (NotesBookmarksComposeViewModel.ViewEvent) -> Unit,
    onClose: () -> Unit,
) {
    val colors = config.colors
    // A null modifier falls back to a plain Modifier.
    Column((modifier ?: Modifier).fillMaxSize().background(colors.background)) {
        Text(
            stringResource(R.string.toc_annotations),
            Modifier.fillMaxWidth().background(colors.secondaryBackground).padding(16.dp),
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        Row(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for ((filter, label) in FILTER_LABELS) {
                // A chip counts as selected when its filter equals state.filter. Since the state
                // holds one filter, exactly one chip is marked.
                FilterChip(
                    selected = state.filter == filter,
                    onClick = { onEvent(NotesBookmarksComposeViewModel.ViewEvent.FilterSelected(filter)) },
                    label = { Text(stringResource(label)) },
                )
            }
        }
        when {
            // Loading is checked before failed, so the spinner shows if both are set.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.accent)
            }
            // The error text replaces the whole list, and this screen offers no retry.
            state.failed -> Text(stringResource(R.string.annotations_generic_error), Modifier.padding(16.dp),
                color = colors.textSecondary)
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // All rows are composed at once inside a scrolling Column, not lazily. An empty
                // shown list leaves a blank area with no message.
                for (annotation in state.shown) {
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable { onEvent(NotesBookmarksComposeViewModel.ViewEvent.AnnotationClicked(annotation)) }
                            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1f gives the text column whatever width the delete button leaves.
                        Column(Modifier.weight(1f)) {
                            // The note kinds match the NOTES filter set. Every other non-bookmark
                            // type is labelled as a highlight, including kinds that no filter set
                            // names.
                            val kind = when (annotation.type) {
                                AnnotationType.BOOKMARK -> R.string.toc_bookmarks
                                AnnotationType.NOTE, AnnotationType.TEXT, AnnotationType.PDF_NOTE -> R.string.notes_title
                                else -> R.string.annotation_highlights_filter_string
                            }
                            // A null page shows as 1, the same default the view model uses for the
                            // jump. For example, page_number 7 renders as the kind label, a dot,
                            // then the toc_page_x text formatted with 7.
                            Text(stringResource(kind) + " · " + stringResource(R.string.toc_page_x, annotation.page_number ?: 1),
                                color = colors.textSecondary, style = MaterialTheme.typography.labelMedium)
                            // A null preview text or null note simply omits that line.
                            annotation.preview_text?.let {
                                Text(it, color = colors.textPrimary, style = MaterialTheme.typography.bodyLarge)
                            }
                            annotation.note?.let {
                                Text(it, color = colors.accent, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                        // Tapping only sends the event, with no confirmation. The row disappears
                        // once the view model drops the item after the server accepts the delete.
                        TextButton(onClick = { onEvent(NotesBookmarksComposeViewModel.ViewEvent.DeleteClicked(annotation)) }) {
                            Text(stringResource(R.string.delete), color = colors.accent)
                        }
                    }
                    // A divider follows every row, the last one included.
                    HorizontalDivider(color = colors.divider)
                }
            }
        }
    }
}
