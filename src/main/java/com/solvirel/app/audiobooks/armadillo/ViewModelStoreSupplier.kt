package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.X_2
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val lazy: Lazy<*>) : () -> ViewModelStore {

    /**
     * The store is looked up on every call, not cached by this class.
     */
    override fun invoke(): ViewModelStore =
            X_2.a(lazy).viewModelStore

}
