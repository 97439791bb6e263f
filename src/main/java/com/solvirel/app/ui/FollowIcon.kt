/*
 * A star-shaped follow toggle view for a publisher. Every constructor runs initView, which reads
 * the style attributes, inflates the layout, loads both star drawables and the strings, and sets
 * up this view's own spring, so all lateinit fields except clickTarget are ready once construction
 * ends. setPublisher binds the view to a document. It launches a task that loads the follow state
 * into the FollowViewModel shared through the activity, registers observers for that state and for
 * follow events, and attaches the touch and click listeners. clickTarget is only assigned in
 * setPublisher, so setupClickListener and any click handling depend on that call happening first.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.reader0.docs.R

import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import androidx.lifecycle.MutableLiveData
import unnamed.CoroutineLauncher
import unnamed.FollowActionTask
import unnamed.FollowClickListener
import unnamed.FollowEventHandler
import unnamed.FollowStateLoadTask
import unnamed.FollowStateObserver
import unnamed.FollowViewModel
import unnamed.LogHelper
import unnamed.ObserverAdapter
import unnamed.PageDestination
import unnamed.PressTouchListener
import unnamed.SpringUpdateListener
import unnamed.ThumbnailStyleable
import androidx.lifecycle.viewModelScope

class FollowIcon : LinearLayout {
    lateinit var iconView: ImageView
    lateinit var followButtonText: TextView

    lateinit var filledIcon: Drawable
    lateinit var emptyIcon: Drawable

    lateinit var selectedDescription: String
    lateinit var notSelectedDescription: String
    lateinit var unfollowText: String
    lateinit var followMagazineText: String

    lateinit var subtitle: String

    var publisher: UserLegacy? = null
    var showLabel = false
    var style = 0
    lateinit var clickTarget: View
    var followed = false
    private var eventObserver: ObserverAdapter? = null

    var documentId = -1

    /**
     * The context must be a FragmentActivity, or construction fails with a ClassCastException.
     * Every FollowIcon in that activity gets the same FollowViewModel, so the maps keyed by holder
     * id below are shared across icons.
     */
    val viewModel: FollowViewModel = ViewModelProvider(context as FragmentActivity)[FollowViewModel::class.java]

    val titleResId: Int = R.string.title_stop_following_modal

    /**
     * Each instance builds its own SpringSystem, and its spring is driven through the
     * SpringUpdateListener added in initView.
     */
    val spring: Spring = SpringSystem.create().createSpring()

    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(attrs, defStyle)
    }

    private fun setupClickListener(source: PageDestination) {
        clickTarget.setOnClickListener(FollowClickListener(this, source))
    }

    /**
     * The task gets the value of followed at the moment of the call, so a change made after launch
     * is not seen by this task.
     */
    fun trackFollowAction(source: PageDestination) {
        CoroutineLauncher.launch(
                viewModel.viewModelScope, null, null,
                FollowActionTask(followed, viewModel, documentId, source, null), 3
        )
    }

    fun initView(attrs: AttributeSet?, defStyle: Int) {
        val a = context.theme.obtainStyledAttributes(
                attrs, ThumbnailStyleable.FollowIcon, defStyle, 0
        )
        try {
            // Attribute index 0 is the style, which falls back to 1. Index 1 is the label flag,
            // which falls back to the field's initial false.
            style = a.getInt(0, 1)
            showLabel = a.getBoolean(1, showLabel)
        } finally {
            // The TypedArray is recycled in finally, so it is released even if a read throws.
            a.recycle()
        }

        // Because attachToRoot is true, the inflated children become children of this layout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.follow_icon, this, true)
        orientation = HORIZONTAL

        iconView = findViewById(R.id.solvirelFollowIcon)
        followButtonText = findViewById(R.id.solvirelFollowButtonText)

        // The !! throws a NullPointerException if the drawable cannot be loaded, which aborts
        // construction.
        filledIcon = AppCompatResources.getDrawable(context, R.drawable.star_filled_24)!!
        emptyIcon = AppCompatResources.getDrawable(context, R.drawable.star_empty_24)!!

        subtitle = resources.getString(R.string.subtitle_stop_following_modal)
        selectedDescription = resources.getString(R.string.item_selected)
        notSelectedDescription = resources.getString(R.string.item_not_selected)
        unfollowText = resources.getString(R.string.unfollow)
        followMagazineText = resources.getString(R.string.follow_magazine)

        // The label does not take clicks itself, so a tap on it does not stop at the text view.
        followButtonText.setClickable(false)
        // The companion config is typed nullable, so it is checked here and construction throws if
        // it is null.
        val config = springConfig ?: throw IllegalArgumentException("springConfig is required")
        spring.springConfig = config
        spring.addListener(SpringUpdateListener(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @JvmOverloads
    fun setPublisher(publisher: UserLegacy?, source: PageDestination, docId: Int, clickView: View? = null, viewHolderId: Int? = null) {
        // A null publisher leaves the earlier documentId, observers and listeners exactly as they
        // were.
        if (publisher == null) {
            LogHelper.info("FollowIcon", "publisher is null")
            return
        }

        documentId = docId

        this.publisher = publisher
        // When no separate view is given, the icon itself receives touches and clicks.
        clickTarget = clickView ?: this
        val activity = context as AppCompatActivity
        val stateObserver = FollowStateObserver(this)
        // Follow state is kept per view holder; 1 is used when no holder id is given
        val holderId = viewHolderId ?: 1
        val loadJob = CoroutineLauncher.launch(
                viewModel.viewModelScope, null, null,
                FollowStateLoadTask(viewModel, docId, viewHolderId != null, holderId, null), 3
        )
        viewModel.loadJobs.put(holderId, loadJob)
        // The observer already stored under this holder id is detached from its LiveData before
        // the new one is stored. This way a reused holder id feeds only the most recently bound
        // icon.
        viewModel.stateObservers.get(holderId)?.let { viewModel.followStates.get(holderId)?.removeObserver(it) }
        viewModel.stateObservers.put(holderId, stateObserver)
        // The state LiveData for a holder id is created on first use and observed with the
        // activity's lifecycle.
        viewModel.followStates.getOrPut(holderId) { MutableLiveData() }.observe(activity, stateObserver)
        // The previous event observer is removed first, so calling setPublisher again on the same
        // icon does not stack observers on followEvents.
        eventObserver?.let { viewModel.followEvents.removeObserver(it) }
        val newEventObserver = ObserverAdapter(FollowEventHandler(this), 15)
        eventObserver = newEventObserver
        viewModel.followEvents.observe(context as AppCompatActivity, newEventObserver)
        clickTarget.setOnTouchListener(PressTouchListener(this))
        setupClickListener(source)
    }

    companion object {
        /**
         * The spring uses an Origami tension of 40 and a friction of 3.
         */
        val springConfig: SpringConfig? = SpringConfig.fromOrigamiTensionAndFriction(40.0, 3.0)
    }
}
