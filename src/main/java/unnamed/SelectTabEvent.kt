package unnamed

import com.solvirel.app.search.SearchFragment

/** Shows the results tab at [index] of the search screen; run on the main thread. */
class SelectTabEvent(private val fragment: SearchFragment, private val index: Int) : Runnable {

    override fun run() {
        val pager = fragment.binding?.pager ?: return
        val count = pager.adapter?.count ?: 0
        if (index in 0 until count) {
            pager.currentItem = index
        }
    }
}
