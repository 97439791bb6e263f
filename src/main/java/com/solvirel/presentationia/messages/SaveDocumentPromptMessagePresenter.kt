/*
 * Shows a snackbar prompt asking the user to save a document, built from a message bundle and
 * skipped once the document is saved. prepareText reads the document ID, the prompt source and a
 * document type from the bundle. It turns the type into a localized label and formats the prompt
 * text, resolving to false and logging whenever a step fails. onStart and handleState both query
 * downloadProgress.isSaved for that ID, so the prompt hides, or a show request is held back, once
 * the document is saved. show inflates the layout, fills in the text, attaches click and swipe
 * handling and stores the snackbar on saveDocumentPrompt.
 */
package com.solvirel.presentationia.messages

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.BaseMessagePresenter
import unnamed.DefaultLogger
import unnamed.DocType
import kotlinx.coroutines.CompletableDeferred
import unnamed.Exceptions
import unnamed.InflaterUtils
import unnamed.MessageContext
import unnamed.MessageContextImpl
import kotlinx.coroutines.Deferred
import unnamed.PromptAction
import unnamed.PromptClickListener
import unnamed.PromptContentViewCallback
import unnamed.PromptSnackbar
import unnamed.PromptSnackbarCallback
import unnamed.SaveDocumentPromptView
import unnamed.SaveDocumentPromptViewBinding
import unnamed.SavePromptSource
import unnamed.SnackbarSwipeDismissListener
import unnamed.ViewFinder
import unnamed.ViewState
import unnamed.w91

class SaveDocumentPromptMessagePresenter(val contextProvider: MessageContext) : BaseMessagePresenter(contextProvider) {
    /**
     * Stays -1 until prepareText finds a bundle. A bundle without the key sets it to 0, since
     * Bundle.getInt defaults to 0.
     */
    var docId: Int = -1
    val logger = ActivityNavigator.appComponent.loggerProvider.get()
    val saveDocumentPrompt = SaveDocumentPromptView(16, false)
    val coroutineScope = ActivityNavigator.appComponent.provideCoroutineScope()
    val downloadProgress = ActivityNavigator.appComponent.provideDownloadProgress()
    /**
     * Both lateinit fields are assigned only by a successful prepareText. show reads them, so
     * calling show first makes Kotlin throw UninitializedPropertyAccessException.
     */
    lateinit var text: String
    lateinit var source: SavePromptSource

    override fun getMessageContext(): MessageContext {
        return contextProvider
    }

    override fun prepareText(): Deferred<Boolean> {
        val messageContext = contextProvider as MessageContextImpl
        val bundle: Bundle? = messageContext.bundle
        if (bundle != null) {
            docId = bundle.getInt("doc_id")

            // Matches the bundle string against enum names exactly, so a missing key or a
            // difference in case yields null and the prompt is abandoned.
            val promptSource = SavePromptSource.values().firstOrNull {
                it.name == messageContext.bundle?.getString("save_prompt_source")
            }
            if (promptSource == null) {
                (logger as DefaultLogger).logError("SaveDocumentPromptMessagePresenter", "Can't find source for save document prompt", null)
                return CompletableDeferred(false)
            }
            source = promptSource

            // The cast assumes targetView is a FragmentActivity; any other type throws
            // ClassCastException here.
            val resources: Resources? = (messageContext.targetView as FragmentActivity).resources
            if (resources != null) {
                // Document types are matched on their value field, not their enum name. No match
                // skips the label and ends in the localized-type error below.
                val docType = DocType.values().firstOrNull {
                    it.value == messageContext.bundle?.getString("document_type")
                }
                // Localized label by document type ordinal
                val localizedDocType: String? = if (docType != null) {
                    // Several ordinals share a label: 1 through 3 all give the book label, and 7
                    // or 8 give the music label. An ordinal above 10 throws, so adding a DocType
                    // constant needs a branch here.
                    when (docType.ordinal) {
                        0 -> resources.getString(R.string.content_type_document)
                        1, 2 -> resources.getString(R.string.content_type_book)
                        3 -> resources.getString(R.string.content_type_book)
                        4 -> resources.getString(R.string.content_type_article)
                        5 -> resources.getString(R.string.content_type_magazine_issue)
                        6 -> resources.getString(R.string.content_type_audiobook)
                        7, 8 -> resources.getString(R.string.content_type_music)
                        9 -> resources.getString(R.string.content_type_podcast_episode)
                        10 -> resources.getString(R.string.content_type_podcast)
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    null
                }

                if (localizedDocType != null) {
                    // The label fills the format argument of feature_intro_save_prompt_message;
                    // ordinal 4, for example, inserts the article label.
                    val promptText: String? = (messageContext.targetView as FragmentActivity)
                            .getString(R.string.feature_intro_save_prompt_message, localizedDocType)
                    if (promptText == null) {
                        (logger as DefaultLogger).logError("SaveDocumentPromptMessagePresenter", "Can't get text for save document prompt", null)
                        return CompletableDeferred(false)
                    }
                    text = promptText
                    return CompletableDeferred(true)
                }
            }
            (logger as DefaultLogger).logError("SaveDocumentPromptMessagePresenter", "Can't get localized document type for save document prompt", null)
            return CompletableDeferred(false)
        }
        (logger as DefaultLogger).logError("SaveDocumentPromptMessagePresenter", "Can't find doc ID for save document prompt", null)
        return CompletableDeferred(false)
    }

    override fun onStart(view: View) {
        presenterScope.launch {
            // Checked once per start; if the document is already saved, the prompt hides itself.
            if (downloadProgress.isSaved(docId)) {
                hide()
            }
        }
    }

    override fun handleState(state: ViewState?) {
        when (state) {
            // Show requests are forwarded only after the saved check inside a coroutine, so they
            // take effect asynchronously and are dropped once the document is saved. Every other
            // state goes straight to the base class.
            ViewState.SHOW, ViewState.SHOW_AND_HIDE_AFTER_TIMEOUT -> presenterScope.launch {
                if (!downloadProgress.isSaved(docId)) {
                    super.handleState(state)
                }
            }
            else -> super.handleState(state)
        }
    }

    override fun show(): Boolean {
        // Without a container nothing can be shown, so show returns false before inflating
        // anything.
        val group = findContainer()
        if (group != null) {
            var view: View? = null
            val prompt = saveDocumentPrompt
            val promptText = text
            val promptSource = source
            // Only the READER source anchors the snackbar to the bottom HUD anchor view; every
            // other source leaves it unanchored.
            val anchorId: Int? = when (promptSource) {
                SavePromptSource.READER -> R.id.bottomHUDViewAnchor
                else -> null
            }
            val clickListener = PromptClickListener(17, this)
            val dismissAction = PromptAction(25, this)
            val callback = PromptAction(26, dismissAction, prompt)

            // Inflate the prompt layout and look up its required views
            val root = InflaterUtils.inflate(group, R.layout.save_document_prompt_view, group, false)
            // missingId moves on after each successful lookup, so when the chain breaks it names
            // the first view that was not found.
            var missingId = R.id.promptCardView
            // These casts throw ClassCastException if a view with the ID exists but has another
            // type.
            val cardView: View? = ViewFinder.find(R.id.promptCardView, root) as CardView?
            if (cardView != null) {
                missingId = R.id.promptText
                val promptTextView: TextView? = ViewFinder.find(R.id.promptText, root) as component.TextView?
                if (promptTextView != null) {
                    missingId = R.id.saveButton
                    if ((ViewFinder.find(R.id.saveButton, root) as component.TextView?) != null) {
                        missingId = R.id.saveTouchArea
                        val saveTouchArea: View? = ViewFinder.find(R.id.saveTouchArea, root) as LinearLayout?
                        if (saveTouchArea != null) {
                            // The root must be a CoordinatorLayout, both for this cast and for the
                            // card's swipe behavior below.
                            val layout = root as CoordinatorLayout
                            val binding = SaveDocumentPromptViewBinding()
                            binding.root = layout
                            promptTextView.text = promptText
                            saveTouchArea.setOnClickListener(clickListener)
                            val contentCallback = PromptContentViewCallback(11, binding)
                            val context = group.context
                            val snackbar: w91 = PromptSnackbar(context, group, layout, contentCallback)
                            val baseLayout = snackbar.i
                            // Only a SnackbarLayout gets the transparent background; otherwise
                            // view stays null and the colour call is skipped.
                            if (baseLayout is SnackbarLayout) {
                                view = baseLayout
                            }
                            view?.setBackgroundColor(ContextCompat.getColor(group.context, android.R.color.transparent))
                            snackbar.k = 10000
                            if (anchorId != null) {
                                // The anchor is searched for inside the container only, and a
                                // missing anchor leaves the snackbar unanchored.
                                val anchor = group.findViewById<View>(anchorId)
                                if (anchor != null) {
                                    snackbar.j(anchor)
                                    snackbar.m = true
                                }
                            }
                            snackbar.a(PromptSnackbarCallback(1, callback))

                            // Let the card be swiped away in any direction
                            val layoutParams = cardView.layoutParams
                            // SwipeDismissBehavior only takes effect through
                            // CoordinatorLayout.LayoutParams, so this cast requires the card to be
                            // a direct child of the CoordinatorLayout root.
                            val params = layoutParams as CoordinatorLayout.LayoutParams
                            val behavior = SwipeDismissBehavior<View>()
                            behavior.P = 2
                            // max(0.0f, 1.0f) is 1.0f, and min(1.0f, 1.0f) keeps it at 1.0f, so
                            // this always assigns 1.0f.
                            behavior.Q = Math.min(Math.max(0.0f, 1.0f), 1.0f)
                            behavior.M = SnackbarSwipeDismissListener(snackbar)
                            params.behavior = behavior

                            // Stored on saveDocumentPrompt, the same object that was passed into
                            // the callback built above.
                            prompt.snackbar = snackbar
                            snackbar.k()
                            return true
                        }
                    }
                }
            }
            // Reports the first missing view by its resource name; the false below is returned
            // only if this call returns.
            Exceptions.throwNullPointer("Missing required view with ID: " + root.resources.getResourceName(missingId))
            return false
        }
        return false
    }
}
