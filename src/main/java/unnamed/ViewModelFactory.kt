package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/** A factory of the app's view models. */
interface ViewModelFactory : ViewModelProvider.Factory

/** The factory of a screen whose view model reads [args] (see BundleArgs). */
fun ViewModelFactory(kind: Int, args: Bundle?): ViewModelFactory = BundleArgs(kind, args)
