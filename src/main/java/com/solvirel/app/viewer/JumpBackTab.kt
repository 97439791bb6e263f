/*
 * An edge tab built on ConstraintLayout that shows a jump-back position, an optional chapter label
 * and a direction icon. onFinishInflate binds the child views by ID, so every setter below that
 * touches them has to run after inflation. The placement setters copy the current constraints into
 * a ConstraintSet, change only the tap target's horizontal or vertical bias, and apply the set
 * back. During measuring, a registered view to avoid can push the tap target up or down once
 * through a custom bias. state, shouldShowChapter and chapterLabelHidden together decide whether
 * the chapter shows, and both theme and horizontalPlacement redraw the icon.
 */
package com.solvirel.app.viewer

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import component.TextView
import kotlin.math.pow
import kotlin.math.round
import unnamed.DrawableUtils
import unnamed.HorizontalPlacement
import unnamed.ReaderTheme
import unnamed.TabState
import unnamed.ThemeData
import unnamed.ThemeStyles
import unnamed.TintUtils
import unnamed.VerticalPlacement
import unnamed.ViewUtils

/**
 * Tab shown at the left or right edge of the view that displays a position to jump back to
 * and, optionally, the chapter it belongs to.
 */
class JumpBackTab : ConstraintLayout {
    /**
     * Bias used only by VerticalPlacement.CUSTOM; onMeasure sets it to the overlap fraction,
     * rounded to one decimal, plus 0.5.
     */
    private var verticalBias = 0.5f
    private val spacingSmall = context.resources.getDimensionPixelOffset(R.dimen.spacing_small)
    private val spacingXsmall = context.resources.getDimensionPixelOffset(R.dimen.spacing_xsmall)

    /**
     * Enables only CHANGING animations, so whichever layout this transition is assigned to
     * animates children whose bounds change.
     */
    val tabLayoutTransition = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * These are assigned in onFinishInflate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jumpBackArrowLeft: View
    private lateinit var jumpBackArrowRight: View
    private lateinit var jumpBackBackground: View
    private lateinit var jumpBackChapter: View
    private lateinit var jumpBackChapterText: TextView
    private lateinit var jumpBackIcon: SolvirelImageView
    private lateinit var jumpBackPositionText: TextView
    private lateinit var jumpBackTapTarget: ConstraintLayout
    private lateinit var jumpBackTextDivider: TextView
    private lateinit var unclickableSpaceBottom: View
    private lateinit var unclickableSpaceTop: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        jumpBackArrowLeft = findViewById(R.id.jumpBackArrowLeft)
        jumpBackArrowRight = findViewById(R.id.jumpBackArrowRight)
        jumpBackBackground = findViewById(R.id.jumpBackBackground)
        jumpBackChapter = findViewById(R.id.jumpBackChapter)
        jumpBackChapterText = findViewById(R.id.jumpBackChapterText)
        jumpBackIcon = findViewById(R.id.jumpBackIcon)
        jumpBackPositionText = findViewById(R.id.jumpBackPositionText)
        jumpBackTapTarget = findViewById(R.id.jumpBackTapTarget)
        jumpBackTextDivider = findViewById(R.id.jumpBackTextDivider)
        unclickableSpaceBottom = findViewById(R.id.unclickableSpaceBottom)
        unclickableSpaceTop = findViewById(R.id.unclickableSpaceTop)
    }

    //region Need for avoiding other views
    private var viewToAvoidOverlapping: View? = null

    fun getViewToAvoidOverlapping(): View? {
        return viewToAvoidOverlapping
    }

    /**
     * Only stores the view; it is read on the next onMeasure, which clears it once the tab has
     * been moved.
     */
    fun setViewToAvoidOverlapping(value: View?) {
        viewToAvoidOverlapping = value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewToAvoidOverlapping = viewToAvoidOverlapping
        // The adjustment runs after super.onMeasure so the bounds of the children are already
        // known.
        if (viewToAvoidOverlapping != null) {
            val tapTarget = jumpBackTapTarget
            val surroundingZones = arrayOf(unclickableSpaceTop, unclickableSpaceBottom)
            // The touch zone covers the tap target together with the unclickable spaces around it
            val touchZone = ViewUtils.toRect(tapTarget)
            for (zone in surroundingZones) {
                touchZone.union(ViewUtils.toRect(zone))
            }
            val avoidZone = ViewUtils.toRect(viewToAvoidOverlapping)
            val verticalOverlap: Int
            // Strict comparisons, so zones that only share an edge count as not overlapping and
            // give 0.
            verticalOverlap = if (touchZone.top < avoidZone.bottom && touchZone.bottom > avoidZone.top) {
                if (touchZone.exactCenterY() <= avoidZone.exactCenterY())
                // If the center of touchZone is above the center of avoidZone,
                // then return the overlap above avoidZone
                    avoidZone.top - touchZone.bottom
                else
                // If the center of touchZone is below the center of avoidZone,
                // then return the overlap below avoidZone
                    avoidZone.bottom - touchZone.top
            } else {
                // No overlapping
                0
            }

            // Example: the touch zone is 100..300 (center 200), the avoid zone is 250..400 (center
            // 325) and height is 1000. The overlap is 250-300 = -50; with a 130 px overlap
            // instead, -0.13*10 rounds to -1, giving a bias of -0.1+0.5 = 0.4, which moves the tap
            // target up.
            if (verticalOverlap != 0) {
                val newVerticalBias = verticalOverlap.toFloat() / height
                val roundingDecimalPlaces = 1
                // 10^1 = 10, so multiplying, rounding and dividing keeps one decimal place.
                val power = 10.0.pow(roundingDecimalPlaces).toFloat()
                verticalBias = round(newVerticalBias * power) / power + 0.5f

                setVerticalPlacement(VerticalPlacement.CUSTOM)
                // Clearing the reference makes the shift happen once per assignment, so later
                // measure passes do not move the tab again.
                this.viewToAvoidOverlapping = null
                return
            }
        }
    }
    //endregion


    //region Interface
    private fun setVerticalPlacement(value: VerticalPlacement) {
        // The clone copies the constraints of every child; only the tap target's vertical bias is
        // changed before applyTo.
        val cs = ConstraintSet().apply { clone(this@JumpBackTab) }
        when (value) {
            VerticalPlacement.MIDDLE -> cs.getConstraint(R.id.jumpBackTapTarget).layout.verticalBias = 0.5f
            VerticalPlacement.CUSTOM -> cs.getConstraint(R.id.jumpBackTapTarget).layout.verticalBias = verticalBias
        }
        cs.applyTo(this)

    }

    fun getChapterLabel(): String {
        return jumpBackChapterText.text.toString()
    }

    /**
     * The [HorizontalPlacement.RIGHT] and [HorizontalPlacement.LEFT] states are for which side
     * the tab is currently holding itself.
     *
     * Setting [HorizontalPlacement.DISMISSED] leaves the layout, arrows and icon unchanged.
     */
    var horizontalPlacement = HorizontalPlacement.DISMISSED
        set(value) {
            // The value is stored even for DISMISSED before the early return, so a later
            // updateIcon sees DISMISSED and picks the forward icon.
            field = value
            val cs = ConstraintSet().apply { clone(this@JumpBackTab) }
            when (value) {
                HorizontalPlacement.DISMISSED -> return
                HorizontalPlacement.LEFT -> cs.getConstraint(R.id.jumpBackTapTarget).layout.horizontalBias = 0f
                HorizontalPlacement.RIGHT -> cs.getConstraint(R.id.jumpBackTapTarget).layout.horizontalBias = 1f
            }
            cs.applyTo(this)

            // Exactly one arrow is visible, on the side the tab is attached to.
            ViewUtils.setVisible(jumpBackArrowLeft, value == HorizontalPlacement.LEFT)
            ViewUtils.setVisible(jumpBackArrowRight, value == HorizontalPlacement.RIGHT)
            updateIcon()
        }

    /**
     * The chapter is only shown while [state] is [TabState.EXPANDED].
     */
    var shouldShowChapter = false
        set(value) {
            // Visibility changes only on a real change, and the chapter is shown only if state is
            // EXPANDED at that moment.
            if (value != field) {
                field = value
                jumpBackChapter.visibility = if ((shouldShowChapter && state == TabState.EXPANDED)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

    private var chapterLabelHidden = false

    fun setChapterLabel(value: String?) {
        // A null label is remembered, so that switching state to EXPANDED later does not show the
        // chapter again.
        chapterLabelHidden = value == null
        if (value != null) {
            jumpBackChapterText.text = value
            // The accessibility description joins the new chapter and the current position label.
            jumpBackTapTarget.contentDescription =
                context.getString(R.string.jump_back_tab_content_description, "$value ${getPositionLabel()}")
        } else {
            jumpBackChapter.visibility = View.GONE
        }
    }

    /**
     * Routes clicks to the tap target, so the rest of the layout, including the unclickable
     * spaces, does not react.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        jumpBackTapTarget.setOnClickListener(listener)
    }

    /**
     * Sets one listener for clicks while the tab is expanded and another for clicks while
     * it is collapsed.
     */
    fun setOnClickListener(tabExpandedListener: OnClickListener?, tabCollapsedListener: OnClickListener?) {
        // The state is read when the click happens, not when the listeners are set, and a null
        // listener for that state ignores the click.
        jumpBackTapTarget.setOnClickListener {
            when (state) {
                TabState.EXPANDED -> tabExpandedListener?.onClick(it)
                TabState.COLLAPSED -> tabCollapsedListener?.onClick(it)
            }
        }
    }

    fun getPositionLabel(): String {
        return jumpBackPositionText.text.toString()
    }

    fun setPositionLabel(value: String) {
        jumpBackPositionText.text = value
        // Built from the current chapter text and the new position, mirroring setChapterLabel.
        jumpBackTapTarget.contentDescription = context.getString(
            R.string.jump_back_tab_content_description,
            "${getChapterLabel()} ${value}"
        )
    }

    var state = TabState.EXPANDED
        set(value) {
            field = value
            when (value) {
                TabState.EXPANDED -> {
                    // Both the chapter-hidden flag and shouldShowChapter must allow the chapter
                    // before it reappears.
                    if (!chapterLabelHidden && shouldShowChapter) {
                        jumpBackChapter.visibility = View.VISIBLE
                    }
                    jumpBackPositionText.visibility = View.VISIBLE
                    // When expanded, the icon's third margin shrinks to spacingXsmall; when
                    // collapsed, all four margins are spacingSmall.
                    jumpBackIcon.setIconMargins(spacingSmall, spacingSmall, spacingXsmall, spacingSmall)
                }
                TabState.COLLAPSED -> {
                    jumpBackChapter.visibility = View.GONE
                    jumpBackPositionText.visibility = View.GONE
                    jumpBackIcon.setIconMargins(spacingSmall, spacingSmall, spacingSmall, spacingSmall)
                }
            }
        }

    var theme: ThemeData = ThemeData.DEFAULT
        set(value) {
            field = value
            val themeData = value as ThemeData
            // The state list is built from the normal, pressed and selected tab colors, and the
            // background and both arrows are tinted with this same list.
            val tabColors = TintUtils.colorStateListOf(
                themeData.tabColor.toColorInt(),
                themeData.tabPressedColor.toColorInt(),
                themeData.tabSelectedColor.toColorInt()
            )
            jumpBackBackground.background =
                context?.let {
                    TintUtils.tinted(
                        DrawableUtils.getResourceDrawable(it, R.drawable.jump_back_tab_background),
                        tabColors
                    )
                }
            jumpBackArrowLeft.background =
                context?.let {
                    TintUtils.tinted(
                        DrawableUtils.getResourceDrawable(it, R.drawable.jump_back_tab_arrow_left),
                        tabColors
                    )
                }
            jumpBackArrowRight.background =
                context?.let {
                    TintUtils.tinted(
                        DrawableUtils.getResourceDrawable(it, R.drawable.jump_back_tab_arrow_right),
                        tabColors
                    )
                }
            // The position, chapter and divider texts share the theme's content colors, which are
            // also used to tint the icon.
            val textColor = ThemeStyles.of(value).contentColors
            jumpBackPositionText.setTextColor(textColor)
            jumpBackChapterText.setTextColor(textColor)
            jumpBackTextDivider.setTextColor(textColor)

            updateIcon()
        }

    private fun updateIcon() {
        // LEFT gets the previous-page icon; RIGHT and DISMISSED both get the forward-page icon.
        val iconValue = if (horizontalPlacement == HorizontalPlacement.LEFT) {
            R.drawable.previous_page_24
        } else {
            R.drawable.forward_page_24
        }
        jumpBackIcon.setImageDrawable(AppCompatResources.getDrawable(jumpBackIcon.context, iconValue))
        // The tint is applied again after each image swap, using the current theme, so a new
        // drawable takes on the theme colors.
        jumpBackIcon.setTintColorStateList(ThemeStyles.of(theme).contentColors)
    }
    //endregion
}
