package unnamed

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Tells a [SnackbarHandle] ([kind] 2: a message presenter's) when its snackbar shows and goes. */
class SnackbarCallbackAdapter(private val kind: Int, private val handle: SnackbarHandle) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onShown(transientBottomBar: Snackbar?) {
        handle.shown = true
        handle.onCancel?.invoke()
    }

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        handle.shown = false
        handle.onResolve?.invoke()
    }
}
