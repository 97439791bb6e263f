package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The app's view model providers by view model class, as the app component binds them. A class
 * is looked up exactly first, then as a supertype of a bound class; the eager providers are
 * searched before the lazy ones.
 */
class ProviderRegistry @JvmOverloads constructor(
    @JvmField val providers: Map<Class<out ViewModel>, Provider<out ViewModel>>,
    @JvmField val lazyProviders: Map<Class<out ViewModel>, Provider<out ViewModel>> = emptyMap()
) : ViewModelProvider.Factory {

    private fun find(map: Map<Class<out ViewModel>, Provider<out ViewModel>>, modelClass: Class<*>): Provider<out ViewModel>? =
        map[modelClass] ?: map.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value

    /** Whether a provider is bound for modelClass (exactly or as a supertype of a bound class). */
    fun canCreate(modelClass: Class<*>): Boolean =
        find(providers, modelClass) != null || find(lazyProviders, modelClass) != null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = find(providers, modelClass) ?: find(lazyProviders, modelClass)
            ?: throw IllegalArgumentException("Unknown model class $modelClass")
        return provider.get() as T
    }
}
