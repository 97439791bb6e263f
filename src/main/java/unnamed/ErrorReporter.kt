package unnamed

import android.util.Log
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import io.reactivex.plugins.RxJavaPlugins

/**
 * Reports errors: states that cannot go on are thrown, errors that have no caller left to take
 * them go to the global Rx error handler, and problems that can be lived with are logged.
 */
object ErrorReporter {
  private const val TAG = "ErrorReporter"

  /** A when over a closed set of cases matched none of them. */
  @JvmStatic
  fun report(): Nothing = throw NoWhenBranchMatchedException()

  /** A required part (such as a view of a layout) is missing. */
  @JvmStatic
  fun report(message: String): Nothing = throw NullPointerException(message)

  /** An error that can no longer be delivered to a caller goes to the global Rx error handler. */
  @JvmStatic
  fun report(error: Throwable) {
    RxJavaPlugins.onError(error)
  }

  @JvmStatic
  fun reportUnreachable(): Nothing = throw NoWhenBranchMatchedException()

  /** next() was called on an exhausted iterator. */
  @JvmStatic
  fun reportExhausted(): Nothing = throw NoSuchElementException()

  @JvmStatic
  fun reportError(message: String?) {
    Log.e(TAG, message.toString())
  }

  @JvmStatic
  fun reportWarning(message: String?) {
    Log.w(TAG, message.toString())
  }

  @JvmStatic
  fun fail(message: String?): Nothing = throw IllegalStateException(message)

  @JvmStatic
  fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

  @JvmStatic
  fun rethrow(error: Throwable): Nothing = throw error

  /** The value of a composition local at the node's place in the composition. */
  @JvmStatic
  fun <T> readLocal(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T =
    node.currentValueOf(local)
}
