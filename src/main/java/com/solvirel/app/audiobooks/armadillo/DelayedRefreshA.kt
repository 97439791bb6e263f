/*
 * Waits one second, then asks the player fragment's view model to refresh.
 */
package com.solvirel.app.audiobooks.armadillo

private suspend fun delayedRefreshA(fragment: ArmadilloPlayerFragment) {
    kotlinx.coroutines.delay(1000)
    fragment.viewModel.refresh()
}
