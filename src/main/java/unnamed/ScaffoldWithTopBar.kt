package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The frame of a full-screen reader screen whose content draws its own top bar: the whole window,
 * kept clear of the system bars when insetForSystemBars is true.
 */
@Composable
fun ScaffoldWithTopBar(insetForSystemBars: Boolean, content: @Composable () -> Unit) {
    MaterialTheme {
        val modifier = if (insetForSystemBars) {
            Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)
        } else {
            Modifier.fillMaxSize()
        }
        Box(modifier) { content() }
    }
}
