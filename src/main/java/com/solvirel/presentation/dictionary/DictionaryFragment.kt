/*
 * Shows dictionary definitions as HTML in a WebView inside a fragment. onViewCreated binds the
 * outer layout and then the included inner one, registers a back callback, sets up the WebView
 * client and toolbar, asks the view model for a definition, and then observes definitions. Each
 * definition's url field is passed to loadUrl, which treats it as the page markup. Link taps go
 * back to the view model. A null definition shows a toast and closes the fragment through
 * endFragment, which also removes the back callback and drops both bindings.
 */
package com.solvirel.presentation.dictionary

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fullstory.FS
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import unnamed.DictionaryBackPressedCallback
import com.solvirel.app.reader0.docs.databinding.DictionaryFullBinding
import unnamed.DictionaryViewModel
import com.solvirel.app.reader0.docs.databinding.FragmentDictionaryFullBinding
import unnamed.LogHelper
import unnamed.ToastMaker
import unnamed.setGone

class DictionaryFragment : Fragment(R.layout.fragment_dictionary_full) {

    companion object {
        private const val URI_XREF_KEY = "xref"
        private const val SOLVIREL_URI_SCHEME = "solvirel"
        /**
         * Base URL for the loaded markup, so relative references in the HTML resolve against files
         * under the app's dictionary assets folder.
         */
        private const val DICTIONARY_ASSET_DIR = "file:///android_asset/dictionary/"
        private const val TAG = "DictionaryFragment"
    }

    val viewModel: DictionaryViewModel by viewModels()
    private var fragmentBinding: FragmentDictionaryFullBinding? = null
    private var binding: DictionaryFullBinding? = null
    private var backPressedCallback = DictionaryBackPressedCallback(this)

    /**
     * The callback is removed before popping so it stops intercepting back presses, and the
     * bindings are cleared because the view is going away.
     */
    fun endFragment() {
        backPressedCallback.remove()
        fragmentBinding = null
        binding = null
        LogHelper.popBackStack(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentBinding = FragmentDictionaryFullBinding.bind(view)
        // The inner binding is bound from the included dictionaryView root, so fragmentBinding has
        // to be bound first or the non-null assertion fails.
        binding = DictionaryFullBinding.bind(fragmentBinding!!.dictionaryView.root)
        LogHelper.registerBackCallback(backPressedCallback, this)

        setupWebView()
        setupMenu()
        load()
        listenForDefinitions()
    }

    private fun listenForDefinitions() {
        viewModel.definition.observe(viewLifecycleOwner) { loadUrl(it.url) }
    }

    private fun load() {
        viewModel.loadDefinition()
    }

    private fun loadUrl(html: String?) {
        // Skips a definition that arrives while the fragment has no activity, since there would be
        // nothing to show a toast from or pop.
        if (activity == null) {
            return
        }
        if (html != null) {
            binding?.apply {
                FS.trackWebView(dictionaryWebView)
                dictionaryWebView.loadDataWithBaseURL(
                        DICTIONARY_ASSET_DIR,
                        html,
                        "text/html",
                        "UTF-8",
                        null)
            }
        } else {
            // A null result counts as having no definition: the user sees a short toast and the
            // fragment closes itself.
            ToastMaker.show(R.string.dictionary_no_definition, Toast.LENGTH_SHORT)
            endFragment()
        }
    }

    private fun setupWebView() {
        binding?.apply {
            FS.setWebViewClient(dictionaryWebView, object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // After each page finishes, the app is told about it with the current
                    // activity, which can be null, and the loading indicator is hidden.
                    SolvirelApp.instance.onWebContentLoaded(activity)
                    binding?.loader?.root?.setGone()
                }

                // Links with the solvirel scheme load their xref parameter as a cross-reference and
                // do nothing without one. Any other link goes to the view model and returns true,
                // so the WebView does not open it itself.
                override fun shouldOverrideUrlLoading(view: WebView?, webRequest: WebResourceRequest): Boolean {
                    val uri = webRequest.url
                    uri?.let {
                        if (SOLVIREL_URI_SCHEME == uri.scheme) {
                            val query = uri.getQueryParameter(URI_XREF_KEY)
                            query?.let {
                                viewModel.loadXref(query)
                            }
                            return true
                        } else {
                            viewModel.loadUrl(uri.toString())
                            return true
                        }
                    }
                    // Reached only when the request has no URL; returning false leaves the load to
                    // the WebView.
                    return false
                }
            })
        }
    }

    private fun setupMenu() {
        fragmentBinding?.apply {
            toolbar.title = getString(R.string.dictionary)
            // The toolbar's navigation icon goes through the same back dispatch as a system back
            // press, so the registered callback handles both.
            toolbar.onNavigationIconClickListener = View.OnClickListener { LogHelper.dispatchBackPressed(this@DictionaryFragment) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        fragmentBinding = null
    }
}
