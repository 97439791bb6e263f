/*
 * Calls the wrapped function on every invocation and casts the result to ViewModelStoreOwner,
 * throwing ClassCastException for anything else.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("UsePropertyAccessSyntax")
class StoreOwnerSupplier(private val function: () -> Any) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return function.invoke() as ViewModelStoreOwner
    }
}
