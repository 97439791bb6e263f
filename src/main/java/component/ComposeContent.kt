package component

import androidx.compose.runtime.Composable

/** A Compose component a dialog draws as its body (see SolvirelDialogPresenter.ComposeComponent). */
fun interface ComposeContent {
    @Composable
    fun Content()
}
