package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The app-wide stream of the ActionEvents the screens' ActionViewModels receive (one instance,
 * from AppInjector), so the parts of the app that care about them (a finished subscription flow,
 * a document opened from a screen started for a result) can collect them. Only events sent
 * while a collector is active reach it.
 */
class ActionEventRepository {

    private val _events = MutableSharedFlow<ActionEvent>()
    val events: SharedFlow<ActionEvent> = _events.asSharedFlow()

    /** Sends event from scope; each call launches on its own, so events are not merged. */
    fun dispatch(scope: CoroutineScope, event: ActionEvent) {
        scope.launch { _events.emit(event) }
    }
}
