/*
 * Shows an end-of-reading list screen with a toolbar offering close and share, and a footer return
 * button that hands off to the view model. When the host is a SolvirelActionBarActivity,
 * onViewCreated hides its tab layout and global nav and records which were visible, and onDetach
 * shows only those again. Back press, the toolbar navigation icon and endFragment all end in
 * close(). Share from the toolbar menu and from the options menu both pass the view model's
 * documentId to shareDocument.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.DividerDecoration
import unnamed.EndOfReadingEpubViewModel
import com.solvirel.app.reader0.docs.databinding.FragmentEndOfReadingEpubBinding
import unnamed.ViewModelFactory
import unnamed.addOnBackPressedCallback
import unnamed.close

class EndOfReadingEpubFragment : ModuleListFragment() {

    override val viewModel: EndOfReadingEpubViewModel by viewModels { createViewModelFactory() }

    private lateinit var binding: FragmentEndOfReadingEpubBinding

    override var isScrollingTitle = false

    /**
     * Created enabled, so back presses are taken by this callback and close the screen.
     */
    private var backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            endFragment()
        }
    }

    /**
     * These two flags are the only record of what onViewCreated hid, and onDetach restores from
     * them.
     */
    private var hadTabLayoutVisible = false
    private var hadGlobalNavVisible = false

    private fun createViewModelFactory(): ViewModelFactory {
        // Falls back to an empty Bundle when the fragment has no arguments, so the factory never
        // gets null.
        return ViewModelFactory(0, arguments ?: Bundle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_end_of_reading_epub, container, false).also { binding = FragmentEndOfReadingEpubBinding.bind(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? SolvirelActionBarActivity)?.let {
            // OR-ed with the old value so that a recreated view, which finds the bars already
            // hidden by this screen, cannot turn a recorded true back into false.
            hadTabLayoutVisible = hadTabLayoutVisible || it.tabLayout.isVisible
            hadGlobalNavVisible = hadGlobalNavVisible || it.hasGlobalNav()
            it.hideTabLayout()
            it.hideGlobalNav()
        }

        addOnBackPressedCallback(backPressedCallback, this)

        // Adds large spacing between module items, configured by the view model's dividerConfig.
        moduleListView.addItemDecoration(DividerDecoration(viewModel.dividerConfig, R.drawable.search_result_divider_space_large, null))

        setupToolbar()
        setupFooter()
    }

    fun endFragment() {
        close()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.title = getString(R.string.end_of_reading_the_end)
        toolbar.menu = R.menu.end_of_reading_menu
        toolbar.onNavigationIconClickListener = View.OnClickListener {
            endFragment()
        }
        binding.toolbar.onMenuItemClickListener = Toolbar.OnMenuItemClickListener {
            onMenuItemSelected(it)
        }
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {

        // Only the share item does anything here.
        when (menuItem.itemId) {
            R.id.overflow_menu_item_share -> {
                val docId = viewModel.documentId
                viewModel.shareDocument(docId)
            }
        }

        // Returns true for every item, including ones other than share, so the toolbar always
        // treats the click as handled.
        return true
    }

    private fun setupFooter() {
        binding.buttonReturn.setOnClickListener {
            viewModel.handleFooterClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The isAdded check keeps a menu callback that arrives after detach from reaching the view
        // model.
        if (isAdded && item.itemId == R.id.overflow_menu_item_share) {
            val docId = viewModel.documentId
            viewModel.shareDocument(docId)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Restoring in onDetach rather than onDestroyView keeps the bars hidden for as long as the
     * fragment stays attached.
     */
    override fun onDetach() {
        (activity as? SolvirelActionBarActivity)?.let {
            if (hadGlobalNavVisible) {
                it.showGlobalNav()
            }
            if (hadTabLayoutVisible) {
                it.showTabLayout()
            }
        }
        super.onDetach()
    }
}
