package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate giving a fragment its view model of class [viewModelClass], kept by the
 * fragment's ViewModelStore (so the same instance across view recreation). Read it only once the
 * fragment is attached.
 */
class ViewModelLazy<VM : ViewModel>(private val viewModelClass: KClass<VM>) {
    private var cached: VM? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): VM =
        cached ?: ViewModelProvider(thisRef)[viewModelClass.java].also { cached = it }
}
