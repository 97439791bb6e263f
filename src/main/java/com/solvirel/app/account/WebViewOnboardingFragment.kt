/*
 * Builds a full-screen frame with a centered spinner, waits for the first web view parameters from
 * the view model, then inserts an authenticated web view beneath the spinner. Page scripts reach
 * the fragment through a JsBridge registered as jsBridge. handleMessage can start the view model's
 * onboarding-complete step once. spinnerRef lives only between onCreateView and onDestroyView, so
 * the web view's hide callback does nothing after the view is gone.
 */
package com.solvirel.app.account

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.solvirel.presentation.account.AuthenticatedWebView
import kotlinx.coroutines.launch
import unnamed.FragmentViewModelDelegate
import unnamed.JsBridge
import unnamed.PaymentWebViewParams
import unnamed.WebViewOnboardingViewModel
import unnamed.safeLaunch

class WebViewOnboardingFragment : Fragment() {

    companion object {
        private const val JS_BRIDGE = "jsBridge"
        private const val MSG_ONBOARDING_COMPLETE = "onOnboardingComplete"
    }

    val viewModel: WebViewOnboardingViewModel by FragmentViewModelDelegate(WebViewOnboardingViewModel::class)
    private var spinnerRef: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(requireActivity()).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Uses the theme's colorBackground so the frame matches the app theme while the page
        // loads.
        setBackgroundColor(resolveColor(android.R.attr.colorBackground))

        ProgressBar(requireActivity()).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            spinnerRef = this
        }.let(::addView)
    }

    /**
     * Resolves a theme attribute with references followed and returns the raw data. For color
     * attributes that data is a packed color; other attribute types give values that are not
     * colors.
     */
    private fun resolveColor(@AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        requireActivity().theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    override fun onDestroyView() {
        spinnerRef = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view as FrameLayout
        // This flag is local to each view creation, so a view recreated after onDestroyView
        // attaches a fresh web view for its own first params.
        var webViewAttached = false
        // Collection stops with the view's lifecycle, so no web view is added to a frame that has
        // been destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The web view is attached once, for the first params received
            viewModel.webViewParams.collect { params ->
                if (!webViewAttached) {
                    webViewAttached = true
                    attachWebView(view, params)
                }
            }
        }
    }

    fun attachWebView(root: FrameLayout, params: PaymentWebViewParams) {
        JsBridge(this).run {
            // The third argument forwards data to the bridge's send. The fourth hides the spinner
            // through a null check, since the view may already be gone.
            AuthenticatedWebView(
                requireActivity(),
                params,
                { data -> send(data) },
                { spinnerRef?.visibility = View.GONE },
            ).apply {
                setBackgroundColor(Color.TRANSPARENT)
                addJavascriptInterface(this@run, JS_BRIDGE)
                // Index 0 puts the web view below the spinner, which stays visible on top until
                // the hide callback sets it to GONE.
                root.addView(this, 0)
            }
        }
    }

    fun handleMessage(message: String) {
        // Matching is a case-sensitive substring test, so any message containing
        // onOnboardingComplete counts.
        if (message.contains(MSG_ONBOARDING_COMPLETE, ignoreCase = false)) {
            val onboardingViewModel = viewModel
            // compareAndSet flips the flag only once per view model, so duplicate messages start
            // kickOffOnboardingComplete at most once.
            if (onboardingViewModel.onboardingComplete.compareAndSet(false, true)) {
                onboardingViewModel.safeLaunch { onboardingViewModel.kickOffOnboardingComplete() }
            }
        }
    }
}
