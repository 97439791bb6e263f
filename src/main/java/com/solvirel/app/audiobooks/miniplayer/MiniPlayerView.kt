/*
 * A compact player bar that mirrors playback state pushed by an injected AudioPresenter and sends
 * taps back to it. Each constructor inflates the layout, starts hidden, injects dependencies,
 * registers a lifecycle observer on the hosting FragmentActivity and calls its onStart directly.
 * That onStart subscribes the inner PlayerListener and binds the click handlers. The listener's
 * callbacks then drive visibility, the play/pause icon, title, status text and progress bar, while
 * three flags carry state between callbacks. The listener is removed on lifecycle stop, on window
 * detach and at the end of the hide animation.
 */
package com.solvirel.app.audiobooks.miniplayer

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvirel.app.account.UpdatePaymentDialogActivity
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import com.solvirel.app.audiobooks.armadillo.NowPlayingViewModel
import com.solvirel.app.audiobooks.armadillo.PlayerEventListener
import com.solvirel.app.reader0.docs.R as DesignR
import di.AppComponent
import duration.ms
import extensions.ensureGone
import extensions.ensureVisibility
import javax.inject.Inject
import logging.logDebug
import media.Playable
import player.PlayingUiState
import com.solvirel.app.reader0.docs.R

class MiniPlayerView: FrameLayout {

    /**
     * Both injected fields are filled by AppComponent.get().inject(this) in every constructor, and
     * reading them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    @Inject
    internal lateinit var audioPresenter: AudioPresenter

    /**
     * Kept as one instance so that removeObserver receives the same object that addObserver
     * registered.
     */
    private val lifecycleObserver = PresenterAttachObserver()
    /**
     * The same instance goes to addListener and removeListener, so the presenter can match it when
     * unsubscribing.
     */
    private val playerListener = PlayerListener()

    private val progressBar: ProgressBar
    private val closeButton: View
    private val titleText: TextView
    private val statusText: TextView
    private val contentContainer: View
    private val skipButton: View
    private val playPauseImage: ImageView
    /**
     * Enabled and disabled together by the listener; the close button is not in this list, so it
     * stays usable while controls are disabled.
     */
    private val controlViews: List<View>

    /**
     * Decides what a play/pause tap does: false resumes and true pauses. Only
     * onPlayingUiStateChanged sets it.
     */
    private var isPlaying = false
    /**
     * Set by showUnavailable and cleared by clearUnavailable; onPlaybackFinished also reads it to
     * choose between showing the unavailable state and hiding.
     */
    private var isUnavailable = false
    /**
     * True from onPlayableLoading until onPlayableLoaded.
     */
    private var isLoading = false

    /**
     * Step order matters in all three constructors: the layout must be inflated before
     * findViewById, and injection must happen before onStart, which uses audioPresenter. The
     * context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.mini_player_view, this, true)

        visibility = hiddenVisibility

        progressBar = findViewById(R.id.miniplayer_progress)
        closeButton = findViewById(R.id.miniplayer_close_button)
        titleText = findViewById(R.id.miniplayer_title_text)
        statusText = findViewById(R.id.miniplayer_status_text)
        contentContainer = findViewById(R.id.miniplayer_content_container)
        skipButton = findViewById(R.id.miniplayer_skip_button)
        playPauseImage = findViewById(R.id.miniplayer_play_pause_image)
        controlViews = listOf(skipButton, playPauseImage)

        AppComponent.get().inject(this)

        (context as FragmentActivity).lifecycle.addObserver(lifecycleObserver)

        // Called at once with the activity as owner, so the listener is subscribed and the
        // handlers are bound during construction.
        lifecycleObserver.onStart(context)
    }

    /**
     * Used for XML inflation and runs the same steps as the first constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.mini_player_view, this, true)

        visibility = hiddenVisibility

        progressBar = findViewById(R.id.miniplayer_progress)
        closeButton = findViewById(R.id.miniplayer_close_button)
        titleText = findViewById(R.id.miniplayer_title_text)
        statusText = findViewById(R.id.miniplayer_status_text)
        contentContainer = findViewById(R.id.miniplayer_content_container)
        skipButton = findViewById(R.id.miniplayer_skip_button)
        playPauseImage = findViewById(R.id.miniplayer_play_pause_image)
        controlViews = listOf(skipButton, playPauseImage)

        AppComponent.get().inject(this)

        (context as FragmentActivity).lifecycle.addObserver(lifecycleObserver)

        lifecycleObserver.onStart(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.mini_player_view, this, true)

        visibility = hiddenVisibility

        progressBar = findViewById(R.id.miniplayer_progress)
        closeButton = findViewById(R.id.miniplayer_close_button)
        titleText = findViewById(R.id.miniplayer_title_text)
        statusText = findViewById(R.id.miniplayer_status_text)
        contentContainer = findViewById(R.id.miniplayer_content_container)
        skipButton = findViewById(R.id.miniplayer_skip_button)
        playPauseImage = findViewById(R.id.miniplayer_play_pause_image)
        controlViews = listOf(skipButton, playPauseImage)

        AppComponent.get().inject(this)

        (context as FragmentActivity).lifecycle.addObserver(lifecycleObserver)

        lifecycleObserver.onStart(context)
    }

    /**
     * Registers the observer again after a detach has removed it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as FragmentActivity).lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Unregisters both the observer and the player listener, so the presenter stops updating a
     * view that is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as FragmentActivity).lifecycle.removeObserver(lifecycleObserver)
        audioPresenter.removeListener(playerListener)
    }

    /**
     * The view is set to GONE and unsubscribed only when the 100 ms animation ends, so updates
     * that arrive during the animation still reach it.
     */
    private fun animateHide() {
        animation = AnimationUtils.loadAnimation(context, R.anim.mini_player_hide)
        animation.duration = 100.ms.toMillis()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                visibility = hiddenVisibility
                audioPresenter.removeListener(playerListener)
            }
        })
        startAnimation(animation)
    }

    /**
     * The "miniplayer" tag is sent to analytics before the presenter is told to act. pausePlayback
     * below follows the same pattern.
     */
    private fun resumePlayback() {
        analyticsManager.trackResume("miniplayer")
        audioPresenter.resume()
    }

    private fun pausePlayback() {
        analyticsManager.trackPause("miniplayer")
        audioPresenter.pause()
    }

    /**
     * Runs on every onStart. setOnClickListener replaces any earlier handler, so repeated starts
     * do not stack handlers.
     */
    private fun bindClickListeners() {
        skipButton.setOnClickListener {
            analyticsManager.trackSkip("miniplayer")
            audioPresenter.skip()
        }

        playPauseImage.setOnClickListener {
            if (!isPlaying) {
                resumePlayback()
            } else {
                pausePlayback()
            }
        }

        closeButton.setOnClickListener {
            analyticsManager.trackClose("miniplayer")
            audioPresenter.close()
            animateHide()
        }

        // Tapping the bar outside the buttons opens the full player and animates this bar away.
        setOnClickListener {
            audioPresenter.openPlayer(context as FragmentActivity)
            animateHide()
        }
    }

    // While loading or unavailable, playback updates leave the status views alone
    private fun shouldHide(): Boolean = isUnavailable or isLoading

    private inner class PresenterAttachObserver: DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            "MiniPlayer".logDebug("Attaching Mini Player")
            audioPresenter.addListener(playerListener, true)

            bindClickListeners()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            "MiniPlayer".logDebug("Detaching Mini Player")
            // Hides at once without the hide animation, unlike the close button.
            this@MiniPlayerView.ensureGone()

            audioPresenter.removeListener(playerListener)
        }
    }

    private inner class PlayerListener: PlayerEventListener {

        /**
         * Holds the bar maximum in the same units as onProgressUpdated positions. It stays 1000
         * until setProgressMax stores a duration.
         */
        private var maxProgress = 1000

        /**
         * PLAYING and PAUSED both make the view visible and differ only in icon, accessibility
         * text and isPlaying. STOPPED hides the view without animation.
         */
        override fun onPlayingUiStateChanged(playingUiState: PlayingUiState) {
            when (playingUiState) {
                PlayingUiState.PLAYING -> {
                    this@MiniPlayerView.ensureVisibility()
                    playPauseImage.setImageResource(DesignR.drawable.ic_pause)
                    playPauseImage.contentDescription = context.getString(R.string.content_description_pause)
                    isPlaying = true
                }
                PlayingUiState.PAUSED -> {
                    this@MiniPlayerView.ensureVisibility()
                    playPauseImage.setImageResource(DesignR.drawable.ic_play)
                    playPauseImage.contentDescription = context.getString(R.string.content_description_play)
                    isPlaying = false
                }
                PlayingUiState.STOPPED -> {
                    this@MiniPlayerView.ensureGone()
                    isPlaying = false
                }
            }
        }

        /**
         * Sets isLoading, hides the content container and resets progress to 0. From then on,
         * shouldHide blocks progress and status-label updates.
         */
        override fun onPlayableLoading(playable: Playable) {
            isLoading = true
            statusText.setText(R.string.mini_player_loading)
            contentContainer.ensureGone()
            progressBar.progress = 0
        }

        /**
         * Only clears the flag. The content container stays gone until enableControls shows it.
         */
        override fun onPlayableLoaded() {
            isLoading = false

        }

        override fun disableControls() {
            controlViews.forEach { it.isEnabled = false }
        }

        override fun onPaymentUpdateRequired() {
            animateHide()

            UpdatePaymentDialogActivity.start(context as Activity)
        }

        override fun onNowPlayingUpdated(viewModel: NowPlayingViewModel, showScrubber: Boolean) {
            titleText.text = viewModel.document.title
        }

        /**
         * Both parameters are ignored. The container is shown only when neither flag is set, so
         * after showUnavailable a call here re-enables the buttons but keeps the container gone.
         */
        override fun enableControls(showRewindForward: Boolean, showRate: Boolean) {
            controlViews.forEach { it.isEnabled = true }
            if (!shouldHide()) {
                contentContainer.visibility = View.VISIBLE
            }
        }

        /**
         * The maximum is refreshed on each update. Example: with max 1000 and position 250, the
         * bar shows one quarter.
         */
        override fun onProgressUpdated(position: Int) {
            if (!shouldHide()) {
                progressBar.max = getProgressMax()
                progressBar.progress = position
            }
        }

        /**
         * If the item was marked unavailable, the unavailable state is shown again and the bar
         * stays up instead of hiding.
         */
        override fun onPlaybackFinished() {
            if (isUnavailable) {
                showUnavailable()
            } else {
                animateHide()
            }
        }

        /**
         * setProgressMax only stores the value, and this call is what pushes it to the bar.
         */
        override fun onProgressMaxUpdated() {
            progressBar.max = getProgressMax()
        }

        override fun setProgressMax(duration: Int) {
            maxProgress = duration
        }

        override fun getProgressMax(): Int {
            return maxProgress
        }

        /**
         * Sets the flag first, so later progress and status updates are ignored until
         * clearUnavailable runs.
         */
        override fun showUnavailable() {
            isUnavailable = true
            statusText.setText(R.string.mini_player_unavailable)
            contentContainer.visibility = View.GONE
            progressBar.progress = 0
        }

        override fun clearUnavailable() {
            isUnavailable = false
        }

        override fun onStatusLabelChanged(label: String) {
            if (!shouldHide()) {
                statusText.text = label
            }
        }
    }

    companion object {
        /**
         * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
         */
        private const val hiddenVisibility = View.GONE
    }
}
