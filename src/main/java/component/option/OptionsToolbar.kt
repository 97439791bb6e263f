/*
 * A toolbar that reads styled attributes, inflates its layout, and gathers its divider, gradient,
 * pill strip and show-all button into a TopicBundle. It shows pills in a horizontally oriented
 * staggered grid. The options property reads and writes the pill strip's pills directly, and each
 * write recomputes the show-all badge from the pills' selected counts. When show-all is disabled,
 * the button and two image views of the bundle are hidden; otherwise a button click reports
 * onPillClicked(null) to the listener.
 */
package component.option

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solvirel.app.reader0.docs.R
import component.ImageButton
import component.PillScrollView
import component.SolvirelImageView
import unnamed.OnPillChangeListener
import unnamed.OnPillClickListener
import unnamed.Pill
import unnamed.TopicBundle
import unnamed.ToolbarPillListener
import unnamed.ViewFinder
import unnamed.ViewStyleables
import unnamed.LogHelper

class OptionsToolbar : ConstraintLayout {

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        initView(attrSet, 0)
    }

    constructor(context: Context, attrSet: AttributeSet, style: Int) : super(context, attrSet, style) {
        initView(attrSet, style)
    }

    private lateinit var binding: TopicBundle
    /**
     * This getter and showAllButton cast fields of the bundle on every access, so both need
     * binding to be set first.
     */
    private val scrollView: PillScrollView
        get() {
            return binding.holder as PillScrollView
        }
    private val showAllButton: ImageButton
        get() {
            return binding.state as ImageButton
        }
    var options: List<Pill>
        get() {
            return scrollView.pills
        }
        set(value) {
            this.scrollView.pills = value
            updateBadge()
        }

    private var showAllEnabled: Boolean = false
    private var wrapPills: Boolean = false
    private var contentLabel = ""
    var onChangeListener: OnPillChangeListener? = null
    var onPillClickListener: OnPillClickListener? = null
    /**
     * -1 stays the value whenever the padding attributes are absent, and it carries through to the
     * pill strip as -1.
     */
    private var pillPaddingTop: Float = -1.0f
    private var pillPaddingBottom: Float = -1.0f

    fun initView(attrs: AttributeSet, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, ViewStyleables.OptionsToolbar, defStyleAttr, 0)
            .apply {
                try {
                    // Indices select entries of the ViewStyleables.OptionsToolbar array. Each read
                    // falls back to the field's current value when the attribute is not set.
                    showAllEnabled = getBoolean(2, showAllEnabled)
                    wrapPills = getBoolean(4, wrapPills)
                    // A missing label becomes an empty string, so the content description then
                    // starts with ", ".
                    contentLabel = getString(3).orEmpty()
                    pillPaddingTop = getDimension(1, pillPaddingTop)
                    pillPaddingBottom = getDimension(0, pillPaddingBottom)
                } finally {
                    // Runs in finally, so the TypedArray is released even when a read throws.
                    recycle()
                }
            }
        // Attached directly to this layout, which is why the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.options_toolbar, this)
        // Id of the first required view that is missing, or null when all were found
        val missingId = run {
            val divider: SolvirelImageView = ViewFinder.find(R.id.options_divider, this)
                ?: return@run R.id.options_divider
            val gradient: SolvirelImageView = ViewFinder.find(R.id.options_gradient, this)
                ?: return@run R.id.options_gradient
            val pillLayout: PillScrollView = ViewFinder.find(R.id.options_pill_layout, this)
                ?: return@run R.id.options_pill_layout
            val button: ImageButton = ViewFinder.find(R.id.options_show_all_button, this)
                ?: return@run R.id.options_show_all_button
            binding = TopicBundle(this, divider, gradient, pillLayout, button, 7)
            null
        }
        if (missingId != null) {
            LogHelper.debug("Missing required view with ID: " + resources.getResourceName(missingId))
            // Leaving early skips the show-all setup and the pill strip configuration.
            return
        }

        if (!showAllEnabled) {
            showAllButton.visibility = View.GONE
            (binding.queue as SolvirelImageView).visibility = View.GONE
            (binding.section as SolvirelImageView).visibility = View.GONE
        } else {
            this.showAllButton.setOnClickListener { onPillClickListener?.onPillClicked(null) }
        }
        with(scrollView) {
            // Assumes the pill strip already carries a StaggeredGridLayoutManager. Only its
            // orientation is changed before the manager is assigned back.
            val manager = layoutManager as StaggeredGridLayoutManager
            manager.orientation = StaggeredGridLayoutManager.HORIZONTAL
            layoutManager = manager
            // Inside with(scrollView), the pill strip's change events go to a ToolbarPillListener
            // bound to this toolbar.
            onChangeListener = ToolbarPillListener(this@OptionsToolbar)
            onPillClickListener = ToolbarPillListener(this@OptionsToolbar)
            // Float dimensions are truncated to whole pixels, so 12.8 becomes 12.
            pillPaddingTop = this@OptionsToolbar.pillPaddingTop.toInt()
            pillPaddingBottom = this@OptionsToolbar.pillPaddingBottom.toInt()
        }
    }

    fun updateBadge() {
        // Sums selectedCount over all pills. For example, pills with 2 and 1 selections give a
        // badge of 3 and the description "label, 3 selected". An empty list gives 0.
        var total = 0
        options.forEach { total += it.selectedCount() }

        this.showAllButton.setBadgeNumber(total)
        this.showAllButton.contentDescription = "$contentLabel, $total selected"
    }
}
