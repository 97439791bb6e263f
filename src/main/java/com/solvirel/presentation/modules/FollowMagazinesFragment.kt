/*
 * A module list whose FollowMagazinesViewModel is created lazily through a stored delegate and
 * exposed as the base ModuleListViewModel type.
 */
package com.solvirel.presentation.modules

import androidx.fragment.app.viewModels
import unnamed.FollowMagazinesViewModel
import unnamed.ModuleListViewModel
import unnamed.ViewModelFactory

class FollowMagazinesFragment : ModuleListFragment() {
    private val viewModelDelegate = viewModels<FollowMagazinesViewModel>(factoryProducer = {
        ViewModelFactory(0, arguments)
    })

    /**
     * Each read goes through the delegate, which creates the view model on first access and
     * returns the same instance afterward.
     */
    override val viewModel: ModuleListViewModel
        get() = viewModelDelegate.value
}
