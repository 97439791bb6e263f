package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The flow's value as Compose state: the composition follows each new value. */
@Composable
fun <T> StateFlow<T>.collectState(): State<T> = collectAsState()
