package tracking

import javax.inject.Inject
import unnamed.LogHelper

/** Writes a screen's events to the app's log, tagged with the screen's name. */
class EventTracker @Inject constructor() {
    fun log(tag: String, message: String) = LogHelper.info(tag, message)

    fun logError(tag: String, message: String) = LogHelper.error(tag, message)
}
