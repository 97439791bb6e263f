/*
 * Error handler variant holding the available unlocks and an optional refresh time in seconds.
 */
package unnamed

data class NeedsUnlock(val unlocksAvailable: Int, val refreshDateSeconds: Int?) : ErrorHandler()
