/*
 * A ConstraintLayout that inflates a header (title, subtitle, badge, toggle button) above a
 * FrameLayout for content, and can fold that content down to zero height. Construction inflates
 * the layout, finds the five child views, reads styled attributes, builds two tinted arrow
 * drawables and wires the toggle button's click listener. The collapsible setter is what applies
 * state: it zeroes or restores the content height and shows or hides the header views. Collapsed
 * is only a flag, read by that setter, by initView and by updateToggleIcon. The text properties
 * write straight to the header views and choose their visibility from collapsible.
 */
package component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.app.reader0.docs.R
import unnamed.CollapsibleToggleClickListener
import com.solvirel.app.reader0.docs.databinding.CollapsibleLayoutBinding
import unnamed.MissingViewLogger
import unnamed.ViewFinder
import unnamed.ViewStyleables
import androidx.core.content.ContextCompat
import unnamed.setVisible

class CollapsibleLayout : ConstraintLayout {
    /**
     * Plain flag with no setter logic: assigning it moves neither the content height nor the
     * toggle icon until collapsible is set again or updateToggleIcon is called.
     */
    var collapsed = false

    var collapsible = false
        set(value) {
            field = value

            // When the layout is collapsible and collapsed, the content is forced to height 0;
            // when it is collapsible but expanded, the height is left as it is.
            if (collapsible) {
                if (collapsed) {
                    contentView.layoutParams = contentView.layoutParams.apply { height = 0 }
                }
            } else if (!contentView.isLaidOut) {
                // Not yet laid out, so there is no width to measure at; fall back to wrap content.
                contentView.layoutParams =
                    contentView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            } else {
                // Remeasures at the current measured width with unbounded height to learn the
                // content's natural height, then pins that pixel value; e.g. content needing 480
                // px at its width gets height 480 rather than WRAP_CONTENT.
                contentView.measure(
                    MeasureSpec.makeMeasureSpec(contentView.measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )

                contentView.layoutParams =
                    contentView.layoutParams.apply { height = contentView.measuredHeight }
            }

            // Header views appear only while collapsible; the subtitle and badge also need
            // non-blank text.
            binding.titleView.setVisible(value)
            binding.subtitleView.setVisible(
                value && binding.subtitleView.text.isNotBlank()
            )
            binding.toggleButton.setVisible(value)
            binding.badgeView.setVisible(
                value && binding.badgeView.text.isNotBlank()
            )
        }

    /**
     * Arrow icons used as the toggle button's background; either stays null if its drawable cannot
     * be loaded, and the button then has no background in that state.
     */
    private var expandedIcon: Drawable? = null
    private var collapsedIcon: Drawable? = null

    /**
     * Assigned only once all five child views are found in initView; every property below reads
     * through it.
     */
    private lateinit var binding: CollapsibleLayoutBinding

    /**
     * -1 means no text appearance came from the attributes, so none is applied.
     */
    private var titleTextAppearance: Int = -1

    private var subtitleTextAppearance: Int = -1

    /**
     * All constructors funnel into initView; DEFAULT_FLAG of 0 means no default style attribute is
     * consulted.
     */
    constructor(context: Context) : super(context) {
        initView(null, DEFAULT_FLAG)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs, DEFAULT_FLAG)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflated with this as the root, so the header and content views become children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.collapsible_layout, this)

        val badgeView =
            ViewFinder.find<TextView>(
                R.id.badge,
                this
            )

        val toggleButton =
            ViewFinder.find<ImageButton>(
                R.id.button,
                this
            )

        val contentView =
            ViewFinder.find<FrameLayout>(
                R.id.content,
                this
            )

        val subtitleView =
            ViewFinder.find<TextView>(
                R.id.subtitle,
                this
            )

        val titleView =
            ViewFinder.find<TextView>(
                R.id.title,
                this
            )

        // If any view is absent, the first missing one in the order checked below is logged by
        // resource name and setup stops, leaving binding and everything after it unset.
        if (badgeView == null || toggleButton == null || contentView == null || subtitleView == null || titleView == null) {
            val missingId = when {
                badgeView == null -> R.id.badge
                toggleButton == null -> R.id.button
                contentView == null -> R.id.content
                subtitleView == null -> R.id.subtitle
                else -> R.id.title
            }

            val resourceName = getResources().getResourceName(missingId)
            MissingViewLogger.log("Missing required view with ID: $resourceName")
            return
        }

        binding = CollapsibleLayoutBinding(this, badgeView, toggleButton, contentView, subtitleView, titleView)

        context.theme.obtainStyledAttributes(
            attrs,
            ViewStyleables.CollapsibleLayout,
            defStyleAttr,
            0
        ).apply {
            try {
                // Values are read by index into ViewStyleables.CollapsibleLayout, with false,
                // empty text and -1 as defaults; finally makes sure recycle runs even if a read
                // throws.
                collapsed = getBoolean(0, false)
                // These go through the properties while collapsible is still false, so the title
                // ends up GONE and the subtitle hidden until collapsible is turned on.
                titleText = getString(4) ?: ""
                subtitleText = getString(2) ?: ""

                titleTextAppearance =
                    getResourceId(3, -1)
                subtitleTextAppearance =
                    getResourceId(1, -1)
            } finally {
                recycle()
            }
        }

        // Both icons get the same tint color; only the drawable differs.
        expandedIcon =
            ContextCompat.getDrawable(this.getContext(), R.drawable.arrow_up_24)
                ?.apply {
                    setTint(
                        ContextCompat.getColor(
                            this@CollapsibleLayout.getContext(),
                            R.color.spl_color_mobile_icon_dark
                        )
                    )
                }
        collapsedIcon =
            ContextCompat.getDrawable(this.getContext(), R.drawable.arrow_down_24)
                ?.apply {
                    setTint(
                        ContextCompat.getColor(
                            this@CollapsibleLayout.getContext(),
                            R.color.spl_color_mobile_icon_dark
                        )
                    )
                }

        if (titleTextAppearance != -1) {
            binding.titleView.setTextAppearance(titleTextAppearance)
        }
        if (subtitleTextAppearance != -1) {
            binding.subtitleView.setTextAppearance(subtitleTextAppearance)
        }

        // Applies a collapsed start state directly, because the collapsible setter does not run
        // during construction.
        if (collapsed) {
            contentView.layoutParams = contentView.layoutParams.apply { height = 0 }
        }

        // The listener is given this layout; updateToggleIcon then shows the arrow matching the
        // initial collapsed value.
        binding.toggleButton.setOnClickListener(CollapsibleToggleClickListener(this))
        updateToggleIcon()
    }

    var badgeText: String
        get() = binding.badgeView.text.toString()
        set(badgeText) {
            binding.badgeView.apply {
                text = badgeText
                // Blank text uses INVISIBLE, which keeps the badge's space in the header, while a
                // non-collapsible layout removes it with GONE.
                if (!collapsible) {
                    visibility = View.GONE
                } else if (badgeText.isBlank()) {
                    visibility = View.INVISIBLE
                } else {
                    setVisible(true)
                }
            }
        }

    var subtitleText: CharSequence
        get() = binding.subtitleView.text.toString()
        set(subtitleText) {
            binding.subtitleView.apply {
                text = subtitleText
                // Unlike the title and badge, a blank subtitle is simply hidden with
                // setVisible(false).
                setVisible(collapsible && subtitleText.isNotBlank())
            }
        }

    var titleText: CharSequence
        get() = binding.titleView.text.toString()
        set(titleText) {
            binding.titleView.apply {
                // Visibility is chosen from the new text before that text is assigned, by the same
                // rules as badgeText.
                if (!collapsible) {
                    visibility = View.GONE
                } else if (titleText.isBlank()) {
                    visibility = View.INVISIBLE
                } else {
                    setVisible(true)
                }
            }

            binding.titleView.text = titleText
        }

    /**
     * The FrameLayout that callers fill with their content; its height is what collapsing changes.
     */
    val contentView: FrameLayout
        get() = binding.contentView

    /**
     * Internal, so module code that changes collapsed can refresh the arrow: collapsed shows the
     * down arrow, expanded the up arrow.
     */
    internal fun updateToggleIcon() {
        if (collapsed) {
            binding.toggleButton.background = collapsedIcon
        } else {
            binding.toggleButton.background = expandedIcon
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
