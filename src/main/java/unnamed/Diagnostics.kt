package unnamed

import android.util.Log

/** Parse errors are logged (the caller goes on without a value); an unmatched when throws. */
object Diagnostics {
  private const val TAG = "Diagnostics"

  @JvmStatic
  fun logParseError(message: String?, error: Throwable?) {
    Log.e(TAG, message, error)
  }

  @JvmStatic
  fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}
