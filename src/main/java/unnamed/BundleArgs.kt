package unnamed

import android.os.Bundle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.DEFAULT_ARGS_KEY

/**
 * View model factory of a screen whose view model reads the screen's arguments: [args] become the
 * default values of the view model's SavedStateHandle. View models with an (Application,
 * SavedStateHandle), (SavedStateHandle), (Application) or no-argument constructor are built.
 * kind tells which screen made it.
 */
class BundleArgs(@JvmField val kind: Int, @JvmField val args: Bundle?) : ViewModelFactory {

    constructor(args: Bundle?) : this(0, args)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val withArgs = MutableCreationExtras(extras)
        if (args != null) {
            withArgs[DEFAULT_ARGS_KEY] = args
        }
        return SavedStateViewModelFactory().create(modelClass, withArgs)
    }
}
