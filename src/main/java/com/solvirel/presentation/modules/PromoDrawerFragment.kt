/*
 * Shows a promo drawer as a module list with a close button and a content-state view, bound by
 * hand from the inflated layout. onCreateView checks the three required child views and builds the
 * binding only when all of them exist. onViewCreated then feeds the view model's content state
 * into the state view and sends close clicks to the view model as X_CLICKED. The binding lives
 * from onCreateView to onDestroyView. When the fragment itself is destroyed, the view model
 * receives CANCELLED. Both events are sent from coroutines launched in a new scope on
 * DispatcherProvider's dispatcher, not in a lifecycle scope.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import component.SolvirelImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ContentViewState
import unnamed.DispatcherProvider
import unnamed.PromoDrawerBinding
import unnamed.PromoDrawerEvent
import unnamed.PromoDrawerViewModel
import unnamed.ThrowableLogger
import unnamed.ViewBindingUtils
import unnamed.ViewModelFactory
import unnamed.toViewState

class PromoDrawerFragment : ModuleListFragment() {

    private var _binding: PromoDrawerBinding? = null
    /**
     * Non-null accessor that works only between a successful onCreateView and onDestroyView;
     * reading it before, after, or when onCreateView returned null throws.
     */
    private val binding get() = _binding!!
    override val viewModel: PromoDrawerViewModel by viewModels { ViewModelFactory(0, arguments) }
    override val showDividers = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.modules_container_promo_drawer, container, false)
        val closeButton = ViewBindingUtils.findChildViewById<SolvirelImageView>(R.id.closeButton, view)
        val contentStateView = ViewBindingUtils.findChildViewById<ContentStateViewWithDefaultBehavior>(R.id.contentState, view)
        val moduleList = ViewBindingUtils.findChildViewById<RecyclerView>(R.id.moduleList, view)
        // moduleList is checked here but not stored in the binding. If views are missing, only the
        // first missing one is logged, in the order closeButton, contentState, moduleList: with
        // both closeButton and moduleList absent, only closeButton is reported, and the method
        // returns null.
        return if (closeButton != null && contentStateView != null && moduleList != null) {
            _binding = PromoDrawerBinding(view as RelativeLayout, closeButton, contentStateView)
            return binding.root
        } else {
            val missingId = when {
                closeButton == null -> R.id.closeButton
                contentStateView == null -> R.id.contentState
                else -> R.id.moduleList
            }
            view.resources.getResourceName(missingId).let { idName ->
                ThrowableLogger.d("Missing required view with ID: $idName")
            }
            null
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding stops holding the view hierarchy being destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on onCreateView having set _binding; a null return there makes this throw.
        setupDataBinding(binding, viewModel)
    }

    private fun setupDataBinding(binding: PromoDrawerBinding, viewModel: PromoDrawerViewModel) {
        // A null state falls back to OK_HIDDEN, so the state view is hidden rather than left
        // unset.
        viewModel.contentState.observe(viewLifecycleOwner) { state ->
            binding.contentState.setState(state?.toViewState() ?: ContentViewState.OK_HIDDEN)
        }
        binding.closeButton.setOnClickListener {
            CoroutineScope(DispatcherProvider.dispatcher).launch {
                viewModel.handleEvent(PromoDrawerEvent.X_CLICKED)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copies the delegated view model into a local, so the coroutine captures the instance
        // read here.
        val viewModel = viewModel
        CoroutineScope(DispatcherProvider.dispatcher).launch {
            viewModel.handleEvent(PromoDrawerEvent.CANCELLED)
        }
    }
}
