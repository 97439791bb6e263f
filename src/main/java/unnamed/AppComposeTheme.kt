package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's Material theme for Compose screens. With followNightMode the dark scheme is used when
 * the system is in night mode, else the light one always.
 */
@Composable
fun AppComposeTheme(followNightMode: Boolean, content: @Composable () -> Unit) {
    val dark = followNightMode && isSystemInDarkTheme()
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
