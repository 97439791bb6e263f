package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * View model factory of a screen started with arguments: the view models the app component binds
 * (registry) come from their providers; any other one is built from args as BundleArgs builds it
 * (args become the defaults of its SavedStateHandle).
 */
class RegistryViewModelFactory(
    @JvmField val args: Bundle?,
    @JvmField val registry: ProviderRegistry
) : ViewModelFactory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (registry.canCreate(modelClass)) {
            registry.create(modelClass)
        } else {
            BundleArgs(args).create(modelClass, extras)
        }
}
