/*
 * A module list backed by an EditorialListViewModel created from the fragment arguments.
 */
package com.solvirel.presentation.modules

import androidx.fragment.app.viewModels
import unnamed.EditorialListViewModel
import unnamed.ViewModelFactory

class EditorialListFragment : ModuleListFragment() {
    override val viewModel: EditorialListViewModel by viewModels(
        factoryProducer = { ViewModelFactory(0, arguments) }
    )

    /**
     * Turns on the scrolling title, which HeroIssueWithArticleListFragment turns off.
     */
    override val isScrollingTitle = true
}
