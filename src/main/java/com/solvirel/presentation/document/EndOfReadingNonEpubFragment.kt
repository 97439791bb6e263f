/*
 * Shows the end-of-reading module list for non-EPUB documents, and its controls depend on where it
 * is hosted. Standalone, it reveals a divider and a return button that calls the view model.
 * Nested in a parent fragment, it reveals a share button instead. It also adds the end-of-reading
 * options menu, whose share item does the same as the share button. Both share paths read the
 * "doc_id" int from the view model's arguments.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.DividerDecoration
import unnamed.EndOfReadingNonEpubViewModel
import unnamed.ViewModelFactory

class EndOfReadingNonEpubFragment : ModuleListFragment() {

    override val viewModel: EndOfReadingNonEpubViewModel by viewModels { createViewModelFactory() }

    override var isScrollingTitle = false

    override var showDividers = false

    private fun createViewModelFactory(): ViewModelFactory {
        // Falls back to an empty Bundle when no arguments were set, so the factory never gets
        // null.
        return ViewModelFactory(0, arguments ?: Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below would not be called
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_end_of_reading_non_epub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moduleListView.addItemDecoration(DividerDecoration(viewModel.dividerConfig, R.drawable.search_result_divider_space_large, null))

        // Having no parent fragment means this is the standalone screen, so the hidden return
        // controls are shown. Otherwise only the share button is revealed.
        if (parentFragment == null) {
            // standalone: show the divider and the return button
            val divider = view.findViewById<View>(R.id.divider)
            divider.visibility = View.VISIBLE

            val buttonReturn = view.findViewById<View>(R.id.buttonReturn)
            buttonReturn.visibility = View.VISIBLE
            buttonReturn.setOnClickListener {
                viewModel.handleReturnClick()
            }
        } else {
            // embedded in a parent fragment: show the share button
            val buttonShare = view.findViewById<View>(R.id.buttonShare)
            buttonShare.visibility = View.VISIBLE
            buttonShare.setOnClickListener {
                // Bundle.getInt returns 0 when "doc_id" is missing, so a bundle without the key
                // shares document 0.
                viewModel.shareDocument(viewModel.arguments.getInt("doc_id"))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.end_of_reading_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The isAdded check keeps a late menu callback from reaching the view model after detach.
        if (isAdded && item.itemId == R.id.overflow_menu_item_share) {
            val docId = viewModel.arguments.getInt("doc_id")
            viewModel.shareDocument(docId)
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
