package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvirel.api.models.Document
import kotlinx.coroutines.flow.Flow

/** The other book format a title has (its edition): an ebook or an audiobook. */
enum class AlternateFormatType { Ebook, Audiobook }

/** What the alternate-format row offers: the edition's id, type, format label, and whether it is unlocked / saved. */
data class AlternateFormatCtaModel(
    val documentId: Int,
    val type: AlternateFormatType,
    val formatLabel: String,
    val isUnlocked: Boolean,
    val isInLibrary: Boolean,
)

/**
 * Row on the book page offering the same title in another format. Shows the format label, then the
 * edition's title once it is loaded (and whether it is in the library); a tap runs onClick.
 */
@Composable
fun AlternateFormatCta(state: Flow<Pair<Document?, Boolean>>, model: AlternateFormatCtaModel, onClick: () -> Unit) {
    val loaded by state.collectAsState(initial = null as Pair<Document?, Boolean>?)
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(model.formatLabel)
        loaded?.first?.title?.let { Text(it) }
    }
}

/** Empty row kept in the alternate-format slot while a title has no editions. */
@Composable
fun AlternateFormatPlaceholder() {
    Column(Modifier.fillMaxWidth()) {}
}
