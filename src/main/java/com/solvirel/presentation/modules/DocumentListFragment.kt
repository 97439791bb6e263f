/*
 * A module list screen whose only change from ModuleListFragment is its DocumentListViewModel,
 * created from the fragment arguments.
 */
package com.solvirel.presentation.modules

import androidx.fragment.app.viewModels
import unnamed.DocumentListViewModel
import unnamed.ViewModelFactory

class DocumentListFragment : ModuleListFragment() {
    override val viewModel: DocumentListViewModel by viewModels(
        factoryProducer = { ViewModelFactory(0, arguments) }
    )
}
