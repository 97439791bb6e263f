/*
 * Shows a subscription management screen whose content comes from a serializable "view_state"
 * argument. onCreateView copies that argument's fields into a ManageSubscriptionUiState, pushes it
 * into the view model's viewState, then inflates the layout, checks eight required views in a
 * fixed order and builds the binding; if a view is missing it logs its resource name and returns
 * no view. onViewCreated makes the CTA and subtitle texts respond to link taps, wires the dismiss
 * button and observes viewState with ManageSubscriptionStateRenderer. makeClickableText builds
 * spanned text by linking each LinkSpec's text inside a displayed string.
 */
package com.solvirel.presentation.account

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.solvirel.app.reader0.docs.R
import component.ImageButton
import component.SolvirelImageView
import component.TextView
import unnamed.ManageSubscriptionDismissListener
import unnamed.ManageSubscriptionStateRenderer
import unnamed.LinkSpec
import unnamed.LogHelper
import com.solvirel.app.reader0.docs.databinding.ManageSubscriptionFragmentBinding
import unnamed.ManageSubscriptionLinkSpan
import unnamed.ManageSubscriptionUiState
import unnamed.ManageSubscriptionViewModel
import unnamed.ManageSubscriptionViewState
import unnamed.ObserverAdapter
import unnamed.ViewFinder

/**
 * Main Subscription Management Fragment
 *
 * This fragment handles the display of subscription management UI elements,
 * including title, subtitle, call-to-action text, and header graphics
 */
class ManageSubscriptionFragment : Fragment() {

    /**
     * Set only when every required view is found; onViewCreated uses it with !!. It is cleared in
     * onDestroyView.
     */
    var binding: ManageSubscriptionFragmentBinding? = null

    /**
     * Resolves the owner lazily with LazyThreadSafetyMode.NONE, which is not synchronized, so the
     * first access must not race across threads.
     */
    val viewModelLazy = ViewModelLazy(
        ManageSubscriptionViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )

    /**
     * Each read goes through viewModelLazy; the first read fetches or creates the view model from
     * this fragment's own viewModelStore, so it is scoped to the fragment rather than the
     * activity.
     */
    val viewModel: ManageSubscriptionViewModel
        get() = viewModelLazy.value as ManageSubscriptionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // as? gives null both when the argument is absent and when it holds another type; the
        // state pushed below is then null.
        val args = arguments?.getSerializable("view_state") as? ManageSubscriptionViewState
        // Runs on every view creation, so a recreated view resets viewState from the arguments,
        // and the value is in place before onViewCreated starts observing it.
        viewModel.viewState.setValue(
            args?.let {
                // Field-by-field copy of the argument into the UI state type.
                ManageSubscriptionUiState(it.title, it.subtitle, it.subtitleLinks, it.ctaText, it.clickableLinks, it.graphic)
            }
        )
        val rootView = inflater.inflate(R.layout.manage_subscription_fragment, container, false)

        // Look up the required views; missingId is the one currently being checked
        var missingId = R.id.barrier
        // The barrier is only required to exist; it is not kept in the binding.
        if (ViewFinder.findChildViewById(R.id.barrier, rootView) as Barrier? != null) {
            missingId = R.id.ctaText
            val ctaText = ViewFinder.findChildViewById(R.id.ctaText, rootView) as TextView?
            if (ctaText != null) {
                missingId = R.id.dismissButton
                val dismissButton = ViewFinder.findChildViewById(R.id.dismissButton, rootView) as ImageButton?
                if (dismissButton != null) {
                    missingId = R.id.divider
                    // Plain View lookups need no cast.
                    val divider = ViewFinder.findChildViewById<View>(R.id.divider, rootView)
                    if (divider != null) {
                        missingId = R.id.headerBg
                        val headerBg = ViewFinder.findChildViewById<View>(R.id.headerBg, rootView)
                        if (headerBg != null) {
                            missingId = R.id.manageSubscriptionGraphic
                            val graphic = ViewFinder.findChildViewById(
                                R.id.manageSubscriptionGraphic,
                                rootView
                            ) as SolvirelImageView?
                            if (graphic != null) {
                                missingId = R.id.subtitle
                                val subtitle = ViewFinder.findChildViewById(R.id.subtitle, rootView) as TextView?
                                if (subtitle != null) {
                                    missingId = R.id.title
                                    val title = ViewFinder.findChildViewById(R.id.title, rootView) as TextView?
                                    if (title != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws.
                                        val layout = rootView as ConstraintLayout
                                        binding = ManageSubscriptionFragmentBinding(
                                            layout,
                                            ctaText,
                                            dismissButton,
                                            divider,
                                            headerBg,
                                            graphic,
                                            subtitle,
                                            title
                                        )
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId names the first view not found, for
        // example R.id.divider when barrier, ctaText and dismissButton exist but divider does not.
        LogHelper.error("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held after onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LinkMovementMethod lets the link spans on ctaText and subtitle receive taps, and the
        // transparent highlight hides the tint otherwise drawn over a tapped span.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.ctaText as TextView).highlightColor = Color.TRANSPARENT
        (binding!!.subtitle as TextView).highlightColor = Color.TRANSPARENT

        (binding!!.ctaText as TextView).movementMethod = LinkMovementMethod.getInstance()
        (binding!!.subtitle as TextView).movementMethod = LinkMovementMethod.getInstance()

        (binding!!.dismissButton as ImageButton).setOnClickListener(ManageSubscriptionDismissListener(this))

        // Tied to viewLifecycleOwner, so updates stop at onDestroyView, when binding is cleared.
        viewModel.viewState.observe(
            viewLifecycleOwner,
            ObserverAdapter(ManageSubscriptionStateRenderer(this), 25)
        )
    }

    /**
     * Wraps displayedText and, for each LinkSpec, marks the first occurrence of its text with a
     * ManageSubscriptionLinkSpan; for "Read the terms" and a LinkSpec text "terms", the span
     * covers 9 to 14.
     */
    fun makeClickableText(
        displayedText: String,
        clickableText: ArrayList<LinkSpec>
    ): SpannableString {
        val spanString = SpannableString(displayedText)
        // Two LinkSpecs with the same text both land on the same first occurrence; later
        // occurrences are never linked.
        for (i in clickableText) {
            val span = ManageSubscriptionLinkSpan(i, this)

            // Case-sensitive search; -1 when the text is absent.
            val index = spanString.indexOf(i.text)
            if (index >= 0) {
                // The end index is exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge out of the span.
                spanString.setSpan(span, index, index + i.text.count(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // The loop continues after logging, so the result is still returned, without that
                // link.
                LogHelper.fatal("ManageSubscriptionFragment", "Could not find clickable link text in text. Link text was: ${i.text} and text was: $spanString")
            }
        }
        return spanString
    }
}
