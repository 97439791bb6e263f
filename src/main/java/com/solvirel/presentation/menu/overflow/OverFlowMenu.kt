/*
 * A card view that inflates a menu layout holding a RecyclerView, loads fly-out and fly-in
 * animations, and lists items supplied by a presenter. setMenuPresenter must be called first: it
 * stores the presenter and binds the RecyclerView to the presenter's menuContent adapter. Until
 * then, updateItems returns early and hide skips its report. updateItems re-themes each menu item
 * and refreshes the shared adapter. hide collapses the view and reports the closed state to the
 * hosting EpubReaderFragment's view model.
 */
package com.solvirel.presentation.menu.overflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.document.EpubReaderFragment
import unnamed.DefaultOverFlowPresenter
import unnamed.ObjectFactory
import unnamed.OverFlowPresenter
import unnamed.PlanInfo
import unnamed.ThemeData

class OverFlowMenu : CardView {

    /**
     * Each constructor loads both animations from the fly-out and fly-in resources; hide plays
     * toTop when the menu leaves.
     */
    var toTop: Animation
    var fromTop: Animation

    private var presenter: OverFlowPresenter? = null
    var overflowMenuContainer: RecyclerView

    /**
     * All three constructors repeat the same setup. They inflate layoutId with attachToRoot true,
     * so the layout's views become children of this card and findViewById can reach the container.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)
        overflowMenuContainer = findViewById(R.id.overflowMenuContainer)
        toTop = AnimationUtils.loadAnimation(view.context, R.anim.fly_out_to_top)
        fromTop = AnimationUtils.loadAnimation(view.context, R.anim.fly_in_from_top)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)
        overflowMenuContainer = findViewById(R.id.overflowMenuContainer)
        toTop = AnimationUtils.loadAnimation(view.context, R.anim.fly_out_to_top)
        fromTop = AnimationUtils.loadAnimation(view.context, R.anim.fly_in_from_top)
    }

    constructor(context: Context) : super(context) {
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)
        overflowMenuContainer = findViewById(R.id.overflowMenuContainer)
        toTop = AnimationUtils.loadAnimation(view.context, R.anim.fly_out_to_top)
        fromTop = AnimationUtils.loadAnimation(view.context, R.anim.fly_in_from_top)
    }

    fun updateItems(themeData: ThemeData) {
        // Without a presenter there is no menu content to theme, so the call does nothing.
        presenter ?: return

        // The cast requires a DefaultOverFlowPresenter; any other OverFlowPresenter makes it throw
        // ClassCastException.
        val menuContent = (presenter as DefaultOverFlowPresenter).menuContent

        for (content in menuContent.items()) {
            content.setupMenuItem(themeData)
        }
        (menuContent.adapter as ObjectFactory).notifyDataSetChanged()
    }

    // Hides the menu with the fly-out animation and tells the reader that the menu closed
    fun hide() {
        // The visibility check stops repeated calls from replaying the animation or reporting the
        // close again.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            startAnimation(toTop)
            // The reader's overflowMenuState receives PlanInfo(false, false) on close. The host
            // fragment must be an EpubReaderFragment, or this cast fails.
            presenter?.let {
                ((it as DefaultOverFlowPresenter).host.fragment as EpubReaderFragment)
                    .viewModel.overflowMenuState.update(PlanInfo(false, false))
            }
        }
    }

    val layoutId: Int
        get() = R.layout.menu_audioplayer_overflow

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setMenuPresenter(menuPresenter: OverFlowPresenter) {
        // we set the presenter, then bind the recyclerview to the menuContent
        presenter = menuPresenter

        // The RecyclerView uses the presenter's own adapter, so notifyDataSetChanged in
        // updateItems refreshes what this view shows.
        overflowMenuContainer.adapter = (menuPresenter as DefaultOverFlowPresenter).menuContent.adapter as ObjectFactory
        overflowMenuContainer.layoutManager = LinearLayoutManager(context)
        isAttachedToWindow
    }
}
