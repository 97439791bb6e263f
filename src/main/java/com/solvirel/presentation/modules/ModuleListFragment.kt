package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import component.ContentStateView
import unnamed.ModuleListViewModel

/**
 * Base of the screens that show a vertical list of modules kept by a ModuleListViewModel. The
 * layout (layoutId, or the subclass's own onCreateView) must hold a RecyclerView "moduleList";
 * module screens also hold a content state view "contentState". Subclasses pick the view model,
 * the layout, whether rows get the standard dividers, and may wrap the adapter. A view model
 * giving listContentState drives the layout's content state view.
 */
abstract class ModuleListFragment : Fragment() {

    abstract val viewModel: ModuleListViewModel

    open val layoutId: Int
        get() = R.layout.modules_container_with_drawer

    /** Whether the standard divider is drawn between rows. */
    open val showDividers: Boolean
        get() = true

    /** Whether the screen's title scrolls with the list (the header row shows it) or stays put. */
    open val isScrollingTitle: Boolean
        get() = false

    private var _moduleListView: RecyclerView? = null

    /** The list; valid between onViewCreated and onDestroyView, throws outside that window. */
    val moduleListView: RecyclerView
        get() = checkNotNull(_moduleListView) { "moduleListView read outside the view's lifetime" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.moduleList)
        _moduleListView = list
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        list.adapter = createRecyclerViewAdapter()
        if (showDividers) {
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(requireContext(), R.drawable.module_divider)?.let { divider.setDrawable(it) }
            list.addItemDecoration(divider)
        }
        viewModel.listContentState?.let { states ->
            val stateView = view.findViewById<View>(R.id.contentState) as? ContentStateView
            if (stateView != null) {
                (stateView as? ContentStateViewWithDefaultBehavior)?.setContentStateListener { viewModel.reload() }
                states.observe(viewLifecycleOwner) { stateView.state = it }
            }
        }
        viewModel.finishRequests?.observe(viewLifecycleOwner) { resultCode ->
            // A list shown in a dialog (a drawer) closes that dialog; a page closes its screen.
            (parentFragment as? androidx.fragment.app.DialogFragment)?.let {
                it.dismissAllowingStateLoss()
                return@observe
            }
            activity?.run {
                setResult(resultCode)
                finish()
            }
        }
    }

    /** The adapter put on the list; by default the view model's. Subclasses may wrap it. */
    open fun createRecyclerViewAdapter(): RecyclerView.Adapter<*> = viewModel.createAdapter()

    override fun onDestroyView() {
        // The adapter outlives the view (it belongs to the view model), so it is detached from
        // the old list.
        _moduleListView?.adapter = null
        _moduleListView = null
        super.onDestroyView()
    }
}
