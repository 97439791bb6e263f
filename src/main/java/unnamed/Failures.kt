package unnamed

import android.util.Log

/**
 * Throws the exception for a failed requirement or state. logError only logs, and its callers go
 * on with no value.
 */
object Failures {
  private const val TAG = "Failures"

  @JvmStatic
  fun illegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

  /** The message is format filled with args (String.format). */
  @JvmStatic
  fun illegalArgument(format: String, args: Array<Any?>): Nothing =
    throw IllegalArgumentException(String.format(format, *args))

  @JvmStatic
  fun argumentError(message: String?): Nothing = throw IllegalArgumentException(message)

  @JvmStatic
  fun fail(message: String?): Nothing = throw IllegalArgumentException(message)

  /** "prefix + declaration + suffix", for example "Given class X is not a read-only collection". */
  @JvmStatic
  fun failForClass(declaration: Any?, prefix: String, suffix: String): Nothing =
    throw IllegalArgumentException(prefix + declaration + suffix)

  @JvmStatic
  fun illegalState(): Nothing = throw IllegalStateException()

  @JvmStatic
  fun illegalState(message: Any?): Nothing = throw IllegalStateException(message.toString())

  @JvmStatic
  fun stateError(message: String?): Nothing = throw IllegalStateException(message)

  @JvmStatic
  fun raise(): Nothing = throw IllegalStateException()

  @JvmStatic
  fun throwNullPointer(message: String?): Nothing = throw NullPointerException(message)

  @JvmStatic
  fun noMatchingBranch(): Nothing = throw NoWhenBranchMatchedException()

  @JvmStatic
  fun unexpectedBranch(): Nothing = throw NoWhenBranchMatchedException()

  /** A dependency the component did not declare was requested: "prefix + type + suffix". */
  @JvmStatic
  fun undeclaredDependency(type: Any?, prefix: String, suffix: String): Nothing =
    throw IllegalArgumentException(prefix + type + suffix)

  /** The exception for a collection that was expected empty; names its first element. */
  @JvmStatic
  fun unexpectedElement(iterator: Iterator<*>): IllegalArgumentException =
    IllegalArgumentException("Expected no elements, found: " + iterator.next())

  @JvmStatic
  fun logError(message: String?, error: Throwable?) {
    Log.e(TAG, message, error)
  }
}
