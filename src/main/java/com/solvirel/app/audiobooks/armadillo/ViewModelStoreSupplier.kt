/*
 * Resolves the lazy owner only when invoked and returns its ViewModelStore; a value that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val lazy: Lazy<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
            (lazy.value as ViewModelStoreOwner).viewModelStore

}
