/*
 * Opens one publication's module list. Before building the view model, it writes the publication
 * name under title (empty if missing) and follow_id (0 if absent) into this fragment's own
 * arguments.
 */
package com.solvirel.presentation.library

import androidx.fragment.app.viewModels
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.PublicationViewModel
import unnamed.ViewModelFactory

class PublicationFragment : ModuleListFragment() {

    override val viewModel: PublicationViewModel by viewModels {
        ViewModelFactory(0, arguments?.apply {
            val followName = arguments?.getString("publication_name") ?: ""
            putString("title", followName)
            putInt("follow_id", arguments?.getInt("follow_id") ?: 0)
        })
    }
}
