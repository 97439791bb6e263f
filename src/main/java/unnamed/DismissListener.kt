package unnamed

import android.view.View
import com.google.android.material.behavior.SwipeDismissBehavior
import com.solvirel.app.ui.SavePrompt

/** A save prompt's card swiped away hides the prompt. */
class DismissListener(private val savePrompt: SavePrompt) : SwipeDismissBehavior.OnDismissListener {
    override fun onDismiss(view: View) {
        savePrompt.visibility = View.GONE
    }

    override fun onDragStateChanged(state: Int) {}
}
