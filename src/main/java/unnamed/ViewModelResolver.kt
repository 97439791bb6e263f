package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Gets view models from [store] under an explicit key, creating them with [factory] and
 * [extras] when the store has none for that key.
 */
class ViewModelResolver(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    /** [modelClass] is a KClass or a Java Class of the view model. */
    fun getViewModel(modelClass: Any, key: String): ViewModel {
        val javaClass: Class<out ViewModel> = when (modelClass) {
            is KClass<*> -> modelClass.java
            is Class<*> -> modelClass
            else -> throw IllegalArgumentException("Not a class: $modelClass")
        }.asSubclass(ViewModel::class.java)
        return ViewModelProvider(store, factory, extras).get(key, javaClass)
    }
}
