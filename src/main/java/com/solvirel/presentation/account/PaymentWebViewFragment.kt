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
import androidx.fragment.app.Fragment
import com.solvirel.app.ui.SolvirelActionBarActivity
import unnamed.Context2
import unnamed.DispatchLambda
import unnamed.ObserverAdapter
import unnamed.PaymentLoadCoroutine
import unnamed.PaymentReturnHandler
import unnamed.PaymentReturnStore
import unnamed.PaymentWebViewFactory
import unnamed.PaymentWebViewModel
import unnamed.TopicBundle
import unnamed.ViewInsetsApplier
import unnamed.ViewModelFieldProvider
import unnamed.ViewModelProviderLazy
import unnamed.ViewModelStoreAdapter
import unnamed.WindowInsetsAction
import unnamed.launchInScope

/**
 * Fragment for handling payment process in a WebView.
 *
 * It shows a progress indicator, starts loading the payment page through its view model
 * and hands pending return intents to [PaymentReturnHandler] when resumed.
 */
class PaymentWebViewFragment : Fragment() {

    /**
     * While null, onResume leaves any pending return in the store untouched.
     */
    var returnHandler: PaymentReturnHandler? = null

    /**
     * Owner lookup uses LazyThreadSafetyMode.NONE, so the first access must not race across threads.
     */
    val viewModelLazy = run {
        val factoryProducer = PaymentWebViewFactory(this, 0)
        val ownerProducer = ViewModelFieldProvider(12, this)
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelFieldProvider(13, ownerProducer))
        val viewModelClass = TopicBundle.factory.kotlinClass(PaymentWebViewModel::class.java)
        val storeProducer = ViewModelStoreAdapter(ownerLazy, 0)
        val extrasProducer = ViewModelStoreAdapter(ownerLazy, 1)
        ViewModelProviderLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    /**
     * The view is built in code: a full-size frame that hosts the progress indicator.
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
            }

            val state = Context2(0)
            (viewModelLazy.value as PaymentWebViewModel).paymentResult.observe(
                viewLifecycleOwner,
                ObserverAdapter(DispatchLambda(state, this@PaymentWebViewFragment, this, progressBar, 9), 26)
            )
            // Loading starts on every onCreateView, so a view recreated from the back stack loads
            // again.
            val viewModel = viewModelLazy.value as PaymentWebViewModel
            viewModel.launchInScope(block = PaymentLoadCoroutine(viewModel, null, 0))
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // mark that no Braintree client is active any more
        val sharedPreferences = requireContext().applicationContext
            .getSharedPreferences("braintree_return_url_store", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("has_active_client", false)
        editor.commit()
        // Once this is cleared, returns arriving later stay pending until a handler is set again.
        returnHandler = null
    }

    override fun onResume() {
        super.onResume()
        // getAndSet(null) takes the pending intent and clears it at once, so a later resume cannot
        // handle it a second time.
        returnHandler?.let {
            (PaymentReturnStore.pendingReturn.getAndSet(null) as Intent?)?.let { deepLinkIntent ->
                it.handleReturnToApp(deepLinkIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SolvirelActionBarActivity)?.hideAppBar()
        ViewInsetsApplier.setOnApplyWindowInsetsListener(view, WindowInsetsAction(25))
    }
}
