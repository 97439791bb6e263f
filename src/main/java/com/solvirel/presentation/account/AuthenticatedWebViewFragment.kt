/*
 * Hosts an authenticated web view that fills a frame, built from strings in the view model's
 * argument bundle.
 */
package com.solvirel.presentation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import unnamed.AuthenticatedWebViewViewModel
import unnamed.BundleViewModelFactory
import unnamed.PaymentWebViewParams

class AuthenticatedWebViewFragment : Fragment() {

    val viewModel: AuthenticatedWebViewViewModel by viewModels { BundleViewModelFactory(0, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Auth URL, post data and page URL are required: if any is missing, or there are no args,
        // the let yields null and no view is created. Username and password may be null.
        val params = viewModel.args?.let { args ->
            PaymentWebViewParams(
                args.getString("auth_url") ?: return@let null,
                args.getString("auth_post_data") ?: return@let null,
                args.getString("page_url") ?: return@let null,
                args.getString("auth_username"),
                args.getString("auth_password")
            )
        } ?: return null

        return FrameLayout(requireContext()).also { frameLayout ->
            frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Both callbacks are null, so URL changes and page readiness go unreported here.
            frameLayout.addView(AuthenticatedWebView(requireContext(), params, null, null))
        }
    }
}
