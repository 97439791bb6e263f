package com.solvirel.app.audiobooks.armadillo

import playerservice.PlayerService
import playerservice.PlayerServiceImpl

/**
 * Creates a new [PlayerService] instance through reflection.
 */
object ServiceInstanceFactory : () -> PlayerService {

    /**
     * Each call builds a fresh instance through the no-argument constructor. This throws if that
     * constructor is missing or inaccessible.
     */
    override operator fun invoke() = PlayerServiceImpl::class.java.newInstance()
}
