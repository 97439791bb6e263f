/*
 * Supplies the stateless Compose rows the player's setting screens are built from: a header, a
 * radio choice, a switch toggle, a summary that opens a setting, and a speed label. Each row only
 * reports taps through its callback; the caller owns the selected or checked value and must
 * recompose with the new one.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** The rows the audio player's setting screens are made of. */
internal object AudioSettingRows {

    /**
     * A plain section title with the same horizontal padding as the other rows, so the text lines
     * up.
     */
    @Composable
    fun Header(text: String) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }

    /** A choice among several: a radio button and its label; tapping anywhere on it selects it. */
    @Composable
    fun Choice(label: String, selected: Boolean, onSelect: () -> Unit) {
        // selectable on the whole row makes it one radio target for accessibility. The
        // RadioButton's null onClick keeps the button from taking taps itself, so every tap
        // reaches onSelect.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .selectable(selected = selected, role = Role.RadioButton, onClick = onSelect)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            RadioButton(selected = selected, onClick = null)
            Text(text = label, modifier = Modifier.padding(start = 12.dp))
        }
    }

    /** An on/off setting. */
    @Composable
    fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        // A tap on the row sends the negated value, and the Switch reports its own changes through
        // the same onChange. Both paths hand the caller the new value to store.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onChange(!checked) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // weight(1f) gives the label the free width and pushes the switch to the row's end.
            Text(text = label, modifier = Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = onChange)
        }
    }

    /** A setting and its current value; tapping opens it. */
    @Composable
    fun Summary(label: String, value: String, onClick: () -> Unit) {
        // Same layout as the toggle, with a text value in place of the switch and a little more
        // vertical padding.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Text(text = label, modifier = Modifier.weight(1f))
            Text(text = value, style = MaterialTheme.typography.bodyMedium)
        }
    }

    /** "1.5x", "1x". */
    fun speedLabel(speed: Float): String =
        if (speed == speed.toInt().toFloat()) "${speed.toInt()}x" else "${speed}x"
}
