/*
 * Each invocation builds a new instance of the concrete audio playback service, typed as the
 * media3 library service.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.media3.session.MediaLibraryService as PlayerService
import com.solvirel.controller.audioplayer.AudioPlaybackService as PlayerServiceImpl

/**
 * Creates a new [PlayerService] instance through reflection.
 */
object ServiceInstanceFactory : () -> PlayerService {

    /**
     * Class.newInstance passes on any exception from the constructor without wrapping it.
     */
    override operator fun invoke() = PlayerServiceImpl::class.java.newInstance()
}
