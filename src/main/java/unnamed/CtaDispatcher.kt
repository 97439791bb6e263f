package unnamed

import androidx.compose.runtime.Composable

/** The frame of a bottom-sheet player panel (sleep timer, share card): theme, surface, scrolling. */
@Composable
fun CtaDispatcher(scrollable: Boolean = false, content: @Composable () -> Unit) {
    TitleText(scrollable, content)
}
