/*
 * Base for settings screens that show one RecyclerView. Subclasses supply the items and the
 * toolbar title. onViewCreated builds the adapter through createAdapter, gives it the current
 * items before attaching it to the list, then sets the title on the host activity's toolbar when
 * that activity is a SolvirelActionBarActivity.
 */
package com.solvirel.presentation.settings.basefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl
import unnamed.SettingsItem
import unnamed.SettingsPageAdapter

abstract class SettingsPageFragment : SolvirelFragmentImpl() {

    companion object {
        const val VIEW_TYPE_SETTING_CLICKABLE = 0
        const val VIEW_TYPE_SETTING_TOGGLE = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.recyclerview,
        container,
        false
    )

    abstract fun getToolbarTitle(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing when the view has no recyclerView, so no adapter is created in that case.
        list?.apply {
            createAdapter()
                .apply {
                    differ.submitList(availableTypes, null)
                }
                .also {
                    adapter = it
                }
        }

        (activity as? SolvirelActionBarActivity)?.toolbar?.title = getToolbarTitle()
    }

    /**
     * The default adapter reads rows by position from availableTypes and treats two items as the
     * same only when they are equal.
     */
    open fun createAdapter(): SettingsPageAdapter = SettingsPageAdapter(
        { position: Int -> availableTypes[position] },
        { oldItem: SettingsItem, newItem: SettingsItem -> oldItem == newItem }
    )

    abstract val settingsItems: List<SettingsItem>

    /**
     * Builds a fresh list from settingsItems on every read.
     */
    val availableTypes: List<SettingsItem> get() = settingsItems.toList()

    /**
     * Looked up on each access, so it is null before the view exists and after it is destroyed.
     */
    val list: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
}
