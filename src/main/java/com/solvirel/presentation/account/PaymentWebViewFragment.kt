/*
 * Hosts the payment web page in a view built in code: a full-size FrameLayout with a centered
 * ProgressBar. onCreateView observes the view model's paymentResult and builds one PaymentWebView
 * from the first config it delivers, then starts loadPaymentPage through launchInViewModelScope.
 * The web view's callbacks remove the spinner once the page shows, log load errors and finish the
 * activity when its JavaScript bridge fires. onResume hands any pending return intent from
 * PaymentReturnStore to returnHandler, and onDestroyView destroys web views, stores
 * has_active_client as false and drops the handler.
 */
package com.solvirel.presentation.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.presentation.fragment.destroyWebViews
import unnamed.LogHelper
import unnamed.PaymentReturnHandler
import unnamed.PaymentReturnStore
import unnamed.PaymentWebViewModel
import unnamed.launchInViewModelScope

/**
 * Fragment for handling payment process in a WebView.
 *
 * It shows a progress indicator, starts loading the payment page through its view model
 * and hands pending return intents to [PaymentReturnHandler] when resumed.
 */
class PaymentWebViewFragment : Fragment() {

    /**
     * Used in onResume only when non-null; cleared in onDestroyView.
     */
    var returnHandler: PaymentReturnHandler? = null

    /**
     * Owner lookup uses LazyThreadSafetyMode.NONE, so the first access must not race across threads.
     */
    val viewModelLazy = ViewModelLazy(
        PaymentWebViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )

    /**
     * The whole view is built in code, with no layout resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )

            val progressBar = ProgressBar(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { gravity = Gravity.CENTER }
            }.also(::addView)

            // Local to each view creation, so a recreated view builds a fresh web view on its next
            // paymentResult delivery.
            var paymentWebView: PaymentWebView? = null
            (viewModelLazy.value as PaymentWebViewModel).paymentResult.observe(viewLifecycleOwner) { config ->
                // The web view is built for the first page only; the spinner goes once the page shows.
                if (paymentWebView == null) {
                    // Index 0 puts the web view under the progress bar in the FrameLayout's
                    // drawing order, so the spinner stays on top until the page-loaded callback
                    // removes it.
                    paymentWebView = PaymentWebView(requireContext(), config, { removeView(progressBar) },
                        { code, description -> LogHelper.error("PaymentWebViewFragment", "payment page failed: $code $description") },
                        { activity?.finish() }).also { addView(it, 0) }
                }
            }
            val viewModel = viewModelLazy.value as PaymentWebViewModel
            // Called on each view creation, so a recreated view requests the payment page again.
            viewModel.launchInViewModelScope { viewModel.loadPaymentPage() }
        }

    override fun onDestroyView() {
        destroyWebViews()
        super.onDestroyView()
        // mark that no Braintree client is active any more
        val sharedPreferences = requireContext().applicationContext
            .getSharedPreferences("braintree_return_url_store", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("has_active_client", false)
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit()
        returnHandler = null
    }

    override fun onResume() {
        super.onResume()
        returnHandler?.let {
            (PaymentReturnStore.pendingReturn.getAndSet(null) as Intent?)?.let { deepLinkIntent ->
                it.handleReturnToApp(deepLinkIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SolvirelActionBarActivity)?.hideAppBar()
        // Sets the top padding to the status bar height and keeps the other paddings; with a 24px
        // status bar, the top padding becomes 24px.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            // Returning the insets unchanged leaves them available to the child views.
            insets
        }
    }
}
