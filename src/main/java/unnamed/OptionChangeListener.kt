package unnamed

import component.option.OptionsListView

/**
 * A checkbox entry's controls in a narrowed options list changed (mode 0: its checkbox list, mode
 * 1: its pill row): the entry takes the new picks and the options list's listener hears of it.
 */
class OptionChangeListener(
    private val option: CheckBoxOptionItem,
    private val view: OptionsListView,
    @JvmField val mode: Int,
) : ListConsumer, OnPillChangeListener {

    override fun consume(list: List<Any>) {
        for (item in list) {
            if (item is CheckBoxItem) {
                option.items.firstOrNull { it.id == item.id }?.checked = item.checked
            }
        }
        view.onChangeListener?.onPillsChanged(view.options)
    }

    override fun onPillsChanged(pills: List<Pill>) {
        view.onChangeListener?.onPillsChanged(view.options)
    }
}
