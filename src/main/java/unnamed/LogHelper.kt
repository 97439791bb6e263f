/*
 * Collects static helpers that Java code can call through @JvmStatic companion members. They cover
 * leveled logging to FS with splitting of long messages, fatal-error reporting through an optional
 * CrashReporter, and matching of survey event triggers against an active event. They also handle
 * theme attribute lookup, fragment back-navigation wiring and saturating request counters on
 * AtomicLong. Every logging method goes through logChunked, which writes only while loggingEnabled
 * is true. Each method then forwards to crashReporter if one is set: plain messages as log calls,
 * throwables as recorded exceptions. The fatal family builds a FatalErrorException and trims its
 * own helper frames with trimStackTrace, so the stack trace begins at the caller.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.util.TypedValue
import android.view.DragEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fullstory.FS
import com.solvirel.app.SolvirelApp
import com.solvirel.app.features.DevFeatureChoice
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.talsano.surveys.entities.survey.EventTrigger
import com.talsano.surveys.entities.survey.EventTriggerProperty
import com.talsano.surveys.entities.survey.EventTriggerPropertyOperator
import com.talsano.surveys.entities.survey.EventTriggerRelation
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import io.reactivex.plugins.RxJavaPlugins

abstract class LogHelper {
  companion object {
    /**
     * Gates only the FS output in logChunked; crashReporter calls still happen when this is false.
     * Volatile so a change made on one thread is seen by loggers on other threads.
     */
    @Volatile
    @JvmField
    var loggingEnabled: Boolean = false
    /**
     * When null, the logging and fatal methods only write locally and never record or rethrow.
     * Each user checks this field for null before using it.
     */
    @Volatile
    @JvmField
    var crashReporter: CrashReporter? = null
    @JvmField
    val parcelableTypes: Array<Class<*>?> = arrayOf(
        Serializable::class.java,
        Parcelable::class.java,
        String::class.java,
        SparseArray::class.java,
        Binder::class.java,
        Size::class.java,
        SizeF::class.java
        )
    @JvmField
    val emptyStackTrace: Array<StackTraceElement?> = arrayOf()
    @JvmField
    val lock: Any = Any()
    /**
     * Returns the bundle if it can be unparcelled with this class's loader, or null if
     * unparcelling fails.
     */
    @JvmStatic
    fun safeUnparcelBundle(bundle: Bundle?): Bundle? {
      if (bundle == null) {
        return null
      }
      // Set before the first read, so Parcelable values can be resolved by this class's loader
      // when the bundle unparcels lazily.
      bundle.classLoader = LogHelper::class.java.classLoader
      try {
        // Reading isEmpty forces the bundle to unparcel, so any BadParcelableException surfaces
        // here and not at a later read.
        bundle.isEmpty
      }
      catch (exception: BadParcelableException) {
        FS.log_e(
          "MediaSessionCompat",
          "Could not unparcel the data."
        )
        return null
      }
      return bundle
    }
    /**
     * Frames counts the caller's own helper frames to hide. The +1 also hides this method, so the
     * recorded trace starts at the real call site.
     */
    @JvmStatic
    fun fatalSkippingFrames(frames: Int, tag: String?, message: String?, throwable: Throwable?) {
      val exception = FatalErrorException("Fatal error: " + message, throwable)
      trimStackTrace(exception, frames + 1)
      // This call only logs and reports the exception. It can also throw, as fatal(throwable, tag,
      // message) does.
      fatal(exception, tag, message)
    }
    @JvmStatic
    fun fatal(message: String) {
      val exception = FatalErrorException("Fatal error: " + message)
      // Drops this method's own frame from the stack trace.
      trimStackTrace(exception, 1)
      fatal(exception, "Fatal", message)
    }
    @JvmStatic
    fun fatal(tag: String?, message: String?) {
      fatalSkippingFrames(1, tag, message, null)
    }
    @JvmStatic
    fun fatal(message: String?, throwable: Throwable?) {
      fatal(throwable, "Fatal", message)
    }
    @JvmStatic
    fun fatal(throwable: Throwable?) {
      fatal("Fatal error", throwable)
    }
    /**
     * Logs at level 5, which maps to FS.log_e. The rethrow check runs only when a crashReporter is
     * set, so with no reporter nothing is thrown.
     */
    @JvmStatic
    fun fatal(throwable: Throwable?, tag: String?, message: String?) {
      logChunked(5, tag, message, throwable)
      if (crashReporter != null) {
        val reporter = crashReporter!!
        val loggerFatalBehavior: DevFeatureChoice = DevSettings.Features.loggerFatalBehavior
        // With the dev setting on and the CRASH choice selected, the method throws a wrapping
        // exception before anything is recorded. Otherwise it records the throwable both as a
        // fatal and as an exception.
        if (loggerFatalBehavior.isOn
            && DevSettings.Features.FatalChoice.CRASH.choice == loggerFatalBehavior.choice) {
          throw FatalErrorException("Fatal Error. See wrapped exception for cause.", throwable)
        }
        reporter.recordFatal(throwable)
        reporter.recordException(throwable, "Fatal", message)
      }
    }
    /**
     * Centres the large carousel content. For example, a 1080 px wide screen and 900 px content
     * give (1080 − 900) / 2 = 90 px on each side.
     */
    @JvmStatic
    fun carouselSideMargin(): Int {
      val resources = SolvirelApp.instance.resources
      val widthPixels = resources.displayMetrics.widthPixels
      val contentWidth = resources.getDimensionPixelSize(R.dimen.interest_carousel_large_content_width)
      val margin = widthPixels - contentWidth
      // A content width of zero falls back to the module_margin dimension.
      if (contentWidth != 0) {
        return margin / 2
      }
      return resources.getDimensionPixelSize(R.dimen.module_margin)
    }
    @JvmStatic
    fun info(message: String?) {
      info("Solvirel", message)
    }
    @JvmStatic
    fun info(tag: String?, message: String?) {
      logChunked(3, tag, message)
      if (crashReporter != null) {
        crashReporter!!.log(tag, message)
      }
    }
    /**
     * A missing property passes only for DOES_NOT_EXIST. A present one passes unless its
     * operator's check fails, and ANY always passes.
     */
    @JvmStatic
    fun matchesProperty(property: EventTriggerProperty, event: ActiveEvent): Boolean {
      val value = event.properties[property.name] as String?
      if (value == null) {
        if (property.propertyOperator != EventTriggerPropertyOperator.DOES_NOT_EXIST) {
          return false
        }
      } else {
        when (property.propertyOperator) {
          EventTriggerPropertyOperator.IS_EQUAL -> return value == property.value
          EventTriggerPropertyOperator.IS_NOT_EQUAL -> {
            if (value == property.value) {
              return false
            }
          }
          // Case-sensitive, because ignoreCase is false. For example, "Home" does not contain
          // "home".
          EventTriggerPropertyOperator.CONTAINS -> return value.contains(property.value, false)
          EventTriggerPropertyOperator.DOES_NOT_CONTAIN -> {
            if (value.contains(property.value, false)) {
              return false
            }
          }
          EventTriggerPropertyOperator.EXISTS -> {
            if (value.isBlank()) {
              return false
            }
          }
          // A present but blank value, such as "  ", counts as not existing. EXISTS rejects the
          // same values.
          EventTriggerPropertyOperator.DOES_NOT_EXIST -> return value.isBlank()
          EventTriggerPropertyOperator.ANY -> {}
          else -> {
            Diagnostics.noWhenBranchMatched()
            return false
          }
        }
      }
      return true
    }
    /**
     * Unlike fatal, this never rethrows, whatever the dev setting. The local log line does not
     * include the throwable.
     */
    @JvmStatic
    fun fatalWithoutCrash(frames: Int, tag: String?, message: String, throwable: Throwable?) {
      logChunked(5, tag, message)
      val exception = FatalErrorException("Fatal error: " + message, throwable)
      trimStackTrace(exception, frames + 1)
      if (crashReporter != null) {
        val reporter = crashReporter!!
        reporter.recordFatal(exception)
        reporter.recordException(exception, "Fatal", message)
      }
    }
    @JvmStatic
    fun fatalWithoutCrash(tag: String?, message: String) {
      fatalWithoutCrash(1, tag, message, null)
    }
    @JvmStatic
    fun userIdParams(userId: Int): HashMap<String, Any?> {
      return hashMapOf("user_id" to userId)
    }
    /**
     * Does nothing if the fragment is not attached to an activity.
     */
    @JvmStatic
    fun popBackStack(fragment: Fragment) {
      val activity: FragmentActivity? = fragment.activity
      if (activity != null) {
        val supportFragmentManager: FragmentManager? = activity.supportFragmentManager
        if (supportFragmentManager != null) {
          supportFragmentManager.popBackStack()
        }
      }
    }
    // Messages of 4000 characters or more are logged in numbered chunks of 3992 characters.
    @JvmStatic
    fun logChunked(level: Int, tag: String?, message: String?) {
      if (loggingEnabled && message != null) {
        if (message.length >= 4000) {
          val length = message.length
          val chunkCount = (length + 3991) / 3992
          var chunk = 1
          var start = 0
          while (chunk <= chunkCount) {
            var end = start + 3992
            if (end > length) {
              end = length
            }
            // Each line has an 8-character "[nn/NN] " prefix plus at most 3992 characters, so no
            // line is longer than 4000. For a 10000-character message, chunkCount = (10000 + 3991)
            // / 3992 = 3, and the slices are [0,3992), [3992,7984) and [7984,10000).
            val line = String.format(Locale.US, "[%02d/%02d] %s", chunk, chunkCount, message.substring(start, end))
            chunk++
            start += 3992
            logLine(level, tag, line)
          }
        } else {
          logLine(level, tag, message)
        }
      }
    }
    /**
     * Levels 1 to 5 map to verbose, debug, info, warn and error. Any other level is dropped
     * silently.
     */
    @JvmStatic
    fun logLine(level: Int, tag: String?, message: String?) {
      when (level - 1) {
        0 -> FS.log_v(tag, message)
        1 -> FS.log_d(tag, message)
        2 -> FS.log_i(tag, message)
        3 -> FS.log_w(tag, message)
        4 -> FS.log_e(tag, message)
        else -> return
      }
    }
    @JvmStatic
    fun logLine(level: Int, tag: String?, message: String?, throwable: Throwable?) {
      when (level - 1) {
        0 -> FS.log_v(tag, message, throwable)
        1 -> FS.log_d(tag, message, throwable)
        2 -> FS.log_i(tag, message, throwable)
        3 -> FS.log_w(tag, message, throwable)
        4 -> FS.log_e(tag, message, throwable)
        else -> return
      }
    }
    // Only the first chunk of a long message carries the throwable.
    @JvmStatic
    fun logChunked(level: Int, tag: String?, message: String?, throwable: Throwable?) {
      if (loggingEnabled && message != null) {
        if (message.length >= 4000) {
          val chunks = MessageChunks(message).iterator()
          logLine(level, tag, chunks.next() as String, throwable)
          while (chunks.hasNext()) {
            logLine(level, tag, chunks.next() as String)
          }
        } else {
          logLine(level, tag, message, throwable)
        }
      }
    }
    /**
     * Atomically takes a produced amount off an outstanding request count. Long.MAX_VALUE is left
     * unchanged.
     */
    @JvmStatic
    fun subtractProduced(requested: AtomicLong, amount: Long) {
      var current: Long
      var remaining: Long
      do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
          return
        }
        remaining = current - amount
        // Overdrawing is reported to RxJavaPlugins and the count is clamped. For example, current
        // 5 and amount 7 give −2, which is reported, and 0 is stored.
        if (remaining < 0L) {
          RxJavaPlugins.onError(IllegalStateException("More produced than requested: " + remaining))
          remaining = 0L
        }
      } while (!requested.compareAndSet(current, remaining))
    }
    /**
     * Removes the top frames entries of the stack trace. Frames must not exceed the trace length,
     * or the array allocation fails with a negative size.
     */
    @JvmStatic
    fun trimStackTrace(exception: FatalErrorException, frames: Int) {
      val stackTrace = exception.stackTrace
      val elements = arrayOfNulls<StackTraceElement>(stackTrace.size - frames)
      System.arraycopy(stackTrace, frames, elements, 0, stackTrace.size - frames)
      exception.stackTrace = elements.requireNoNulls()
    }
    /**
     * Resolves with resolveRefs true, so a reference is followed to its final value. Returns null
     * when the theme does not define the attribute.
     */
    @JvmStatic
    fun resolveAttribute(attr: Int, theme: Resources.Theme): TypedValue? {
      val value = TypedValue()
      if (theme.resolveAttribute(attr, value, true)) {
        return value
      }
      return null
    }
    @JvmStatic
    fun resolveBoolean(theme: Resources.Theme, attr: Int, defaultValue: Boolean): Boolean {
      val value = resolveAttribute(attr, theme)
      // Only a value whose type code is 18 is read as a boolean, with any non-zero data meaning
      // true. Any other type, or no value at all, gives defaultValue.
      if (value != null && value.type == 18) {
        return value.data != 0
      }
      return defaultValue
    }
    @JvmStatic
    fun minTouchTargetSize(context: Context): Int {
      val theme = context.theme
      val value = resolveAttribute(R.attr.minTouchTargetSize, theme)
      val dimension: Float
      // Any type other than code 5, or no value, leaves NaN. NaN then selects the
      // mtrl_min_touch_target_size dimension below. Both paths truncate to whole pixels.
      if (value != null && value.type == 5) {
        dimension = value.getDimension(theme.resources.displayMetrics)
      } else {
        dimension = Float.NaN
      }
      if (dimension.isNaN()) {
        return context.resources.getDimension(R.dimen.mtrl_min_touch_target_size).toInt()
      }
      return dimension.toInt()
    }
    @JvmStatic
    fun resolveRequired(attr: Int, context: Context, componentName: String?): TypedValue? {
      val value = resolveAttribute(attr, context.theme)
      if (value != null) {
        return value
      }
      // The message names the component and the attribute's resource name. This method returns
      // null only if Failures.illegalArgument itself returns.
      Failures.illegalArgument("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
          arrayOf<Any?>(componentName, context.resources.getResourceName(attr)))
      return null
    }
    @JvmStatic
    fun resolveRequired(attr: Int, view: View): TypedValue? {
      // Uses the view's canonical class name as the component name in the failure message.
      return resolveRequired(attr, view.context, view.javaClass.canonicalName)
    }
    /**
     * Ties the callback to the host activity's lifecycle in its back dispatcher. It also attaches
     * a lifecycle observer and a back-stack listener to the fragment.
     */
    @JvmStatic
    fun registerBackCallback(callback: OnBackPressedCallback, fragment: Fragment) {
      val activity: ComponentActivity? = fragment.activity
      if (activity != null) {
        val onBackPressedDispatcher = activity.onBackPressedDispatcher
        if (onBackPressedDispatcher != null) {
          val hostActivity: FragmentActivity = fragment.requireActivity()
          onBackPressedDispatcher.addCallback(hostActivity, callback)
        }
      }
      fragment.lifecycle.addObserver(BackCallbackObserver(callback, fragment))
      // Each back-stack change turns the callback back on.
      val onStackChange = { callback.isEnabled = true }
      val fallback = {}
      fragment.parentFragmentManager.addOnBackStackChangedListener(BackStackListener(fragment, onStackChange, fallback))
    }
    // Adds to a requested amount, saturating at Long.MAX_VALUE; returns the previous value.
    @JvmStatic
    fun addCapped(requested: AtomicLong, amount: Long): Long {
      var current: Long
      do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
          return Long.MAX_VALUE
        }
      } while (!requested.compareAndSet(current, sumCapped(current, amount)))
      return current
    }
    /**
     * Runs the activity's back handling, including callbacks added by registerBackCallback. It
     * does nothing when the fragment is detached.
     */
    @JvmStatic
    fun dispatchBackPressed(fragment: Fragment) {
      val activity: ComponentActivity? = fragment.activity
      if (activity != null) {
        val onBackPressedDispatcher = activity.onBackPressedDispatcher
        if (onBackPressedDispatcher != null) {
          onBackPressedDispatcher.onBackPressed()
        }
      }
    }
    /**
     * For non-negative inputs, an overflow wraps below zero and is turned into Long.MAX_VALUE. For
     * example, (Long.MAX_VALUE − 1) + 5 gives Long.MAX_VALUE.
     */
    @JvmStatic
    fun sumCapped(first: Long, second: Long): Long {
      val sum = first + second
      return if (sum < 0L) Long.MAX_VALUE else sum
    }
    /**
     * Count items with gap between neighbours add count − 1 gaps to start. For example, 3 items,
     * start 10 and gap 4 give 18. A count of 0 or 1 gives start.
     */
    @JvmStatic
    fun spacedLength(count: Int, start: Float, gap: Float): Float {
      return Math.max(0, count - 1) * gap + start
    }
    /**
     * With at least one item, returns start plus half a gap. For example, start 10 and gap 4 give
     * 12.
     */
    @JvmStatic
    fun centeredOffset(count: Int, start: Float, gap: Float): Float {
      if (count > 0) {
        return gap / 2.0f + start
      }
      return start
    }
    /**
     * Alpha is scaled to 0–1 with three decimals, and Locale.US keeps the decimal point a dot. For
     * example, 0x80FF0000 gives "rgba(255,0,0,0.502)".
     */
    @JvmStatic
    fun toCssRgba(color: Int): String {
      val args = arrayOf<Any?>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
      return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
    }
    /**
     * A trigger with no properties always matches. AND needs every property to match, and OR needs
     * at least one.
     */
    @JvmStatic
    fun matchesTrigger(trigger: EventTrigger, event: ActiveEvent): Boolean {
      if (!trigger.properties.isEmpty()) {
        when (trigger.relation) {
          EventTriggerRelation.AND -> {
            val properties = trigger.properties
            if (properties != null && properties.isEmpty()) {
              return true
            }
            val iterator = properties.iterator()
            // Stops at the first property that fails. That falls through to the return false after
            // the when.
            do {
              if (!iterator.hasNext()) {
                return true
              }
            } while (matchesProperty(iterator.next(), event))
          }
          EventTriggerRelation.OR -> {
            val properties = trigger.properties
            if (!(properties != null && properties.isEmpty())) {
              val iterator = properties.iterator()
              // Returns true at the first matching property. It returns false once all properties
              // have failed.
              do {
                if (!iterator.hasNext()) {
                  return false
                }
              } while (!matchesProperty(iterator.next(), event))
              return true
            }
          }
          else -> {
            Diagnostics.noWhenBranchMatched()
            return false
          }
        }
        return false
      }
      return true
    }
    /**
     * Same as the three-argument form, except that a count of zero returns fallback and not start.
     */
    @JvmStatic
    fun centeredOffset(count: Int, fallback: Float, start: Float, gap: Float): Float {
      if (count > 0) {
        return gap / 2.0f + start
      }
      return fallback
    }
    @JvmStatic
    fun trackScreenshotFragment(fragment: Fragment) {
      val activity = fragment.activity
      // Only SolvirelActionBarActivity tracks screenshots; other activities are ignored. The
      // fragment is identified by its simple class name.
      if (activity is SolvirelActionBarActivity) {
        activity.updateScreenshotTrackingFragment(fragment.javaClass.simpleName)
      }
    }
    /**
     * Level 1 maps to FS.log_v. The message is also sent to crashReporter as a log call.
     */
    @JvmStatic
    fun verbose(tag: String?, message: String?) {
      logChunked(1, tag, message)
      if (crashReporter != null) {
        crashReporter!!.log(tag, message)
      }
    }
    @JvmStatic
    fun clearScreenshotFragment(fragment: Fragment) {
      val activity = fragment.activity
      // Passing null clears the tracked fragment on the same activity type that
      // trackScreenshotFragment updates.
      if (activity is SolvirelActionBarActivity) {
        activity.updateScreenshotTrackingFragment(null)
      }
    }
    @JvmStatic
    fun warn(message: String?) {
      warn("Solvirel", message)
    }
    @JvmStatic
    fun warn(tag: String?, message: String?) {
      // Level 4 maps to FS.log_w.
      logChunked(4, tag, message)
      if (crashReporter != null) {
        crashReporter!!.log(tag, message)
      }
    }
    @JvmStatic
    fun warn(tag: String?, message: String?, exception: Exception?) {
      // Unlike the two-argument form, this records the exception with crashReporter and does not
      // just log the message.
      logChunked(4, tag, message, exception)
      if (crashReporter != null) {
        crashReporter!!.recordException(exception, tag, message)
      }
    }
    @JvmStatic
    fun debug(message: String?) {
      debug("Solvirel", message)
    }
    @JvmStatic
    fun debug(tag: String?, message: String?) {
      // Level 2 maps to FS.log_d.
      logChunked(2, tag, message)
      if (crashReporter != null) {
        crashReporter!!.log(tag, message)
      }
    }
    @JvmStatic
    fun error(message: String?) {
      error("Solvirel", message)
    }
    @JvmStatic
    fun error(tag: String?, message: String?) {
      // Level 5 maps to FS.log_e. It sends only a log call to crashReporter, with no exception
      // recorded.
      logChunked(5, tag, message)
      if (crashReporter != null) {
        crashReporter!!.log(tag, message)
      }
    }
    @JvmStatic
    fun error(message: String?, throwable: Throwable?) {
      error(throwable, "Solvirel", message)
    }
    /**
     * Logs the throwable with the first chunk and records it as a non-fatal exception. Unlike
     * fatal, it never rethrows.
     */
    @JvmStatic
    fun error(throwable: Throwable?, tag: String?, message: String?) {
      logChunked(5, tag, message, throwable)
      if (crashReporter != null) {
        crashReporter!!.recordException(throwable, tag, message)
      }
    }
  }
}
