package unnamed

import android.util.Log
import java.util.ArrayDeque

/**
 * The app's crash and error reporter, set into LogHelper.crashReporter. Log lines are kept as
 * breadcrumbs (the most recent MAX_BREADCRUMBS of them); recorded exceptions are written to the
 * system log together with the breadcrumbs that led up to them, and the most recent
 * MAX_RECORDED of them are kept for a later report.
 */
open class CrashReporter {

  /** One recorded exception, with the breadcrumbs present when it was recorded. */
  class Record(
    val throwable: Throwable?,
    val tag: String?,
    val message: String?,
    val fatal: Boolean,
    val timeMillis: Long,
    val breadcrumbs: List<String>
  )

  private val breadcrumbs = ArrayDeque<String>()
  private val records = ArrayDeque<Record>()

  /** Adds a breadcrumb "tag: message"; the oldest is dropped once MAX_BREADCRUMBS are held. */
  open fun log(tag: String?, message: String?) {
    val line = if (tag == null) message.toString() else "$tag: $message"
    synchronized(breadcrumbs) {
      if (breadcrumbs.size == MAX_BREADCRUMBS) {
        breadcrumbs.removeFirst()
      }
      breadcrumbs.addLast(line)
    }
  }

  /** Records a non-fatal exception logged with tag and message. */
  open fun recordException(throwable: Throwable?, tag: String?, message: String?) {
    record(Record(throwable, tag, message, false, System.currentTimeMillis(), breadcrumbs()))
  }

  /** Records a fatal error; the throwable may be null when the fatal carried none. */
  open fun recordFatal(throwable: Throwable?) {
    record(Record(throwable, null, throwable?.message, true, System.currentTimeMillis(), breadcrumbs()))
  }

  /** The breadcrumbs held now, oldest first. */
  fun breadcrumbs(): List<String> = synchronized(breadcrumbs) { ArrayList(breadcrumbs) }

  /** The recorded exceptions held now, oldest first. */
  fun recorded(): List<Record> = synchronized(records) { ArrayList(records) }

  private fun record(record: Record) {
    synchronized(records) {
      if (records.size == MAX_RECORDED) {
        records.removeFirst()
      }
      records.addLast(record)
    }
    val text = StringBuilder()
    text.append(if (record.fatal) "Fatal" else "Non-fatal")
    if (record.tag != null) text.append(" [").append(record.tag).append(']')
    if (record.message != null) text.append(": ").append(record.message)
    if (record.breadcrumbs.isNotEmpty()) {
      text.append("\nRecent log:")
      for (line in record.breadcrumbs) text.append("\n  ").append(line)
    }
    Log.e(TAG, text.toString(), record.throwable)
  }

  companion object {
    const val TAG = "CrashReporter"
    const val MAX_BREADCRUMBS = 64
    const val MAX_RECORDED = 32
  }
}
