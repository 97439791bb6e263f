/*
 * Renders a ZendeskWebView in Compose for the view model's current deep link, or asks the view
 * model to open an article when there is no link yet.
 */
package com.solvirel.app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import unnamed.FragmentViewModelDelegate
import unnamed.ZendeskWebView
import unnamed.ZendeskWebViewViewModel

class ZendeskWebViewFragment : Fragment() {
    private val viewModel: ZendeskWebViewViewModel by FragmentViewModelDelegate(ZendeskWebViewViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Reading the state inside setContent makes the content recompose whenever
                // deepLinkState emits a new value.
                val deepLink = viewModel.deepLinkState.collectAsState().value
                if (deepLink != null) {
                    // Page navigation is passed to openArticle with the target link instead of
                    // being handled inside the web view.
                    ZendeskWebView(
                        deepLink = deepLink,
                        onNavigate = { link -> viewModel.openArticle(deepLink = link) }
                    )
                }
                else {
                    // With no link yet, openArticle runs without arguments, and nothing is drawn
                    // until the state becomes non-null.
                    viewModel.openArticle()
                }
            }
        }
    }
}
