/*
 * Opens the latest-issues list for one publication. The view model factory receives the fragment's
 * arguments after they are overwritten with a localised page title and a follow_id that defaults
 * to 0.
 */
package com.solvirel.presentation.library

import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.IssueListViewModel
import unnamed.ViewModelFactory

class PublicationIssueListFragment : ModuleListFragment() {

    companion object {
        const val EXTRA_TITLE = "title"
    }

    override val viewModel: IssueListViewModel by viewModels {
        ViewModelFactory(0, arguments?.apply {
            putString(EXTRA_TITLE, this@PublicationIssueListFragment.getString(R.string.latest_issues_page_title))
            putInt("follow_id", arguments?.getInt("follow_id") ?: 0)
        })
    }
}
