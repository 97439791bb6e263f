/*
 * A radio-list dialog fragment whose options come as a string list in its bundle and whose title,
 * body and button labels come from the presenter. selectedIndex is shared state: it is seeded from
 * the bundle when the view is created and read by confirmSelection. confirmSelection stores the
 * result in the arguments bundle, notifies a radio-list presenter for button 801 and dismisses.
 */
package com.solvirel.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter

import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * DialogFragment consisting of a radio list of options
 */
class ListPickerDialog : DefaultFormDialog() {
    var selectedIndex: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = savedInstanceState ?: requireArguments()
        // Saved state is written back as the arguments, so confirmSelection reads the same list
        // after recreation.
        this.arguments = arguments
        val serializedList = arguments.getStringArrayList("SERIALIZED_LIST_STRINGS") ?: ArrayList()
        
        // Without an initial index the first item is preselected.
        selectedIndex = arguments.getInt("INITIAL_SELECTED_ITEM", 0)
        val initialSelectedIndex = selectedIndex
        
        val title = presenter?.title ?: ""
        val message = presenter?.body ?: ""
        // The positive label falls back to the OK string, while a missing negative label stays
        // null.
        val positiveButtonText = presenter?.positiveText ?: getString(R.string.OK)
        val negativeButtonText = presenter?.negativeText

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ListPickerContent(
                    serializedList = serializedList,
                    initialSelectedIndex = initialSelectedIndex,
                    dialog = this@ListPickerDialog,
                    title = title,
                    message = message,
                    positiveButtonText = positiveButtonText,
                    negativeButtonText = negativeButtonText
                )
            }
        }
    }

    fun confirmSelection(buttonId: Int) {
        // SELECTED_INDEX is always stored, but SELECTED_STRING only for an index in range; with
        // three items and selectedIndex 3, only SELECTED_INDEX = 3 is written.
        val arguments = arguments ?: Bundle()
        val serializedList = arguments.getStringArrayList("SERIALIZED_LIST_STRINGS") ?: ArrayList<String>()
        arguments.putInt("SELECTED_INDEX", selectedIndex)
        if (selectedIndex > -1 && selectedIndex < serializedList.size) {
            arguments.putString("SELECTED_STRING", serializedList[selectedIndex])
        }

        // Only this button with a radio-list presenter forwards the choice; any other button still
        // stores the index and dismisses.
        if (buttonId == 801 && this.presenter is SolvirelDialogPresenter.RadioListPicker) {
            (this.presenter as SolvirelDialogPresenter.RadioListPicker).selectOption(selectedIndex)
        }

        dismiss()
    }
}
