package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the audio player's setting screens: a state to draw ([viewState]), the events the screen
 * sends ([handleViewEvent]) and a lifecycle that lasts as long as the view model (resumed until it
 * is cleared), for effects that must outlive one view. The screens act on the app's [presenter].
 */
abstract class AudioScreenViewModel<S, E>(
    protected val presenter: AudioPresenter = AppInjector.component.audioPresenterProvider.get(),
) : ViewModel() {

    abstract val viewState: StateFlow<S>

    abstract fun handleViewEvent(event: E)

    private val registry: LifecycleRegistry by lazy {
        LifecycleRegistry.createUnsafe(owner).apply { currentState = Lifecycle.State.RESUMED }
    }

    private val owner: LifecycleOwner = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = registry
    }

    val lifecycleOwner: LifecycleOwner get() = owner

    override fun onCleared() {
        registry.currentState = Lifecycle.State.DESTROYED
        super.onCleared()
    }
}
