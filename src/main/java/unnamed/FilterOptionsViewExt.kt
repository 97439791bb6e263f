package unnamed

import android.view.View
import component.option.OptionsListView

/**
 * The library drawer's options list (drawer_filters' filtersListView, an OptionsListView) as the
 * library tab drives it: the entries it shows, the single entry it is narrowed to and who hears of
 * changes.
 */
fun View.setOptions(options: List<FilterEntry>) {
    (this as OptionsListView).options = options
}

fun View.getOptions(): List<FilterEntry> = (this as OptionsListView).options

fun View.setSingleOptionMode(key: String?) {
    (this as OptionsListView).singleOptionMode = key
}

fun View.getSingleOptionMode(): String? = (this as OptionsListView).singleOptionMode

fun View.setOnChangeListener(listener: OnPillChangeListener?) {
    (this as OptionsListView).onChangeListener = listener
}
