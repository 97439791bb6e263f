package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * A fragment property holding the fragment's own view model of class [modelClass], built with no
 * arguments on first read and kept in the fragment's view model store.
 */
class ClassViewModelDelegate<VM : ViewModel>(private val modelClass: KClass<VM>) {

    private var cached: VM? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): VM =
        cached ?: ViewModelProvider(thisRef)[modelClass.java].also { cached = it }
}
