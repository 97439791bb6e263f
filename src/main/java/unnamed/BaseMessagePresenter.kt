package unnamed

import android.view.View

/**
 * An in-app message shown as a snackbar over the screen of its [context]: the subclass gives the
 * [message], how long it stays ([duration]), an optional action ([actionLabel],
 * [onActionButtonClick]) and the view it sits above ([anchorId]).
 */
abstract class BaseMessagePresenter(contextProvider: MessageContext) {
    abstract val context: MessageContext

    abstract val message: String?

    open val duration: MessageDuration? = null

    open val actionLabel: String? = null

    open val anchorId: Int? = null

    /** The view the snackbar is shown in: the screen's content. */
    open val parentView: View?
        get() = context.first.findViewById(android.R.id.content)

    open fun onActionButtonClick(view: View) {}

    open fun onShown() {}

    open fun onDismissed() {}

    /** Shows the message; false when there is nothing to show. */
    abstract fun showSnackbar(): Boolean
}
