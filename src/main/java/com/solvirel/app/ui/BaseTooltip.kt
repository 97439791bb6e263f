/*
 * Base for tooltip views. It inflates a shared frame of three pointer triangles around a
 * container, sets the container's width to tooltipWidth and inflates the subclass's
 * contentLayoutId into it. positionPointer then shows exactly one triangle, aligns it along the
 * tooltip's edge and offsets the container by pointerMargin so the content sits clear of the
 * pointer. Subclasses supply the content layout and, if they choose, a width; all three
 * constructors do the same setup in the same order.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R

import unnamed.TooltipPosition

abstract class BaseTooltip : RelativeLayout {

    /**
     * Assigned once in every constructor and kept for the view's lifetime; positionPointer changes
     * only their visibility and layout rules.
     */
    val rightTriangle: Triangle
    val topTriangle: Triangle
    val bottomTriangle: Triangle
    val tooltipContainer: FrameLayout

    /**
     * Read from the superclass constructor before any subclass initializer runs, so an override
     * must not depend on subclass fields.
     */
    open val tooltipWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Also read during construction, before subclass fields are set, so an override should return
     * a constant layout resource.
     */
    abstract val contentLayoutId: Int

    /**
     * Resolved from application resources as the instance is created, before the constructor
     * bodies run.
     */
    val pointerMargin: Int =
            SolvirelApp.instance.resources.getDimensionPixelSize(R.dimen.tooltip_pointer_margin)

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_base_tooltip, this)
        rightTriangle = findViewById(R.id.rightTriangle)
        topTriangle = findViewById(R.id.topTriangle)
        bottomTriangle = findViewById(R.id.bottomTriangle)
        tooltipContainer = findViewById(R.id.tooltipContainer)
        // The container's layout params come from the frame layout, so this runs after the frame
        // is inflated; the content is then added as the container's child.
        tooltipContainer.layoutParams.width = tooltipWidth
        inflate(context, contentLayoutId, tooltipContainer)
    }

    constructor(context: Context?, attrs: AttributeSet?) :
            super(context, attrs) {
        inflate(context, R.layout.view_base_tooltip, this)
        rightTriangle = findViewById(R.id.rightTriangle)
        topTriangle = findViewById(R.id.topTriangle)
        bottomTriangle = findViewById(R.id.bottomTriangle)
        tooltipContainer = findViewById(R.id.tooltipContainer)
        tooltipContainer.layoutParams.width = tooltipWidth
        inflate(context, contentLayoutId, tooltipContainer)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_base_tooltip, this)
        rightTriangle = findViewById(R.id.rightTriangle)
        topTriangle = findViewById(R.id.topTriangle)
        bottomTriangle = findViewById(R.id.bottomTriangle)
        tooltipContainer = findViewById(R.id.tooltipContainer)
        tooltipContainer.layoutParams.width = tooltipWidth
        inflate(context, contentLayoutId, tooltipContainer)
    }

    /**
     * JvmOverloads generates Java overloads for the defaults, so Java callers may pass only the
     * leading sides; omitted sides become 0.
     */
    @JvmOverloads
    fun setTooltipPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        setPadding(left, top, right, bottom)
    }

    fun positionPointer(
            position: TooltipPosition,
            leftMargin: Int = 0,
            topMargin: Int = 0,
            rightMargin: Int = 0
    ) {
        // Each call starts with all pointers hidden, so only the one chosen below ends up visible,
        // even when switching positions.
        rightTriangle.visibility = View.GONE
        topTriangle.visibility = View.GONE
        bottomTriangle.visibility = View.GONE

        val tooltipParams = topTriangle.layoutParams
        val topTooltipParams =
                if (tooltipParams is RelativeLayout.LayoutParams) {
                    tooltipParams
                } else {
                    null
                }
        // Rules from a previous call are removed so that an old LEFT or RIGHT rule cannot pin a
        // triangle to the wrong edge. The right triangle never receives a rule, so it needs no
        // clearing.
        topTooltipParams?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        topTooltipParams?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // BOTTOM_LEFT and BOTTOM_CENTER share the bottom triangle in the same way.
        (bottomTriangle.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        (bottomTriangle.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.CENTER_HORIZONTAL)

        val paddingParams = tooltipContainer.layoutParams
        val layout =
                if (paddingParams is RelativeLayout.LayoutParams) {
                    paddingParams
                } else {
                    null
                }

        // The container margin leaves room on the pointer's side. TOP_LEFT and TOP_RIGHT set a top
        // margin of pointerMargin so the content sits below the top triangle, SIDE_LEFT reserves
        // it on the right, and bottom positions use none. The when has no else, so a new
        // TooltipPosition value needs a branch here.
        val pointer = when (position) {
            TooltipPosition.BOTTOM_LEFT,
            TooltipPosition.BOTTOM_CENTER -> {
                layout?.setMargins(0, 0, 0, 0)
                bottomTriangle
            }
            TooltipPosition.TOP_LEFT -> {
                layout?.setMargins(0, pointerMargin, 0, 0)
                topTriangle
            }
            TooltipPosition.TOP_RIGHT -> {
                layout?.setMargins(0, pointerMargin, 0, 0)
                topTriangle
            }
            TooltipPosition.SIDE_LEFT -> {
                layout?.setMargins(0, 0, pointerMargin, 0)
                rightTriangle
            }
        }

        val params = pointer.layoutParams
        val pointerParams =
                if (params is RelativeLayout.LayoutParams) {
                    params
                } else {
                    null
                }

        // SIDE_LEFT adds no rule. For example, TOP_RIGHT with rightMargin 24 aligns the top
        // triangle to the parent's right edge and moves it 24 px inward.
        if (position == TooltipPosition.TOP_RIGHT) {
            pointerParams?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        } else if (position == TooltipPosition.TOP_LEFT || position == TooltipPosition.BOTTOM_LEFT) {
            pointerParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        } else if (position == TooltipPosition.BOTTOM_CENTER) {
            pointerParams?.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        }
        pointerParams?.setMargins(leftMargin, topMargin, rightMargin, 0)
        // Reassigning the params makes the view request a layout, so the rule and margin changes
        // take effect.
        pointer.layoutParams = pointerParams
        pointer.visibility = View.VISIBLE
    }
}
