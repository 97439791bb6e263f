/*
 * Waits one second, then refreshes the player fragment's view model, like delayedRefreshA.
 */
package com.solvirel.app.audiobooks.armadillo

import kotlinx.coroutines.delay

private suspend fun delayedRefreshB(fragment: ArmadilloPlayerFragment) {
    delay(1000)
    fragment.viewModel.refresh()
}
