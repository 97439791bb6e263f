/*
 * Shows a module list driven by HeroIssueWithArticleViewModel and turns that view model's toast
 * messages into short toasts while the fragment's view exists.
 */
package com.solvirel.presentation.magazines

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.HeroIssueWithArticleViewModel
import unnamed.ToastMaker
import unnamed.ViewModelFactory

class HeroIssueWithArticleListFragment : ModuleListFragment() {

    /**
     * The factory gets the fragment arguments, or a new empty Bundle when none were set, so it
     * never receives null.
     */
    override val viewModel: HeroIssueWithArticleViewModel by viewModels(
        factoryProducer = { ViewModelFactory(0, arguments ?: Bundle()) }
    )

    override val isScrollingTitle: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops the toasts once the view is destroyed, even if
        // the fragment itself is kept.
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            ToastMaker.show(Toast.LENGTH_SHORT, it)
        }
    }
}
