package unnamed

import component.option.OptionsToolbar

/**
 * Hears the options toolbar's pill row: a changed pick redraws the toolbar's badge and goes on to
 * the toolbar's change listener, a tapped pill to its click listener.
 */
class ToolbarPillListener(private val toolbar: OptionsToolbar) : OnPillChangeListener, OnPillClickListener {

    override fun onPillsChanged(pills: List<Pill>) {
        toolbar.updateBadge()
        toolbar.onChangeListener?.onPillsChanged(pills)
    }

    override fun onPillClicked(pill: Pill?) {
        toolbar.onPillClickListener?.onPillClicked(pill)
    }
}
