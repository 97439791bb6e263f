package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The frame of the audio player's setting screens: the app's theme and a surface, its content
 * stacked in a column that scrolls when [scrollable].
 */
@Composable
fun TitleText(scrollable: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxWidth()) {
            val modifier = if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
            Column(modifier = modifier.fillMaxWidth()) {
                content()
            }
        }
    }
}
