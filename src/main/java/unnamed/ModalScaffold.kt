package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The frame of a screen shown over the app (the full audio player): the app's theme and a surface
 * that fills the whole window when [fullScreen], else only the width (the default).
 */
@Composable
fun ModalScaffold(fullScreen: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme {
        Surface(modifier = if (fullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth()) {
            Box { content() }
        }
    }
}
