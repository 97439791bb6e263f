/*
 * A drawer container that inflates a dim background and a content container, then hands state
 * changes, hiding and touch gestures to a DrawerBehavior chosen by device type. Touch handling
 * splits on where the gesture started. Gestures that begin inside the content container go to the
 * behavior. Gestures that begin outside are consumed, and their ACTION_UP ends in performClick,
 * which hides the drawer. setContent replaces whatever the content container held.
 */
package component.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.app.reader0.docs.R
import unnamed.DeviceUtils
import unnamed.DrawerBehavior
import unnamed.DrawerListener
import unnamed.DrawerSheetController
import unnamed.DrawerState
import unnamed.TabletDrawerController

class Drawer : ConstraintLayout {

    companion object {
        @JvmStatic
        fun expandToMatchContent(drawer: Drawer) {
            // Static entry point for Java callers; it only forwards MATCH_CONTENT to the behavior
            // through setState.
            drawer.setState(DrawerState.MATCH_CONTENT)
        }
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        initViews(attrSet)
    }

    constructor(context: Context, attrSet: AttributeSet, style: Int) : super(context, attrSet, style) {
        initViews(attrSet)
    }

    lateinit var contentContainer: FrameLayout
    lateinit var dimBg: View
    private lateinit var drawerBehavior: DrawerBehavior
    /**
     * The setter forwards to drawerBehavior, which is lateinit. It works because both constructors
     * run initViews before any caller can assign it.
     */
    var listener: DrawerListener? = null
        set(value) {
            field = value
            drawerBehavior.setListener(value)
        }

    /**
     * Written on every ACTION_DOWN, from both onInterceptTouchEvent and onTouchEvent. It decides
     * whether later MOVE and UP events of the same gesture go to the behavior or are consumed
     * here.
     */
    var initialTouchInsideSheetContainer: Boolean = false

    fun hideDrawer() {
        drawerBehavior.hide()
    }

    fun initViews(attrs: AttributeSet) {
        val root = inflate(context, R.layout.drawer_layout, this)
        dimBg = root.findViewById(R.id.dimBg)
        contentContainer = root.findViewById(R.id.contentContainer)
        // View elevation is in pixels, so this is 24px and is not scaled by density.
        elevation = 24f
        // Tablets get TabletDrawerController and other devices get DrawerSheetController. The listener
        // passed here is still null at construction; later assignments reach the behavior through
        // the setter.
        drawerBehavior = if (DeviceUtils.isTablet(resources))
            TabletDrawerController(this, listener)
        else
            DrawerSheetController(this, attrs, listener)
        // The drawer starts invisible and stays so until some caller or the behavior changes its
        // visibility.
        visibility = View.INVISIBLE
    }

    fun setState(state: DrawerState) {
        drawerBehavior.setState(state)
    }

    /**
     * The bounds are inclusive on all four edges, and event coordinates are truncated to Int. With
     * a container spanning 0..300 horizontally, x = 300.7 becomes 300 and counts as inside. The
     * container's edges are relative to this layout, matching the event's local coordinates.
     */
    fun isTouchInsideContent(event: MotionEvent): Boolean =
            contentContainer.left <= event.x.toInt()
                    && event.x.toInt() <= contentContainer.right
                    && contentContainer.top <= event.y.toInt()
                    && event.y.toInt() <= contentContainer.bottom

    // Remember whether the gesture started inside the content; the behavior decides whether to intercept.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            initialTouchInsideSheetContainer = isTouchInsideContent(event)
        }
        return drawerBehavior.shouldIntercept(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When user taps, we should hide the drawer
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // A tap that began outside the content becomes a click, and the click hides the
                // drawer.
                if (initialTouchInsideSheetContainer) {
                    return drawerBehavior.handleTouchEvent(event)
                } else {
                    performClick()
                    // Cleared so the next gesture starts fresh, although the next ACTION_DOWN
                    // overwrites it anyway.
                    initialTouchInsideSheetContainer = false
                    return true
                }
            }
            MotionEvent.ACTION_DOWN -> {
                if (isTouchInsideContent(event)) {
                    initialTouchInsideSheetContainer = true
                    return drawerBehavior.handleTouchEvent(event)
                } else {
                    initialTouchInsideSheetContainer = false
                    // Consume, so clicks don't go through it
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (initialTouchInsideSheetContainer) {
                    return drawerBehavior.handleTouchEvent(event)
                } else {
                    // Consume, so clicks don't go through it
                    return true
                }
            }
        }
        // Actions other than DOWN, UP and MOVE, such as ACTION_CANCEL, get the default
        // ConstraintLayout handling.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // super.performClick still runs, so any registered click listener and the accessibility
        // click event fire before the drawer hides.
        super.performClick()
        hideDrawer()
        return true
    }

    fun setContent(contentResId: Int) {
        contentContainer.removeAllViews()
        // attachToRoot is false, so the inflated view gets layout params from contentContainer but
        // is attached only by the explicit addView.
        contentContainer.addView(LayoutInflater.from(context).inflate(contentResId, contentContainer, false))
    }

    fun setContent(view: View) {
        contentContainer.removeAllViews()
        contentContainer.addView(view)
    }
}
