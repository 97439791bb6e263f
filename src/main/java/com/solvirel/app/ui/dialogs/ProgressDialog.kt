/*
 * A dialog fragment showing a progress bar and a message. onCreateView checks that both children
 * exist and keeps the message view, then onViewCreated fills the message from saved state or
 * arguments. updateMessage can be called again to replace the text.
 */
package com.solvirel.app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvirel.app.reader0.docs.R

import unnamed.ViewFinder
import unnamed.ViewUtils
import unnamed.LogHelper

class ProgressDialog : DefaultFormDialog() {

    private lateinit var messageView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_progress, container, false)

        // The first child not found is logged and null is returned as the view.
        var missingViewId = R.id.dialogMessage
        val messageView = ViewFinder.findChildViewById(R.id.dialogMessage, view) as TextView?
        if (messageView != null) {
            missingViewId = R.id.progressBar
            if ((ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar?) != null) {
                // The layout root is expected to be a ConstraintLayout.
                val layout = view as ConstraintLayout
                this.messageView = messageView
                return layout
            }
        }
        LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(missingViewId)}")
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = savedInstanceState ?: requireArguments()
        updateMessage(arguments)
    }

    /**
     * The message changes only when the bundle has MSG_ID or MSG_STR; a null bundle or one without
     * them leaves the current text and visibility alone.
     */
    override fun updateMessage(bundle: Bundle?) {
        bundle?.let { args ->
            if (args.containsKey("MSG_ID") || args.containsKey("MSG_STR")) {
                messageView.apply {
                    text = buildMessage(args)
                    ViewUtils.setVisible(this, true)
                }
            }
        }
    }
}
