/*
 * Supplies CreationExtras for a lazily resolved view model owner. An explicit producer's result
 * wins; otherwise the owner's default extras are used, and an owner without defaults gets empty
 * extras.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(private val function: (() -> CreationExtras)?, private val lazy: Lazy<*>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducer = function?.invoke()
        if (extrasProducer != null) {
            return extrasProducer
        }

        // Reading lazy.value resolves the owner now; a value that is not a ViewModelStoreOwner
        // throws ClassCastException.
        val owner = (lazy.value as ViewModelStoreOwner)
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }
}
