/*
 * Shows a document's table of contents as a themed RecyclerView list under a toolbar. onCreateView
 * inflates the layout and builds the binding by hand. onViewCreated then asks the view model to
 * load the contents and observes three LiveData streams: the chapter list refills the shared
 * adapter, the theme state rebuilds the Theme and reapplies it to the list, toolbar and
 * background, and position changes redraw all rows. The fragment is also the DividerProvider for
 * its own divider decoration, and both the toolbar's navigation icon and the back callback close
 * it through endFragment.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import unnamed.AppInjector
import unnamed.BackPressedCallback
import unnamed.DividerProvider
import unnamed.ThemeContentType as DocumentFormat
import unnamed.ThemeContentType as DocumentType
import unnamed.RowDividerDecoration
import com.solvirel.app.viewer.DocumentLoadTask.Chapter as TableOfContentItem
import unnamed.ChapterRowsAdapter as TableOfContentsAdapter
import com.solvirel.app.reader0.docs.databinding.FragmentReaderTableOfContentsNewBinding
import unnamed.TableOfContentsViewModel
import unnamed.ThemeData as Theme
import unnamed.ThemeBuilder
import unnamed.ThemeData
import unnamed.ThemeManager
import unnamed.ThemeManagerImpl
import unnamed.ThemeRequest as ThemeParams
import unnamed.TocThemeState
import unnamed.ThemeUtils.applyBackgroundColor
import unnamed.FragmentNavigation.popFragment as dismissFragment
import unnamed.DrawableUtils.getResourceDrawable
import unnamed.addOnBackPressedCallback as registerBackPressedCallback
import unnamed.MissingViewLogger.report as reportMissingView
import unnamed.DrawableUtils.tint as tintDrawable

class TableOfContentsFragment :
    Fragment(R.layout.fragment_reader_table_of_contents_new),
    DividerProvider {

    /**
     * Assigned only in applyThemeState, so setupRecyclerView and anything else reading it must run
     * after the first theme state arrives.
     */
    lateinit var theme: Theme

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. so
     * callbacks arriving without a view do nothing.
     */
    private var binding: FragmentReaderTableOfContentsNewBinding? = null

    lateinit var themeManager: ThemeManager

    val viewModel: TableOfContentsViewModel by viewModels()
    /**
     * Created once per fragment instance and reattached to each new RecyclerView, so its item list
     * outlives view recreation; updateItems swaps its contents in place.
     */
    private val adapter: TableOfContentsAdapter = TableOfContentsAdapter(this, ArrayList())

    private var backPressedCallback: BackPressedCallback = BackPressedCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_reader_table_of_contents_new,
            container,
            false
        )
        val layout = rootView as ConstraintLayout
        // Tracks which ID failed the lookup: it starts as the recycler view and moves to the
        // toolbar once the recycler view is found, so the report below names the first missing
        // view.
        var missingId = R.id.recyclerView
        val recyclerView = rootView.findViewById<View>(R.id.recyclerView) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.toolbar
            val toolbar = rootView.findViewById<View>(R.id.toolbar) as ReaderToolbarView?
            if (toolbar != null) {
                val binding = FragmentReaderTableOfContentsNewBinding(layout, layout, recyclerView, toolbar)
                this.binding = binding
                // Fetched only when both required views exist; applyThemeState later casts it to
                // ThemeManagerImpl, so the provider must supply that class.
                themeManager = AppInjector.component.themeManagerProvider.get()
                return binding.root
            }
        }
        reportMissingView("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        // With a null view the fragment has no UI and binding stays null, so the ?. accesses
        // elsewhere become no-ops.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is requested before the observers attach; LiveData hands the latest value to an
        // observer when it starts observing, so a value posted in between is still delivered.
        viewModel.loadToc()
        viewModel.tableOfContents.observe(viewLifecycleOwner) { updateItems(it) }
        viewModel.themeState.observe(viewLifecycleOwner) { applyThemeState(it) }
        viewModel.currentPosition.observe(viewLifecycleOwner) { refreshAdapter(it) }
        binding?.toolbar?.apply {
            title = getString(R.string.book_page_table_of_contents)
            onNavigationIconClickListener = View.OnClickListener(::handleBackClick)
        }
        registerBackPressedCallback(backPressedCallback, this)
    }

    fun endFragment() {
        // Removes the back callback first so it no longer intercepts back presses once this
        // fragment is popped.
        backPressedCallback.remove()
        dismissFragment(this)
    }

    /**
     * Replaces the whole list and redraws every visible row, with no diffing between the old and
     * new chapters.
     */
    private fun updateItems(list: List<TableOfContentItem>): Unit = with(adapter) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    private fun applyThemeState(state: TocThemeState) {
        // Maps each format to the same-named document type; the when expression has no else
        // branch, so it must name every value of the type to compile.
        val documentType = when (state.format) {
            DocumentFormat.EPUB -> DocumentType.EPUB
            DocumentFormat.PDF -> DocumentType.PDF
            DocumentFormat.ARTICLE -> DocumentType.ARTICLE
            DocumentFormat.AUDIO -> DocumentType.AUDIO
            DocumentFormat.OTHER -> DocumentType.OTHER
        }
        val manager = themeManager
        val params = ThemeParams(documentType, state.themeVariant, state.themeSettings)
        // Builds a fresh Theme from the format, variant and settings using the theme source of the
        // concrete ThemeManagerImpl; any other ThemeManager implementation throws
        // ClassCastException here.
        theme = ThemeBuilder(params, (manager as ThemeManagerImpl).themeSource).build()
        // Must follow the theme assignment above, because the divider decoration is tinted with
        // theme.divider.
        setupRecyclerView()
        binding?.toolbar?.theme = theme
        binding?.rootLayout?.let { rootView ->
            applyBackgroundColor(rootView, (theme as ThemeData).background)
        }
    }

    private fun refreshAdapter(count: Int?) {
        adapter.notifyDataSetChanged()
    }

    private fun handleBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        endFragment()
    }

    /**
     * Every row gets a divider, and the two margin overrides below add no extra inset on either
     * side.
     */
    override fun shouldShowDividerForRow(rv: RecyclerView, row: Int): Boolean = true

    private fun setupRecyclerView() {
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)

        binding?.recyclerView?.let { rv ->
            for (i in rv.itemDecorationCount - 1 downTo 0) {
                if (rv.getItemDecorationAt(i) is RowDividerDecoration) rv.removeItemDecorationAt(i)
            }
        }
        // The divider drawable is tinted with the theme's divider color, and this fragment is
        // passed as the DividerProvider that decides per row.
        val dividerDrawable = getResourceDrawable(requireActivity(), R.drawable.divider)
        binding?.recyclerView?.addItemDecoration(
            RowDividerDecoration(
                tintDrawable(dividerDrawable, (theme as ThemeData).divider.resolve()),
                this
            )
        )
    }

    override fun getExtraMarginLeft(rv: RecyclerView, row: Int): Int = 0

    override fun getExtraMarginRight(rv: RecyclerView, row: Int): Int = 0
}
