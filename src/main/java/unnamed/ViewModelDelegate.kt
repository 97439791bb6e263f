package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * `val vm by ViewModelDelegate(X::class)` in a fragment: the fragment's own X, built on first read
 * with the fragment's arguments (BundleArgs) and kept in the fragment's ViewModelStore.
 */
class ViewModelDelegate<VM : ViewModel>(private val modelClass: KClass<VM>) {

    private var cached: VM? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): VM {
        cached?.let { return it }
        val provider = ViewModelProvider(thisRef.viewModelStore, BundleArgs(0, thisRef.arguments), thisRef.defaultViewModelCreationExtras)
        return provider[modelClass.java].also { cached = it }
    }
}

typealias FragmentViewModelDelegate<VM> = ViewModelDelegate<VM>
