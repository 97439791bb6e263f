/*
 * Pairs an update status with copy and location that may each be null.
 */
package unnamed

data class UpdateInfo(val status: UpdateStatus, val copy: UpdateCopy?, val location: UpdateLocation?)
