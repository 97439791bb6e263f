/*
 * Draws a centered welcome column with a headline-styled title and one full-width OK button that
 * hands control back through the caller's dismiss lambda.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvirel.app.reader0.docs.R

/** The Fable+ welcome panel: its title and a button that runs [onDismiss]. */
@Composable
fun ExpandablePanel(onDismiss: () -> Unit, modifier: Modifier?) {
    // A null modifier falls back to the plain Modifier, and full width plus 24dp padding are then
    // added.
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.fable_plus_welcome_title), style = MaterialTheme.typography.headlineSmall)
        // The button takes a fresh Modifier, so the caller's modifier shapes only the column.
        Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.OK))
        }
    }
}
