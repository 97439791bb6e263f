/*
 * Shows a cancel page behind a centered progress bar, driven by a view model's UI state. When the
 * state asks for a page, a new web view is placed under the bar. It gets a client that reports a
 * loaded page back as an event, and it is posted the sign-in. When the state becomes PageLoaded,
 * the bar is removed. The load request is sent only after the collectors have started, and the web
 * views are destroyed when the view goes away.
 */
package com.solvirel.presentation.account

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
import androidx.lifecycle.lifecycleScope
import com.fullstory.FS
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.presentation.fragment.destroyWebViews
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.CancelPaymentEvent
import unnamed.CancelPaymentUiStates
import unnamed.CancelPaymentViewModel
import unnamed.LogHelper
import unnamed.ViewModelDelegate

/**
 * Fragment that shows the cancel payment page, with a progress bar while it loads.
 * The app bar is hidden and the top system bar inset is applied as padding.
 */
class CancellPaymentWebViewFragment : Fragment() {

    /**
     * Set only when a LoadPage state arrives, so reading it earlier throws. Each later LoadPage
     * replaces it with a new view.
     */
    internal lateinit var webView: CancelPaymentWebView

    val viewModel: CancelPaymentViewModel by ViewModelDelegate(CancelPaymentViewModel::class)

    companion object {
        // Copies the status bar's top inset into the top padding, keeps the other sides, and
        // returns the insets unchanged.
        private fun applyTopInsetPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            return insets
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val progress = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
        }.also(layout::addView)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect { cancelPaymentUiState -> if (cancelPaymentUiState == CancelPaymentUiStates.PageLoaded) { layout.removeView(progress) } } }
        // Null progress values are skipped, so the bar keeps its last value.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.progress.collectLatest { if(it != null) { progress.progress = it } } }
        // A page to load gets a new web view beneath the spinner: it posts the sign-in, then shows the page.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect { state -> if (state is CancelPaymentUiStates.LoadPage) {
            webView = CancelPaymentWebView(requireContext()).also { layout.addView(it, 0) }
            webView.settings.javaScriptEnabled = true
            // A loaded cancel page goes back to the view model as PageLoadedEvent; load errors are
            // only logged.
            FS.setWebViewClient(webView, webView.CancelWebViewClient(state.params.authUrl, state.params.pageUrl, state.params.username, state.params.password,
                { viewModel.onEvent(CancelPaymentEvent.PageLoadedEvent) }, { code, description -> LogHelper.error("CancellPaymentWebViewFragment", "cancel page failed: $code $description") }))
            webView.postUrl(state.params.authUrl, state.params.postData.toByteArray())
        } } }
        // lifecycleScope launches run at once on the main thread up to their first suspension, so
        // the collectors above are already listening when this event is sent.
        viewModel.onEvent(CancelPaymentEvent.LoadCancelPageEvent)
        return layout
    }

    override fun onDestroyView() {
        destroyWebViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SolvirelActionBarActivity)?.hideAppBar()
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetsView, insets -> applyTopInsetPadding(insetsView, insets) }
    }
}
