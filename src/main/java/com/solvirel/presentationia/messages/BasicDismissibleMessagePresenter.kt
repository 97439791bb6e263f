/*
 * Turns the message, parent view, duration, action label and anchor supplied by subclasses into a
 * styled Material Snackbar and shows it. showSnackbar maps the message duration to an intermediate
 * snackbar duration and then to the platform length constant. It attaches the optional action,
 * applies fixed dark background and text colors, and registers a callback built around the
 * SnackbarHandle, whose resolve and cancel hooks are pointed at onDismissed and onShown.
 * Subclasses may replace the handle in their own init blocks before showSnackbar runs.
 */
package com.solvirel.presentationia.messages

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.solvirel.app.reader0.docs.R
import unnamed.BaseMessagePresenter
import unnamed.SnackbarCallbackAdapter as CallbackAdapter
import unnamed.MessageContext
import unnamed.MessageDuration
import unnamed.SnackbarDuration
import unnamed.SnackbarHandle

/**
 * A fundamental implementation of a [BaseMessagePresenter] that presents a dismissible [Snackbar]
 * for the content it is passed.
 */
abstract class BasicDismissibleMessagePresenter(contextProvider: MessageContext) : BaseMessagePresenter(contextProvider) {
    override val context = contextProvider

    lateinit var snackbar: SnackbarHandle

    init {
        snackbar = SnackbarHandle(1, false)
    }

    final override fun showSnackbar(): Boolean {
        // Returns false without showing anything when either the message or the parent view is
        // null; true is returned once show has been called.
        val message = message ?: return false
        val parentView = parentView ?: return false
        val snackbar = snackbar
        // A null duration falls back to SHORT, so a subclass that leaves duration unset gets
        // LENGTH_SHORT.
        val duration = when (duration ?: MessageDuration.SHORT) {
            MessageDuration.SHORT ->
                SnackbarDuration.SHORT
            MessageDuration.LONG ->
                SnackbarDuration.LONG
            MessageDuration.INDEFINITE ->
                SnackbarDuration.INDEFINITE
        }

        val internalDuration = when (duration) {
            SnackbarDuration.SHORT ->
                BaseTransientBottomBar.LENGTH_SHORT
            SnackbarDuration.LONG ->
                BaseTransientBottomBar.LENGTH_LONG
            SnackbarDuration.INDEFINITE ->
                BaseTransientBottomBar.LENGTH_INDEFINITE
        }

        val actionLabel = actionLabel
        val onActionClick = ::onActionButtonClick
        val anchorId = anchorId

        return Snackbar.make(parentView, message, internalDuration).apply {
            with(view as ViewGroup) {
                if (actionLabel != null) {
                    setAction(actionLabel) { onActionClick(it) }
                }

                setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this@apply.context, R.color.spl_color_mobile_background_black)))
                (getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(ContextCompat.getColor(this@apply.context, R.color.spl_color_mobile_text_white))
                (getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(ContextCompat.getColor(this@apply.context, R.color.spl_color_mobile_text_ultra))


                if (anchorId != null) {
                    setAnchorView(anchorId)
                }

                addCallback(CallbackAdapter(2, snackbar))

                show()
            }

            // These hooks are assigned after show, on the handle captured at the start of this
            // call.
            snackbar.onResolve = { onDismissed() }
            snackbar.onCancel = ::onShown
        }.let { true }
    }
}
