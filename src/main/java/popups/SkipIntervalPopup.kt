/*
 * Builds a popup menu at the anchored view each time show is called, so setAnchor must come first
 * or show does nothing. A tap saves the pick and then announces it.
 */
package popups

import android.widget.PopupMenu
import anchors.ViewAnchor
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import com.solvirel.app.reader0.docs.R
import events.SkipIntervalChangedEvent
import org.greenrobot.eventbus.EventBus
import prefs.AudioPreferences

/**
 * Lists the skip intervals offered (AudioPresenter.SKIP_INTERVALS) at its anchor; a pick is saved
 * and posted as a [SkipIntervalChangedEvent].
 */
class SkipIntervalPopup {
    private var anchor: ViewAnchor? = null

    fun setAnchor(anchor: ViewAnchor, xOffset: Int, yOffset: Int) {
        this.anchor = anchor
    }

    fun show() {
        val view = anchor?.view ?: return
        val context = view.context
        val menu = PopupMenu(context, view)
        // Each item's id is its interval in seconds and its order is its place in the list, so the
        // click handler reads the pick straight from itemId.
        AudioPresenter.SKIP_INTERVALS.forEachIndexed { index, seconds ->
            menu.menu.add(0, seconds, index, context.getString(R.string.skip_interval_seconds, seconds.toString()))
        }
        menu.setOnMenuItemClickListener { item ->
            AudioPreferences.getInstance(context).setSkipIntervalSeconds(item.itemId)
            // The event carries milliseconds while the preference keeps seconds: a pick of 30
            // saves 30 and posts 30000.
            EventBus.getDefault().post(SkipIntervalChangedEvent(item.itemId * 1000))
            true
        }
        menu.show()
    }
}
