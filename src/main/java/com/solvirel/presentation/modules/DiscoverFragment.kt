/*
 * The Discover screen, built on ModuleListFragment. It inflates its own layout, checks that four
 * required views exist, and wires up the search button, an optional authentication WebView, top
 * inset padding and list dividers. On view creation it records a UI start time in a separate
 * load-tracking view model. Each time the list reports LOADED, a fresh draw listener is attached
 * to the module list. The activity toolbar is hidden between onStart and onStop, and onResume and
 * onPause register this fragment with LogHelper and clear it again.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.startup.DatadogInitializer
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.SolvirelToolbar
import component.SolvirelImageView
import component.TextView
import unnamed.ClassViewModelDelegate
import com.solvirel.app.reader0.docs.databinding.FragmentDiscoverBinding
import unnamed.DiscoverDrawListener
import unnamed.DiscoverLoadTrackingViewModel
import unnamed.DiscoverViewModel
import unnamed.PositionDividerDecoration
import unnamed.ErrorReporter
import unnamed.GridDecoration
import unnamed.HorizontalGridDividers
import unnamed.VerticalGridDividers
import unnamed.ModuleLoadState as LoadState
import unnamed.LogHelper
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewVisibility

class DiscoverFragment : ModuleListFragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentDiscoverBinding? = null
    private val binding get() = _binding!!

    override val viewModel: DiscoverViewModel by viewModels(
        factoryProducer = { ViewModelFactory(0, arguments) }
    )

    override val layoutId: Int = R.layout.fragment_discover

    override val showDividers: Boolean = false

    /**
     * A second view model, separate from viewModel, that receives the UI start time.
     */
    val loadTrackingViewModel: DiscoverLoadTrackingViewModel by ClassViewModelDelegate(DiscoverLoadTrackingViewModel::class)

    private var toolbar: SolvirelToolbar? = null

    /**
     * Kept so the exact listener that was added can be removed again from the view tree.
     */
    private var onDrawListener: ViewTreeObserver.OnDrawListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_discover, container, false)
        // Each lookup may yield null, and all four results are checked before the binding is
        // built.
        val authenticationWebView = ViewFinder.findChildViewById(R.id.authenticationWebView, view) as WebView?
        val searchButton = ViewFinder.findChildViewById(R.id.goToSearchButton, view) as ConstraintLayout?
        val searchBar = ViewFinder.findChildViewById(R.id.searchBar, view) as TextView?
        val searchIcon = ViewFinder.findChildViewById(R.id.searchIcon, view) as SolvirelImageView?
        if (authenticationWebView == null || searchButton == null || searchBar == null || searchIcon == null) {
            // Only the first missing view is reported: if both the WebView and the search bar are
            // absent, the message names authenticationWebView.
            val missingId = when {
                authenticationWebView == null -> R.id.authenticationWebView
                searchButton == null -> R.id.goToSearchButton
                searchBar == null -> R.id.searchBar
                else -> R.id.searchIcon
            }
            ErrorReporter.report("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            // Returning null leaves the fragment without a view, so onViewCreated does not run and
            // the binding stays null.
            return null
        }
        // The binding holds only the root and the search button, which is the one view this class
        // reads through binding.
        _binding = FragmentDiscoverBinding(view as ConstraintLayout, searchButton)
        return binding.root
    }

    override fun onDestroyView() {
        // This runs before super while the view is still reachable, because removeDrawListener
        // gets the ViewTreeObserver through view.
        removeDrawListener()
        super.onDestroyView()
        _binding = null
        // Clearing the controller's reference keeps the view model, which outlives the view, from
        // holding the destroyed WebView.
        viewModel.webViewAuthenticationController.webView = null
    }

    /**
     * Index 0 is removed each time because every removal shifts the rest down; the loop stops when
     * the count reaches zero.
     */
    private fun removeAllDecorations(recyclerView: RecyclerView) {
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The time is taken before super.onViewCreated, so the tracked start includes the base
        // class setup.
        val uiStartTime = System.currentTimeMillis()
        loadTrackingViewModel.uiStartTime = uiStartTime
        super.onViewCreated(view, savedInstanceState)
        // Each LOADED emission first removes any earlier draw listener, so at most one is attached
        // at a time.
        viewModel.loadState.observe(viewLifecycleOwner) { loadState ->
            if (loadState == LoadState.LOADED) {
                removeDrawListener()
                val drawListener = DiscoverDrawListener(this)
                onDrawListener = drawListener
                moduleListView.viewTreeObserver.addOnDrawListener(drawListener)
            }
        }
        // Only the top padding follows the status bar inset while the other sides keep their
        // padding, and the insets are returned to be passed on.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
            val topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(view.paddingLeft, topInsets.top, view.paddingRight, view.paddingBottom)
            insets
        }
        // This is null when the activity isn't a SolvirelActionBarActivity or its toolbar isn't a
        // SolvirelToolbar; the toolbar calls in onStart and onStop then do nothing.
        toolbar = (activity as? SolvirelActionBarActivity)?.toolbar as? SolvirelToolbar
        setUpSearchButton()
        // JavaScript, tracking and the controller link are set up only under this build flag, and
        // only if the layout contains the WebView.
        if (BuildConfig.IS_PREMIUM) {
            val authenticationWebView = view.findViewById<WebView>(R.id.authenticationWebView)
            authenticationWebView?.let {
                it.settings.javaScriptEnabled = true
                ViewFinder.enableWebViewTracking(it, DatadogInitializer.allowedDomains)
                viewModel.webViewAuthenticationController.webView = it
            }
        }

        view.findViewById<RecyclerView>(R.id.moduleList)?.also {
            // Turning off item animations and clearing any existing decorations leaves exactly the
            // four added below.
            it.itemAnimator = null
            removeAllDecorations(it)
            // Decorations draw in the order they are added: large and medium section dividers,
            // then vertical and horizontal grid dividers, each fed a collection from the view
            // model.
            it.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.largeSectionDividers,
                    R.drawable.discover_section_divider_large,
                    null
                )
            )
            it.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.mediumSectionDividers,
                    R.drawable.discover_section_divider_medium,
                    null
                )
            )
            it.addItemDecoration(
                GridDecoration(
                    R.drawable.vertical_grid_divider,
                    VerticalGridDividers(viewModel.verticalGridDividers)
                )
            )
            it.addItemDecoration(
                GridDecoration(
                    R.drawable.discover_horizontal_grid_divider,
                    HorizontalGridDividers(viewModel.horizontalGridDividers)
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the fragment is registered with LogHelper only while it is
        // resumed.
        LogHelper.clearScreenshotFragment(this)
    }

    override fun onResume() {
        super.onResume()
        LogHelper.trackScreenshotFragment(this)
    }

    override fun onStart() {
        super.onStart()
        // The toolbar stays hidden while the fragment is started; onStop shows it again and clears
        // its title.
        toolbar?.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        toolbar?.let {
            ViewVisibility.setVisible(it, true)
        }
        toolbar?.title = ""
    }

    fun removeDrawListener() {
        // Does nothing when no listener is set; the field is cleared even if the view is already
        // gone.
        onDrawListener?.let { listener ->
            val view = view
            view?.viewTreeObserver?.removeOnDrawListener(listener)
            onDrawListener = null
        }
    }

    private fun setUpSearchButton() {
        // Reads binding, so it must run after onCreateView succeeded; clicks go straight to the
        // view model.
        binding.goToSearchButton.setOnClickListener {
            viewModel.onSearchButtonClicked()
        }
    }
}
