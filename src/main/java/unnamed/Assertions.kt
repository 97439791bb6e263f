package unnamed

import android.util.Log

/**
 * Checks of states the code relies on; a failed check throws. The parse-error reporters only log,
 * and their callers go on with no value.
 */
object Assertions {
  private const val TAG = "Assertions"

  @JvmStatic
  fun fail(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun fail(message: String?): Nothing = throw IllegalStateException(message)

  @JvmStatic
  fun fail(message: String?, cause: Throwable?): Nothing = throw IllegalStateException(message, cause)

  @JvmStatic
  fun failUnreachable(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun unexpectedBranch(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun unexpectedValue(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun throwNoWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun checkState(expression: Boolean) {
    if (!expression) {
      throw IllegalStateException()
    }
  }

  @JvmStatic
  fun <T> checkNotNull(reference: T?, errorMessage: Any?): T {
    if (reference == null) {
      throw NullPointerException(errorMessage.toString())
    }
    return reference
  }

  /** Logs a JSON value that could not be read into its type; the caller goes on without it. */
  @JvmStatic
  fun logError(message: String?, error: Throwable?) {
    Log.e(TAG, message, error)
  }

  @JvmStatic
  fun reportParseError(message: String?, error: Throwable?) {
    Log.e(TAG, message, error)
  }
}
