package unnamed

import component.option.OptionsListView

/** A group's radio list changed: the group takes the picked option and the options list's listener hears of it. */
class RadioOptionChangeListener(private val group: FilterGroup, private val view: OptionsListView) : ListConsumer {
    override fun consume(list: List<Any>) {
        val picked = list.firstOrNull { it is RadioItem && it.checked } as RadioItem?
        group.options.forEach { it.selected = picked != null && it.id == picked.id }
        view.onChangeListener?.onPillsChanged(view.options)
    }
}
