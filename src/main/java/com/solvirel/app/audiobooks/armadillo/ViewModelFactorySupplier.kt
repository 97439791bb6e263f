/*
 * Chooses the view model factory for a lazily resolved owner: the owner's own default factory when
 * it provides one, otherwise the given fragment's default factory.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val fragment: Fragment, private val lazy: Lazy<*>) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = (lazy.value as ViewModelStoreOwner)
        // For example, an owner that implements only ViewModelStoreOwner falls through to
        // fragment.defaultViewModelProviderFactory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }

}
