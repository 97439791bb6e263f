package unnamed

import androidx.lifecycle.ViewModel

/**
 * Base of the app's screen view models: the factories (ProviderRegistry, ViewModelFactory) build
 * them, and the work they start runs in their viewModelScope, so it ends when the screen's store
 * clears them.
 */
abstract class BaseViewModel : ViewModel()
