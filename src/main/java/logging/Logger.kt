package logging

import unnamed.LogHelper

/** The logger handed to background jobs; it writes through the app's [LogHelper]. */
class Logger {
    /** Logs [message] under [tag] as an error, with [throwable] reported to the crash reporter. */
    fun error(tag: String, message: String, throwable: Throwable?) {
        LogHelper.error(throwable, tag, message)
    }

    fun logError(tag: String, message: String, throwable: Throwable?) = error(tag, message, throwable)
}
