package logging

import unnamed.LogHelper

/** Logs [message] at debug level with this string as the tag (`"MiniPlayer".logDebug("...")`). */
fun String.logDebug(message: String) {
    LogHelper.debug(this, message)
}
