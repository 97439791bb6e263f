package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import items.ClickableItem
import items.SettingsItem
import items.ToggleItem
import unnamed.ClickableSettingsItem
import unnamed.SettingsPageAdapter
import unnamed.ToggleSettingsItem

/**
 * A settings page: the rows of [getItems] in a list (clickable rows and switch rows, drawn by
 * SettingsPageAdapter), titled [getTitle]. A row at index i of [getItems] is at position i of the
 * list, so a subclass redraws one with notifyItemChanged.
 */
abstract class BaseSettingsFragment : Fragment() {

    abstract fun getTitle(): String

    abstract fun getItems(): List<SettingsItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = getItems().map { row(it) }
        requireRecyclerView().adapter = SettingsPageAdapter({ position -> rows[position] }, { old, new -> old === new })
            .apply { differ.submitList(rows) }
        val title = getTitle()
        (activity as? SolvirelActionBarActivity)?.toolbar?.title = title
        activity?.title = title
    }

    fun requireRecyclerView(): RecyclerView = requireView().findViewById(R.id.recyclerView)

    /** The adapter's row for [item]; it reads the item each time the row is drawn. */
    private fun row(item: SettingsItem): unnamed.SettingsItem = when (item) {
        is ToggleItem -> object : ToggleSettingsItem {
            override val description: String get() = item.getDescription()
            override val isChecked: Boolean get() = item.isChecked()
            override val enabled: Boolean get() = item.enabled
            override fun onToggle(view: View, isChecked: Boolean) = item.onToggle(view, this@BaseSettingsFragment, isChecked)
        }
        is ClickableItem -> object : ClickableSettingsItem {
            override val description: String get() = item.getDescription()
            override val subtitle: String? get() = item.getSubtitle()
            override val enabled: Boolean get() = item.enabled
            override fun onClick(view: View) = item.onClick(view, this@BaseSettingsFragment)
        }
        else -> throw IllegalArgumentException("No row for ${item.javaClass.name}")
    }
}
