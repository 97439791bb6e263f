/*
 * Runs a media library service that exposes an ExoPlayer to media controllers and browsers, while
 * handing play, pause, skip, media-button and item-selection requests to domainAccessor through
 * coroutines on the injected dispatcher. onCreate builds the player and session, and onGetSession
 * admits a controller only when getRootId returns a value. Browsing hands out media IDs of the
 * form "directory/<id>" and "item/<id>", which onGetChildren and onSetMediaItems later split back
 * apart. The last browsed parent and its children are cached in currentParentId and currentItems,
 * which search and the refresh command read. releasePlayer tears everything down on destroy or
 * task removal.
 */
package com.solvirel.controller.audioplayer

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.OptIn
import androidx.core.content.IntentCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CommandButton
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ConnectionResult
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import androidx.work.WorkManager
import audio.BrowseItem
import audio.ChildrenResult
import audio.DomainAccessor
import bitmap.AudioBitmapLoader
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.solvirel.app.ui.MainMenuActivity
import injection.AppComponent
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import media.AudioMediaSourceFactory
import com.solvirel.app.reader0.docs.R

@SuppressLint("UnsafeOptInUsageError")
class AudioPlaybackService : MediaLibraryService(), MediaLibrarySession.Callback {
    /**
     * Must be injected before onCreate builds the player, since ExoPlayer resolves every media
     * item through this factory.
     */
    @Inject
    lateinit var mediaSourceFactory: AudioMediaSourceFactory

    /**
     * Each call site builds its own CoroutineScope over this context, and the bitmap loader runs
     * on it too.
     */
    @Inject
    lateinit var defaultDispatcher: CoroutineContext

    @Inject
    lateinit var domainAccessor: DomainAccessor

    private lateinit var exoPlayer: ExoPlayer
    /**
     * Null before onCreate and after releasePlayer; the null check there keeps release from
     * running twice when onTaskRemoved and onDestroy both fire.
     */
    private var mediaSession: MediaLibrarySession? = null
    /**
     * Full media ID of the last browsed parent, such as "directory/42"; empty until onGetChildren
     * first runs.
     */
    private var currentParentId = ""
    /**
     * Children from the last successful onGetChildren and the only data filterItems searches, so
     * search covers just the most recently browsed level.
     */
    private var currentItems: List<BrowseItem> = listOf()
    /**
     * One shared instance: ON_AUDIO_STARTED adds extras to it, so extras from earlier calls stay
     * on it; SINGLE_TOP reuses a MainMenuActivity already on top.
     */
    private val launchIntent by lazy {
        Intent.makeMainActivity(ComponentName(this, MainMenuActivity::class.java)).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            action = "com.solvirel.app.OPEN_AUDIO_PLAYER"
        }
    }

    companion object {}

    override fun onCreate() {
        super.onCreate()
        // Injection has to come first because the next lines read mediaSourceFactory and
        // defaultDispatcher, and lateinit would throw otherwise.
        AppComponent.instance().inject(this)
        // The true argument lets ExoPlayer manage audio focus, and the noisy flag makes it pause
        // itself when output becomes noisy, such as headphones being unplugged.
        exoPlayer = ExoPlayer.Builder(this).setAudioAttributes(
            AudioAttributes.Builder().setContentType(1).setUsage(1).build(), true
        ).setHandleAudioBecomingNoisy(true).setMediaSourceFactory(mediaSourceFactory).build()
        // Wrapping the player in SessionPlayer sends controller play, pause and stop through its
        // overrides instead of straight to ExoPlayer.
        mediaSession = MediaLibrarySession.Builder(this, SessionPlayer(exoPlayer), this)
            .setSessionActivity(
                PendingIntent.getActivity(
                    this, 0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            ).setBitmapLoader(AudioBitmapLoader(application, defaultDispatcher)).build()


        // These buttons send SKIP_BACKWARD and SKIP_FORWARD, which work only because onConnect
        // grants both commands to every controller.
        mediaSession?.setCustomLayout(
        listOf(
                CommandButton.Builder()
                    .setDisplayName(application.getString(R.string.skip_backward))
                    .setIconResId(R.drawable.ic_skip_backward)
                    .setSessionCommand(SessionCommand("SKIP_BACKWARD", Bundle.EMPTY))
                    .setEnabled(true)
                    .build(),
                CommandButton.Builder()
                    .setDisplayName(application.getString(R.string.skip_forward))
                    .setIconResId(R.drawable.ic_skip_forward)
                    .setSessionCommand(SessionCommand("SKIP_FORWARD", Bundle.EMPTY))
                    .setEnabled(true)
                    .build())
        )
    }

    override fun onMediaButtonEvent(
        session: MediaSession, controllerInfo: ControllerInfo, intent: Intent,
    ): Boolean {
        // A missing extra gives null, which matches no branch and falls through to default
        // handling.
        val keyEvent =
            IntentCompat.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
        when (keyEvent?.keyCode) {
            // Play/pause keys are routed through the domain layer
            KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // True is returned at once, before the domain call runs, so the session does not
                // toggle the player itself.
                CoroutineScope(defaultDispatcher).launch {
                    domainAccessor.onMediaButtonPressed()
                }
                return true
            }
        }
        return super.onMediaButtonEvent(session, controllerInfo, intent)
    }

    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession? {
        // Blocks the calling thread until getRootId returns; a null token refuses the controller,
        // and any other value grants the one shared session.
        return runBlocking {
            val token = domainAccessor.getRootId(controllerInfo.packageName, false)
            return@runBlocking token?.let {
                mediaSession
            }
        }
    }

    override fun onConnect(session: MediaSession, controller: ControllerInfo): ConnectionResult {
        // A controller may send only commands in this set, so each custom action handled in
        // onCustomCommand must also be added here.
        val sessionCommands =
            ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon().add(SessionCommand("ON_AUDIO_STARTED", Bundle.EMPTY))
                .add(SessionCommand("SKIP_BACKWARD", Bundle.EMPTY))
                .add(SessionCommand("SKIP_FORWARD", Bundle.EMPTY))
                .add(SessionCommand("service_error", Bundle.EMPTY))
                .add(SessionCommand("STOP_PLAYER", Bundle.EMPTY))
                .add(SessionCommand("refresh_browser_items", Bundle.EMPTY))
                .build()
        // Every controller that reaches this point is accepted, since onGetSession already did the
        // gating.
        return ConnectionResult.AcceptedResultBuilder(session).setAvailableSessionCommands(sessionCommands).build()
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> {
        // Skip branches report success as soon as the coroutine is launched, so success does not
        // mean the skip has finished.
        when (customCommand.customAction) {
            "SKIP_BACKWARD" -> {
                CoroutineScope(defaultDispatcher).launch {
                    domainAccessor.skipBackward()
                }
            }

            "SKIP_FORWARD" -> {
                CoroutineScope(defaultDispatcher).launch {
                    domainAccessor.skipForward()
                }
            }

            "STOP_PLAYER" -> {
                // Stops without releasing here; releasePlayer runs from onDestroy once the service
                // is destroyed.
                stopSelf()
            }

            "ON_AUDIO_STARTED" -> {
                // putExtras merges into the existing extras, and FLAG_UPDATE_CURRENT with request
                // code 0 swaps those extras into the existing matching PendingIntent.
                launchIntent.putExtras(customCommand.customExtras)
                mediaSession?.setSessionActivity(
                    PendingIntent.getActivity(
                        this, 0, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            "refresh_browser_items" -> {
                // Tells only the sending controller that the last browsed parent changed, so that
                // browser queries onGetChildren again.
                mediaSession?.notifyChildrenChanged(
                    controller,
                    currentParentId,
                    Int.MAX_VALUE,
                    LibraryParams.Builder().build()
                )
            }

            else -> {
                return Futures.immediateFuture(SessionResult(-6))
            }
        }
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }


    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> {

        // A null root from getRootId yields an error result; otherwise the root gets the
        // "directory/" prefix, so "abc" becomes "directory/abc" and later reaches
        // getChildren("abc").
        return CoroutineScope(defaultDispatcher).future {
            val mediaItem = domainAccessor.getRootId(browser.packageName, true)?.let {
                val mediaMetaData = MediaMetadata.Builder()
                    .setIsBrowsable(true)
                    .setIsPlayable(false)
                    .build()
                MediaItem.Builder()
                    .setMediaId("directory/$it")
                    .setMediaMetadata(mediaMetaData)
                    .build()
            }
            return@future(mediaItem?.let {
                LibraryResult.ofItem(
                    it,
                    params
                )
            } ?: LibraryResult.ofError(
                -4
            ))
        }
    }

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {

        val future = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
        CoroutineScope(defaultDispatcher).launch {
            // Takes the second segment: "directory/42" gives "42", and "directory/a/b" gives "a".
            val id = parentId.split("/")[1]
            // Set before the fetch, so a later refresh targets this parent even if the fetch
            // fails, while currentItems keeps its previous list on failure.
            currentParentId = parentId
            when (val res = domainAccessor.getChildren(id)) {
                is ChildrenResult.Success -> {
                    // Raw BrowseItems are cached rather than MediaItems so filterItems can test
                    // titles and types.
                    currentItems = res.items
                    val mediaItems =
                        res.items.map { r ->
                            r.toMediaItem()
                        }

                    future.set(
                        LibraryResult.ofItemList(mediaItems, params)
                    )
                }

                is ChildrenResult.Failure -> {
                    future.set(LibraryResult.ofError(SessionError(-1, res.message)))
                }
            }
        }
        return future
    }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        // page and pageSize are ignored; every match in currentItems comes back in one list.
        val filteredItems = filterItems(query).map { r ->
            r.toMediaItem()
        }.toList()

        return Futures.immediateFuture(
            LibraryResult.ofItemList(
                filteredItems,
                params
            )
        )
    }

    override fun onSearch(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        query: String,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<Void>> {
        // Reports the match count so the browser follows up with onGetSearchResult, which filters
        // the same currentItems.
        session.notifySearchResultChanged(browser, query, filterItems(query).size, params)
        return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the app off the recents list tears down playback as well.
        releasePlayer()
        super.onTaskRemoved(rootIntent)
    }

    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: ControllerInfo,
        mediaItems: List<MediaItem>,
        startIndex: Int,
        startPositionMs: Long,
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        // Parsing runs asynchronously, and the default result below is returned whatever the ID
        // prefix is.
        CoroutineScope(defaultDispatcher).launch {

            // For "item/15" the parts are ["item", "15"], so playItem(15) runs; directory,
            // playable and unknown prefixes do nothing.
            val idParts = mediaItems.firstOrNull()?.mediaId?.split("/")
            when (idParts?.firstOrNull()) {
                "directory" -> {
                    //do nothing
                }

                "item" -> {
                    // A non-numeric second segment makes toInt throw inside the coroutine.
                    val itemId = idParts!![1].toInt()
                    domainAccessor.playItem(itemId)
                }

                "playable" -> {
                    //do nothing
                }

                else -> {
                    //do nothing
                }
            }

        }
        return super.onSetMediaItems(mediaSession, controller, mediaItems, startIndex, startPositionMs)
    }

    /**
     * Case-insensitive substring match on item titles; directories and untitled items never match,
     * and an empty query matches every titled item.
     */
    private fun filterItems(query: String) = currentItems.filter {
        if (it is BrowseItem.Item) {
            it.title?.let { title ->
                title.contains(query, true)
            } ?: false
        } else false
    }

    private fun releasePlayer() {
        // Cancels the unique work with this name before anything is released.
        WorkManager.getInstance(application).cancelUniqueWork("audiobook_token_refresh_worker")
        CoroutineScope(defaultDispatcher).launch {
            domainAccessor.onServiceReleased()
        }
        // Runs once per session: stop and release the player, release the session, then clear the
        // reference.
        mediaSession?.also {
            exoPlayer.stop()
            exoPlayer.release()
            it.release()
            mediaSession = null
        }
        // STOP_FOREGROUND_REMOVE also removes the notification before the service stops itself.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Builds IDs in the exact "directory/" and "item/" forms that onGetChildren and
     * onSetMediaItems parse.
     */
    private fun BrowseItem.toMediaItem(): MediaItem {
        return when (this) {
            is BrowseItem.Directory -> {
                val mediaMetaData = MediaMetadata.Builder()
                    .setTitle(title)
                    .setIsBrowsable(true)
                    .setIsPlayable(false)
                    .build()
                MediaItem.Builder()
                    .setMediaId("directory/${id}")
                    .setMediaMetadata(mediaMetaData)
                    .build()
            }

            is BrowseItem.Item -> {
                // The same path or URL fills both the description and the artwork URI; a null
                // value leaves the artwork unset.
                val mediaMetaData = MediaMetadata.Builder()
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(bitmapPathOrUrl)
                    .setArtworkUri(bitmapPathOrUrl?.let { Uri.parse(it) })
                    .setIsPlayable(true)
                    .setIsBrowsable(false)
                    .setMediaType(2)
                    .build()
                MediaItem.Builder()
                    .setMediaId("item/${id}")
                    .setMediaMetadata(mediaMetaData)
                    .build()
            }
        }
    }

    @OptIn(UnstableApi::class)
    private inner class SessionPlayer(player: ExoPlayer) :
        ForwardingPlayer(player) {

        /**
         * Ignoring stop keeps controller stop requests from halting playback.
         */
        override fun stop() {
            //Do nothing
        }

        /**
         * Neither play nor pause touches the wrapped player; both only pass the request to the
         * domain layer.
         */
        override fun play() {
            CoroutineScope(defaultDispatcher).launch {
                domainAccessor.onPlayRequested()
            }
        }

        override fun pause() {
            CoroutineScope(defaultDispatcher).launch {
                domainAccessor.onPauseRequested()
            }
        }
    }
}
