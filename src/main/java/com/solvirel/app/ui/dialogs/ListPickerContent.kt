/*
 * Draws the list picker dialog's body as a padded column: an optional title and message, a
 * scrolling list of radio rows, and a row of buttons aligned to the end. The checked row is kept
 * in two places that are always set together. Local Compose state decides which radio shows as
 * checked, and the dialog's selectedIndex holds the choice for when a button calls
 * confirmSelection.
 */
package com.solvirel.app.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import unnamed.DialogButtonListener

/**
 * The body of a [ListPickerDialog]: title, message, one radio row per entry of [serializedList]
 * and the buttons. Tapping a row checks it (the dialog keeps the index); the positive button
 * confirms the checked row, the negative one closes without choosing.
 */
@Composable
fun ListPickerContent(
    serializedList: List<String>,
    initialSelectedIndex: Int,
    dialog: ListPickerDialog,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String?,
) {
    // Seeded from initialSelectedIndex only on the first composition, because remember keeps the
    // value afterwards. An index outside the list, such as -1, leaves no row checked until the
    // user taps one.
    var selected by remember { mutableIntStateOf(initialSelectedIndex) }
    Column(modifier = Modifier.padding(24.dp)) {
        if (title.isNotEmpty()) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)
        }
        if (message.isNotEmpty()) {
            Text(text = message, modifier = Modifier.padding(top = 8.dp))
        }
        // Only the options scroll, so the title and the buttons stay visible even when the list is
        // long.
        Column(modifier = Modifier.padding(vertical = 8.dp).verticalScroll(rememberScrollState())) {
            serializedList.forEachIndexed { index, label ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("list_picker_option_$index")
                        .clickable {
                            // The row and its radio button set the same two values, so a tap
                            // anywhere on the row selects that entry.
                            selected = index
                            dialog.selectedIndex = index
                        },
                ) {
                    RadioButton(
                        selected = selected == index,
                        onClick = {
                            selected = index
                            dialog.selectedIndex = index
                        },
                    )
                    Text(text = label)
                }
            }
        }
        // The negative button, when present, comes first, so the positive button sits at the far
        // end.
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
            if (negativeButtonText != null) {
                // Both buttons go through confirmSelection, and the dialog tells them apart by the
                // button code.
                TextButton(onClick = { dialog.confirmSelection(DialogButtonListener.BUTTON_NEGATIVE) }) {
                    Text(text = negativeButtonText)
                }
            }
            TextButton(onClick = { dialog.confirmSelection(DialogButtonListener.BUTTON_POSITIVE) }) {
                Text(text = positiveButtonText)
            }
        }
    }
}
