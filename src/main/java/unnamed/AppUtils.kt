package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.b
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fullstory.FS
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SplashActivity
import com.solvirel.dataia.room.model.DocumentEntitlements
import com.talsano.surveys.entities.survey.EventTriggerOccurrenceTimeOperator
import com.talsano.surveys.entities.survey.EventTriggerOccurrenceTimeSettings
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.pow

var executorService: ExecutorService? = null
val lockToken = Any()
val emptyStackTrace = EmptyStackTrace()
val powersOfTen = PowerTable(0)
val cachedFeatureFlags = FeatureFlagCache(28)
val cachedLoggerFlags = LoggerFlagCache(4)

/**
 * Returns true when find yields a chunk for the given type and false when it yields null;
 * findMatchingChunkType below searches with firstOrNull instead and returns the chunk itself.
 */
infix fun ChunkContainer.containsSafeTypeMatch(content: ChunkType): Boolean =
    find(content) != null

/**
 * Matches the NoSuchMethodError thrown on API level 34 when the constructor of
 * android.media.NotProvisionedException cannot be linked, by looking for that class's JVM
 * descriptor in the message. Any other SDK level or error class gives false, and so does a null
 * message, since the safe call yields null and null == true is false.
 */
fun isNoSuchMethodProvisionError(error: Throwable): Boolean =
    Build.VERSION.SDK_INT == 34 && error is NoSuchMethodError &&
            error.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true

/**
 * Same test as isNoSuchMethodProvisionError, keyed on the ResourceBusyException constructor
 * descriptor; only API level 34 can match.
 */
fun isNoSuchMethodBusyError(error: Throwable): Boolean =
    Build.VERSION.SDK_INT == 34 && error is NoSuchMethodError &&
            error.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true

/**
 * Both ends are inclusive: with first visible 3 and last visible 7, indexes 3 and 7 are in range
 * and 8 is not. animateScrollToIndex calls this before any step, so an already visible item goes
 * straight to the final settle animation.
 */
fun ScrollTarget.isIndexInRange(index: Int): Boolean {
    val first = firstVisibleIndex()
    return index <= lastVisibleIndex() && first <= index
}

/**
 * Returns true only for levels of 6 or more. Of the log helpers here, logDebugTagged (2),
 * logDebugWithValue (3), logWarningTagged and logWarningWithThrowable (5) therefore never reach
 * FullStory, while logErrorTagged and logErrorWithException (6) always call it.
 */
fun isLogLevelEnabled(level: Int): Boolean {
    // The SDK configuration is read, but the threshold does not depend on it.
    if (SdkInstance.current != null && SdkInstance.current.config != null) {
        val config: SdkConfig = SdkInstance.current.config
    }
    return level >= 6
}

/**
 * A wide layout counts as medium-or-wide even when the medium resource flag is false. Both
 * booleans are read from the application resources on every access; nothing is cached here.
 */
val isMediumOrWideLayout: Boolean
    get() {
        return SolvirelApp.instance.resources.getBoolean(R.bool.is_medium_layout) || isWideLayout
    }

val isWideLayout: Boolean
    get() {
        return SolvirelApp.instance.resources.getBoolean(R.bool.is_wide_layout)
    }

/**
 * Linear blend: progress 0 gives start, 1 gives end, and values outside 0..1 extrapolate, for
 * example start 10, end 20 and progress 1.5 give -5 + 30 = 25.
 */
fun lerpFloat(start: Float, end: Float, progress: Float): Float =
    (start * (1 - progress)) + (end * progress)

/**
 * Interpolate an input Float to a Float from two maps, and map the in-between floats accordingly
 */
fun interpolateFloatMapping(floatMapping: ProgressMapping, vectorMapping: ProgressMapping, progress: Float): Float {
    // NaN also fails this check, because a NaN is never inside a float range, so require throws
    // IllegalArgumentException for it as well.
    require(progress in 0.0f..1.0f) { "Invalid progress: $progress" }

    // Stops form a loop on the unit circle: segment i runs from stop i to stop i + 1, and the
    // modulo makes the last segment run back to stop 0. A segment whose end is below its start
    // wraps past 1, so it contains any progress at or above its start or at or below its end.
    for (i in 0 until floatMapping.size) {
        val startFloat = floatMapping.valueAt(i)
        val endFloat = floatMapping.valueAt((i + 1) % floatMapping.size)
        val containsProgress = if (endFloat >= startFloat) {
            progress in startFloat..endFloat
        } else {
            progress >= startFloat || progress <= endFloat
        }

        if (containsProgress) {
            // vectorMapping supplies the output values at the same indexes; the modulo uses
            // floatMapping.size, so vectorMapping needs at least that many entries.
            val startVect = vectorMapping.valueAt(i)
            val endVect = vectorMapping.valueAt((i + 1) % floatMapping.size)

            // Worked case, taking positiveModulo(x, 1) as the remainder in 0..1: stops 0.8 and 0.2
            // with outputs 0.9 and 0.1 and progress 0.9 give range 0.4, interpolation 0.1 / 0.4 =
            // 0.25, an output step of 0.2 and a result of 0.9 + 0.2 * 0.25 = 0.95, so outputs also
            // move forward around the circle.
            val progressRange = FloatMath.positiveModulo(endFloat - startFloat, 1f)

            // Stops closer than 0.001, including a one-stop mapping where i + 1 wraps back to i,
            // take the midpoint instead of dividing by a range near zero.
            val interpolation = if (progressRange < 0.001f) {
                0.5f
            } else {
                FloatMath.positiveModulo(progress - startFloat, 1f) / progressRange
            }

            return FloatMath.positiveModulo(startVect + FloatMath.positiveModulo(endVect - startVect, 1f) * interpolation, 1f)
        }
    }

    // Reached when no segment contains progress, which is always the case for an empty mapping
    // because the loop body never runs.
    ElementLookup.reportNoSuchElement("Collection contains no element matching the predicate.")
    return 0.0f
}

/**
 * Reads the stack frame at index 3 of the current thread's trace and logs its file, class, method
 * and line through logDebugTagged, so the output obeys that helper's level gate. A trace too short
 * for index 3, or any other Exception, is reported through logErrorTagged instead of propagating.
 */
fun logCallerInfo() {
    try {
        val callerInfo = Thread.currentThread().stackTrace[3]

        logDebugTagged(
            "Iterable Call",
            "${callerInfo.fileName} => ${callerInfo.className} => ${callerInfo.methodName} => Line #${callerInfo.lineNumber}"
        )
    } catch (ex: Exception) {
        logErrorTagged("Iterable Call", "Couldn't print info")
    }
}

/**
 * title and body are resource ids set on the builder before show, which attaches the dialog to
 * fragmentManager under tag.
 */
fun showDialogWithMessage(
    title: Int,
    body: Int,
    fragmentManager: FragmentManager,
    tag: String
) {
    val dialog = MessageDialogBuilder(23).apply {
        setTitle(title)
        setMessage(body)
    }
    dialog.show(fragmentManager, tag)
}

/**
 * then places the new element after every modifier already in the chain, so it comes last in this
 * modifier's order.
 */
fun Modifier.attachLazyModifier(
    key: ElementKey,
    type: ElementType,
    contentType: ElementContentType,
    item: ElementItem
): Modifier = this.then(LazyModifierElement(key, type, contentType, item))

/**
 * A FixedDimension returns its value whatever the mode. Otherwise the mode's ordinal picks an
 * extreme: 0 gives Int.MIN_VALUE and 1 gives Int.MAX_VALUE, sentinels rather than real sizes. Any
 * other ordinal reports an unmatched branch, after which 0 is returned.
 */
fun resolveSize(
    parentConstraints: Dimension,
    sizeMode: BoundMode
): Int {
    return if (parentConstraints is FixedDimension) {
        parentConstraints.value
    } else when (sizeMode.ordinal) {
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> {
            Failures.noMatchingBranch()
            0
        }
    }
}

// Formats the value as an unsigned decimal number.
fun unsignedLongToString(value: Long): String {
    if (value == 0L) {
        return "0"
    }
    if (value > 0L) {
        return value.toString(10)
    }
    // Only negative inputs, whose top bit is set, reach this path, and they are read as unsigned
    // 64-bit numbers. 64 chars is far more than the 20 digits the largest unsigned value needs.
    val chars = CharArray(64)
    // Shifting right by one without sign and then dividing by 5 equals an unsigned divide by 10
    // that cannot overflow. For value -1, read as 18446744073709551615, the quotient is
    // 1844674407370955161 and value - quotient * 10 wraps to 5, the last digit.
    var quotient = (value ushr 1) / 5L
    val lowestDigit = Character.forDigit((value - quotient * 10L).toInt(), 10)
    var position = 63
    chars[63] = lowestDigit
    // The remaining quotient is non-negative, so ordinary signed division peels off the other
    // digits from right to left, filling chars toward index 0.
    while (quotient > 0L) {
        position--
        chars[position] = Character.forDigit((quotient % 10L).toInt(), 10)
        quotient /= 10L
    }
    // Only the filled tail from position up to index 63 becomes the string, so no leading zeros
    // appear.
    return String(chars, position, 64 - position)
}

/**
 * decimals evaluates to 1, so the value is rounded to one decimal place and returned as a Float's
 * string: 2.36 scales to 23.6, truncates to 23, the 0.6 fraction rounds up to 24, and 24 / 10
 * gives "2.4". NaN and the infinities are returned as fixed words before any scaling.
 */
fun Float.justRoundToInt(): String {
    if (isNaN()) {
        return "NaN"
    }
    if (isInfinite()) {
        return if (this < 0.0f) "-Infinity" else "Infinity"
    }
    val decimals = max(1, 0)
    val multiplier = 10.0.pow(decimals).toFloat()
    val scaled = this * multiplier
    val truncated = scaled.toInt()
    // toInt truncates toward zero, so for negatives the fraction is zero or negative and never
    // reaches 0.5: -2.36 scales to -23.6, truncates to -23 and gives -2.3.
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
    if (decimals > 0) {
        return rounded.toString()
    }
    return rounded.toInt().toString()
}

/**
 * Level 2 is checked through isLogLevelEnabled; the message gets a fixed marker prefix and a
 * leading space before reaching FS.log_v.
 */
fun logDebugTagged(tag: String, message: String) {
    if (isLogLevelEnabled(2)) {
        FS.log_v(tag, " \uD83D\uDC9B $message")
    }
}

/**
 * Only reports problems through DebugLog and returns; it never throws or changes the mapping.
 */
fun ProgressMapping.validate() {
    var allValuesBetweenZeroAndOne = true
    // NaN fails the in-range test too, since it lies inside no float range.
    for (i in 0 until size) {
        if (!(values[i] in 0f..1f)) {
            allValuesBetweenZeroAndOne = false
        }
    }

    if (!allValuesBetweenZeroAndOne) {
        DebugLog.log("FloatMapping - Progress outside of range: " + ProgressMapping.describe(this, 31))
        return
    }

    // Counts descents between neighbouring stops. One descent is the single wrap a circular
    // mapping may have, as in 0.5, 0.9, 0.1; two or more, as in 0.5, 0.1, 0.6, 0.2, are logged.
    // The last stop is not compared with the first, so a mapping that rises throughout has zero
    // descents and passes.
    var progressWrapCount = 0
    for (i in 1 until size) {
        if (valueAt(i) < valueAt(i - 1)) {
            progressWrapCount++
        }
    }

    if (progressWrapCount > 1) {
        DebugLog.log("FloatMapping - Progress wraps more than once: " + ProgressMapping.describe(this, 31))
    }
}

/**
 * Uses level 5, the same gate as logWarningWithThrowable, which additionally passes the throwable
 * to FS.log_w.
 */
fun logWarningTagged(tag: String, message: String) {
    if (isLogLevelEnabled(5)) {
        FS.log_w(tag, " \uD83E\uDDE1\uFE0F $message")
    }
}

fun logWarningWithThrowable(exception: Throwable, tag: String, message: String) {
    if (isLogLevelEnabled(5)) {
        FS.log_w(tag, " \uD83E\uDDE1 $message", exception)
    }
}

/**
 * Passes every argument unchanged and in the same order to BaseAlertDialog. The default shape and
 * four colors are looked up through shapeFor and colorFor with DialogTokens on each call that
 * leaves them out.
 */
@Composable
fun ThemedAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: ComposableLambda,
    modifier: Modifier = Modifier,
    dismissButton: @Composable () -> Unit,
    title: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
    shape: ShapeSpec = shapeFor(DialogTokens.SHAPE),
    containerColor: Long = colorFor(DialogTokens.CONTAINER),
    accentColor: Long = colorFor(DialogTokens.ACCENT),
    titleColor: Long = colorFor(DialogTokens.TITLE),
    textColor: Long = colorFor(DialogTokens.TEXT),
    properties: DialogOptions = DialogOptions(),
) {
    BaseAlertDialog(
        onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape,
        containerColor, accentColor, titleColor, textColor, properties
    )
}

@Composable
fun disposableEffectForKeys(key1: Any?, key2: Any?, effect: (Any?) -> Any?) {
    // remember compares key1 and key2 with the values from the previous composition and builds a
    // new DisposableEffectHolder only when one differs, so a new effect lambda passed with
    // unchanged keys is not picked up.
    remember(key1, key2) { DisposableEffectHolder(effect) }
}

@Composable
fun disposableEffectForKey(key: Any?, effect: (Any?) -> Any?) {
    // Single-key form of disposableEffectForKeys; the holder is rebuilt only when key changes.
    remember(key) { DisposableEffectHolder(effect) }
}

@Composable
fun disposableEffectForAll(keys: Array<Any?>, effect: (Any?) -> Any?) {
    // Spreads keys into remember, so a change in any element builds a new holder with the effect
    // passed at that time.
    remember(*keys) { DisposableEffectHolder(effect) }
}

/**
 * Colors follow a fixed priority: disabled, then selected, then pressed, hovered, focused and
 * default, so a selected chip that is also pressed shows selected colors. Border, background and
 * content colors are animated toward the chosen set, and the chip surface receives the animated
 * values.
 */
@Composable
fun ThemedChip(
    modifier: Modifier,
    icon: IconSource,
    selectedIcon: IconSource? = null,
    label: String,
    enabled: Boolean,
    selected: Boolean = false,
    shape: ShapeSpec,
    style: ChipStyle,
    sizes: ChipSizes,
    interactionSource: InteractionEvents,
    onClick: () -> Unit,
) {
    // The three interaction states are read into plain values first so they can serve as remember
    // keys; a change in any of them recomputes colors.
    val pressed = collectPressedState(interactionSource)
    val hovered = collectHoveredState(interactionSource)
    val focused = collectFocusedState(interactionSource)
    val palette: Palette = LocalPalette.current
    val contrast: Contrast = LocalContrast.current
    val isPressed = pressed.value
    val isHovered = hovered.value
    val isFocused = focused.value
    val colors: ChipColors = remember(style, enabled, selected, isPressed, isHovered, isFocused) {
        if (!enabled) {
            style.disabledColors(palette, contrast)
        } else if (selected) {
            style.selectedColors(palette, contrast)
        } else if (pressed.value) {
            style.pressedColors(palette, contrast)
        } else if (hovered.value) {
            style.hoveredColors(palette, contrast)
        } else if (focused.value) {
            style.focusedColors(palette, contrast)
        } else {
            style.defaultColors(palette, contrast)
        }
    }
    val border = colors.border
    val background = colors.background
    // A null border animates toward ColorValue.UNSPECIFIED, so the border animation always has a
    // target even when the chosen colors define no border.
    val borderColor = animateColorValue(
        if (border != null) border.packed else ColorValue.UNSPECIFIED,
        label = "Border Color Animation"
    )
    // An unspecified background is replaced by an almost transparent one so it can be animated.
    val backgroundColor = animateColorValue(
        if (ColorValue.sameColor(background, ColorValue.UNSPECIFIED)) ColorValue.withAlpha(0.01f, ColorValue.FALLBACK) else background,
        label = "Background Color Animation"
    )
    val contentColor = animateColorValue(colors.content, label = "Content Color Animation")
    // selectedIcon is shown only while selected and non-null; otherwise icon stays, including for
    // a selected chip that has no selectedIcon.
    val shownIcon = remember(selectedIcon, icon, selected) {
        if (selectedIcon != null && selected) selectedIcon else icon
    }
    val sizedModifier = modifier.sized(sizes.width, sizes.height)
    // The animated background and content colors are passed twice, so both color pairs the button
    // accepts are identical and any state-dependent coloring comes only from the colors chosen
    // above.
    val buttonColors = chipButtonColors(
        backgroundColor.value.packed, contentColor.value.packed,
        backgroundColor.value.packed, contentColor.value.packed
    )
    LocalBorderStyle.current
    // A 1.0 wide stroke in the animated border color; when the border was null this is the
    // animated unspecified color.
    val borderStroke = borderStroke(1.0f, borderColor.value.packed)
    // The integer key identifies this lambda group; ChipLabelContent receives the sizes, the
    // chosen icon, the label and the animated content color state.
    val content = rememberComposableLambda(
        -1805620496, true, ChipLabelContent(sizes, shownIcon, label, contentColor, 3)
    )
    ChipSurface(onClick, sizedModifier, enabled, shape, buttonColors, borderStroke, interactionSource, content)
}

@Composable
fun launchedEffectForKey(key: Any?, block: Function2<Any?, Any?, Any?>) {
    // The apply coroutine context is read from the composer during composition, before remember,
    // and captured in the holder; a new holder, carrying the block passed at that time, replaces
    // the old one only when key changes.
    val applyContext = currentComposer.applyCoroutineContext
    remember(key) { LaunchedEffectHolder(applyContext, block) }
}

@Composable
fun launchedEffectForKeys(key1: Any?, key2: Any?, block: Function2<Any?, Any?, Any?>) {
    // Two-key form of launchedEffectForKey; a change in either key builds a new
    // LaunchedEffectHolder.
    val applyContext = currentComposer.applyCoroutineContext
    remember(key1, key2) { LaunchedEffectHolder(applyContext, block) }
}

// Scrolls toward the item step by step and settles on it once it is visible.
suspend fun ScrollTarget.animateScrollToIndex(
    index: Int,
    scrollOffset: Int,
    stepLimit: Int,
    density: PixelDensity,
) {
    // The int index is widened to float for this test; any negative index fails with the given
    // message.
    if (!(index >= 0.0f)) {
        ArgumentChecks.fail("Index should be non-negative")
    }
    try {
        // All three distances are converted through density.toPx once per call: 2500 caps a single
        // step, 50 is the smallest step taken, and 1500 is handed to each ScrollStepCallback.
        val maxDistance = density.toPx(2500.0f)
        val boundDistance = density.toPx(1500.0f)
        val minDistance = density.toPx(50.0f)
        // keepScrolling is set true here and nowhere else in this function, so the loop ends only
        // when a holder of the reference such as ScrollStepCallback clears it, when the list has
        // no items, or when an exception leaves the loop.
        val keepScrolling = BooleanHolder(0)
        keepScrolling.value = true
        val animationState = ObjectHolder(0)
        animationState.value = AnimationStates.create(30, 0.0f, 0.0f)
        // An item that is already visible skips the step loop: throwing TargetReachedException
        // jumps straight into the catch block below, the single place that settles on the item.
        if (isIndexInRange(index)) {
            val distance = ScrollTarget.distanceTo(this, index)
            throw TargetReachedException(distance, animationState.value as FloatAnimState)
        }
        // Direction is fixed once from the first visible index and is not recalculated between
        // steps.
        val forward = index > firstVisibleIndex()
        val stepCount = IntHolder(0)
        stepCount.value = 1
        // The cast requires scrollState to be a ListScrollState. With zero items the loop does not
        // run and the function returns without the final snap.
        while (keepScrolling.value && (scrollState as ListScrollState).layoutInfo().itemCount > 0) {
            val expectedDistance = ScrollTarget.distanceTo(this, index) + scrollOffset
            // Each step is clamped: a distance at or beyond maxDistance moves exactly maxDistance,
            // anything shorter moves at least minDistance, and the sign comes from forward rather
            // than from expectedDistance. If toPx doubles its input, an expected 30 px forward
            // step becomes 100 px and 8000 px becomes 5000 px.
            val target = if (!(abs(expectedDistance) < maxDistance)) {
                if (forward) maxDistance else -maxDistance
            } else {
                val distance = max(abs(expectedDistance.toFloat()), minDistance)
                if (forward) distance else -distance
            }
            val state = AnimationStates.copy(animationState.value as FloatAnimState, 0.0f, 0.0f, 30)
            animationState.value = state
            val consumed = FloatHolder()
            // sequentialAnimation is true only when the current state's velocity is non-zero.
            val sequential = !(((animationState.value as FloatAnimState).velocity() as Number).toFloat() == 0.0f)
            state.animateTo(
                target,
                sequentialAnimation = sequential,
                block = ScrollStepCallback(
                    this, index, target, consumed, keepScrolling, forward, boundDistance,
                    stepCount, stepLimit, scrollOffset, animationState
                )
            )
            // stepCount starts at 1 and grows after every step; the callback receives it together
            // with stepLimit.
            stepCount.value++
        }
    } catch (e: TargetReachedException) {
        // Final settle: animates across the remaining offset plus scrollOffset, then snapToItem
        // places the item exactly, so any pixels the animation did not consume are made up.
        val state = AnimationStates.copy(e.state, 0.0f, 0.0f, 30)
        val target = (e.offset + scrollOffset).toFloat()
        val consumed = FloatHolder()
        val stopped = (state.velocity() as Number).toFloat() == 0.0f
        state.animateTo(
            target,
            sequentialAnimation = !stopped,
            block = FinalStepCallback(target, 1, consumed, this)
        )
        (scrollState as ListScrollState).snapToItem(index, scrollOffset)
    }
}

/**
 * Position is compared first by index and then by pixel offset within that index; equality is
 * never past. Forward with target index 5 and offset 20: first visible 6 is past, index 5 at
 * offset 30 is past, index 5 at offset 20 is not. Backward mirrors the comparisons.
 */
fun isPastTarget(forward: Boolean, target: ScrollTarget, index: Int, offset: Int): Boolean {
    val state = target.scrollState as ListScrollState
    return if (forward) {
        target.firstVisibleIndex() > index ||
                target.firstVisibleIndex() == index && state.position.offset.intValue() > offset
    } else {
        target.firstVisibleIndex() < index ||
                target.firstVisibleIndex() == index && state.position.offset.intValue() < offset
    }
}

/**
 * A null receiver does nothing, and any Exception thrown by close is swallowed, so this can sit in
 * a finally block without replacing the exception already in flight.
 */
fun Cursor?.closeCursorQuietly() {
    if (this != null) {
        try {
            close()
        } catch (rethrown: Exception) {
            // At least we tried
        }
    }
}

/**
 * Same contract as closeCursorQuietly: null is ignored and any Exception from close is dropped.
 */
fun InputStream?.closeInputQuietly() {
    if (this != null) {
        try {
            close()
        } catch (rethrown: Exception) {
            // At least we tried
        }
    }
}

/**
 * Unlike the cursor and input variants, only IOException is swallowed here; a RuntimeException
 * thrown by close still propagates.
 */
fun OutputStream?.closeOutputQuietly() {
    if (this != null) {
        try {
            close()
        } catch (rethrown: IOException) {
            // At least we tried
        }
    }
}

/**
 * Builds a new RememberedScope from the composer's apply coroutine context and the given context
 * on every call; remember is not called here, so keeping it across compositions is up to the
 * caller.
 */
fun compositionCoroutineScope(context: kotlin.coroutines.g, composer: Composer): CoroutineScopeHandle {
    val applyContext = composer.applyCoroutineContext
    return RememberedScope(applyContext, context)
}

fun logDebugWithValue(tag: String, message: String) {
    if (isLogLevelEnabled(3)) {
        FS.log_d(tag, " \uD83D\uDC9A $message")
    }
}

/**
 * Computed with hypot in double precision and narrowed to float: (0, 0) to (3, 4) gives 5.
 */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

// Largest distance from the point to a corner of the rectangle (0, 0, width, height).
fun maxCornerDistance(x: Float, y: Float, width: Float, height: Float): Float {
    val topLeft = distance(x, y, 0.0f, 0.0f)
    val topRight = distance(x, y, width, 0.0f)
    val bottomRight = distance(x, y, width, height)
    val bottomLeft = distance(x, y, 0.0f, height)
    // Comparisons are strict, so ties fall through to later corners: at the centre of a 10 by 10
    // rectangle all four distances are about 7.07 and bottomLeft is returned, which has the same
    // value.
    if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
        return topLeft
    }
    if (topRight > bottomRight && topRight > bottomLeft) {
        return topRight
    }
    if (bottomRight > bottomLeft) {
        return bottomRight
    }
    return bottomLeft
}

/**
 * Level 6 meets the threshold in isLogLevelEnabled, so every call reaches FS.log_e with the marker
 * prefix; logErrorWithException below adds the exception.
 */
fun logErrorTagged(tag: String, message: String) {
    if (isLogLevelEnabled(6)) {
        FS.log_e(tag, " \u2764\uFE0F $message")
    }
}

fun logErrorWithException(tag: String, message: String, exception: Exception) {
    if (isLogLevelEnabled(6)) {
        FS.log_e(tag, " \u2764\uFE0F $message", exception)
    }
}

// Posts the body and follows up to five 307/308 redirects.
@Throws(PostFailedException::class)
fun executePost(
    sourceFactory: SourceFactory,
    url: String,
    body: ByteArray?,
    requestProperties: Map<String, String>
): PostResponse {
    // The counting wrapper is shared across all redirect attempts; its lastUri, lastHeaders,
    // bytesRead and upstream response headers feed both the success info and PostFailedException.
    val countingSource = CountingSource(sourceFactory)
    val uri = Uri.parse(url)
    StateChecks.checkNotNull(uri, "The uri must be set.")
    // originalSpec stays untouched for reporting, while currentSpec is replaced on each redirect
    // by a copy made through toBuilder with only the uri set anew.
    val originalSpec = RequestSpec(uri, 0L, 2, body, requestProperties, 0L, -1L, null, 1)
    var currentSpec = originalSpec
    var redirectCount = 0
    try {
        while (true) {
            // A fresh stream is opened for every attempt and closed in finally, including when the
            // attempt ends in a redirect.
            val input = SourceInputStream(countingSource, currentSpec)
            try {
                val bytes = StreamUtils.readFully(input)
                // LoadInfo pairs the original request with the wrapper's lastUri and lastHeaders
                // and records the byte count of the fully read body.
                val loadInfo = LoadInfo(
                    originalSpec, countingSource.lastUri, countingSource.lastHeaders,
                    SystemClock.elapsedRealtime(), 0L, bytes.size
                )
                val holder = ResponseHolder(bytes)
                holder.loadInfo = loadInfo
                return PostResponse(holder)
            } catch (e: BadResponseCodeException) {
                val responseCode = e.responseCode
                var redirectUrl: String? = null
                // Only 307 and 308 are followed, the redirect codes that keep the method and body,
                // and only the first Location value is used. redirectCount 0 to 4 allows five
                // redirects; a sixth redirect response, any other status, or a missing Location
                // rethrows the original exception.
                if ((responseCode == 307 || responseCode == 308) && redirectCount < 5) {
                    val headers = e.headerFields
                    if (headers != null) {
                        val locations = headers["Location"]
                        if (locations != null && !locations.isEmpty()) {
                            redirectUrl = locations[0]
                        }
                    }
                }
                if (redirectUrl == null) {
                    throw e
                }
                redirectCount++
                val builder = currentSpec.toBuilder()
                builder.uri = Uri.parse(redirectUrl)
                currentSpec = builder.build()
            } finally {
                IoUtils.closeQuietly(input)
            }
        }
    } catch (e: Exception) {
        throw PostFailedException(
            originalSpec, countingSource.lastUri, countingSource.upstream.responseHeaders,
            countingSource.bytesRead, e
        )
    }
}

/**
 * Returns the first chunk whose type equals content, or null when none matches or the container is
 * empty.
 */
fun ChunkContainer.findMatchingChunkType(content: ChunkType): Chunk? =
    firstOrNull { it.type() == content }

/**
 * Each call wraps the executor in a new ExecutorTaskDispatcher.
 */
fun Executor.createDispatcher(): TaskDispatcher =
    ExecutorTaskDispatcher(this)

/**
 * Only IllegalStateException, NumberFormatException and NullPointerException are turned into a
 * logged error and a null result; any other exception from the JSON accessors propagates to the
 * caller.
 */
fun parseCrash(json: JsonMap): CrashInfo? {
    try {
        val count = json.field("count").asLong()
        return CrashInfo(count)
    } catch (e: IllegalStateException) {
        Failures.logError("Unable to parse json into type Crash", e)
        return null
    } catch (e: NumberFormatException) {
        Failures.logError("Unable to parse json into type Crash", e)
        return null
    } catch (e: NullPointerException) {
        Failures.logError("Unable to parse json into type Crash", e)
        return null
    }
}

/**
 * uuid and name are required through requireNonNull, so a null there becomes a
 * NullPointerException and a null result. load_address, max_address and arch are optional: a field
 * lookup returning null leaves them null. is_system is read without a null check.
 */
fun parseBinaryImage(json: JsonMap): BinaryImageInfo? {
    try {
        val uuid = json.field("uuid").asString()
        val name = json.field("name").asString()
        val isSystem = json.field("is_system").asBoolean()
        val loadAddressValue = json.field("load_address")
        val loadAddress = loadAddressValue?.asString()
        val maxAddressValue = json.field("max_address")
        val maxAddress = maxAddressValue?.asString()
        val archValue = json.field("arch")
        val arch = archValue?.asString()
        return BinaryImageInfo(Objects.requireNonNull(uuid), Objects.requireNonNull(name), loadAddress, maxAddress, isSystem, arch)
    } catch (e: IllegalStateException) {
        Failures.logError("Unable to parse json into type BinaryImage", e)
        return null
    } catch (e: NumberFormatException) {
        Failures.logError("Unable to parse json into type BinaryImage", e)
        return null
    } catch (e: NullPointerException) {
        Failures.logError("Unable to parse json into type BinaryImage", e)
        return null
    }
}

/**
 * id is required and current_locale optional; failures of the three caught kinds are logged and
 * give null. The companion holds a second parseApplication that takes a JsonObjectReader and
 * returns Application.
 */
fun parseApplication(json: JsonMap): AppInfo? {
    try {
        val id = json.field("id").asString()
        val localeValue = json.field("current_locale")
        val locale = localeValue?.asString()
        return AppInfo(Objects.requireNonNull(id), locale)
    } catch (e: IllegalStateException) {
        Failures.logError("Unable to parse json into type Application", e)
        return null
    } catch (e: NumberFormatException) {
        Failures.logError("Unable to parse json into type Application", e)
        return null
    } catch (e: NullPointerException) {
        Failures.logError("Unable to parse json into type Application", e)
        return null
    }
}

/**
 * Wraps the registry's template map in a read-only view under the KeyRegistry class lock and looks
 * the name up in that view; an unknown name throws GeneralSecurityException whose message includes
 * the name.
 */
@Throws(GeneralSecurityException::class)
fun findKeyTemplate(keyTemplateName: String): KeyTemplateSpec {
    val registryState: AtomicReference<*> = KeyRegistry.state
    val keyTemplateMap: Map<String, KeyTemplateSpec>
    synchronized(KeyRegistry::class.java) {
        keyTemplateMap = Collections.unmodifiableMap(KeyRegistry.templates)
    }
    val keyTemplate = keyTemplateMap[keyTemplateName]
    if (keyTemplate == null) {
        throw GeneralSecurityException("cannot find key template: $keyTemplateName")
    }
    return keyTemplate
}

/**
 * From API level 34 the typed Bundle lookup is used. Below it, the untyped lookup is followed by
 * an isInstance check, so a missing key, a null value or a value of another class all give null
 * instead of a ClassCastException.
 */
fun <T : Parcelable?> Bundle.getParcelableOrNull(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= 34) {
        BundleApi34.getParcelable(this, key, clazz)
    } else {
        val parcelable = getParcelable<Parcelable>(key)
        if (clazz.isInstance(parcelable)) {
            clazz.cast(parcelable)
        } else {
            null
        }
    }
}

abstract class AppUtils {

    abstract fun r(): Any
    abstract fun y(p0: String?)
    companion object {
        // The eight vectors below fill every component with positive or negative infinity, one per
        // width from 1 to 4, and are shared instances.
        @JvmField
        val positiveInfinity1D: FloatVector1 = FloatVector1(Float.POSITIVE_INFINITY)
        @JvmField
        val positiveInfinity2D: FloatVector2 = FloatVector2(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY)
        @JvmField
        val positiveInfinity3D: FloatVector3 = FloatVector3(
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY)
        @JvmField
        val positiveInfinity4D: FloatVector4 = FloatVector4(
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY
        )

        @JvmField
        val negativeInfinity1D: FloatVector1 =
            FloatVector1(Float.NEGATIVE_INFINITY)

        @JvmField
        val negativeInfinity2D: FloatVector2 = FloatVector2(
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )

        @JvmField
        val negativeInfinity3D: FloatVector3 = FloatVector3(
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )

        @JvmField
        val negativeInfinity4D: FloatVector4 = FloatVector4(
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY
        )

        // filterByIndexRange passes this to sortWith, so it serves as the comparator that orders
        // IndexedItem lists.
        @JvmField
        val objectPool = ObjectPool(24)

        @JvmField
        val EMPTY_STACK_TRACE = arrayOf<StackTraceElement>()

        // An identity sentinel: compactSparseArray drops any value that is this exact object,
        // compared with !== rather than equals.
        @JvmField
        val removedMarker = Any()

        // reservedNames and abbreviatedNames both hold 15 entries; ga_session_number and
        // session_number sit at the positions of the two _sno entries, and ga_session_id and
        // session_id at those of the two _sid entries.
        @JvmField
        val reservedNames = arrayOf(
            "firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
            "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
            "ga_session_id", "last_gclid", "session_number", "session_id"
        )

        @JvmField
        val abbreviatedNames = arrayOf(
            "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid"
        )
        // Assigned on the first successful refreshSharedSession; reading it before that throws
        // UninitializedPropertyAccessException, which is why that function checks isInitialized
        // first.
        lateinit var sharedSessionRepository: SubscriptionLike

        // Delegates to collectOverridableMembers with the flag false; the argument order changes,
        // with name moved to the front.
        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            o: ClassDescriptorLike,
            rh: ErrorReporter,
            name: TransitionKey,
            zvc1: OverridingUtil,
            membersFromSupertypes: Collection<Any?>,
            membersFromCurrent: Collection<Any?>
        ): LinkedHashSet<*> {
            return collectOverridableMembers(name, membersFromSupertypes, membersFromCurrent, o, rh, zvc1, false)
        }

        @JvmStatic
        fun resolveOverridesForStaticMembers(
            o: ClassDescriptorLike,
            rh: ErrorReporter,
            name: TransitionKey,
            zvc1: OverridingUtil,
            membersFromSupertypes: Collection<Any?>,
            membersFromCurrent: Collection<Any?>
        ): LinkedHashSet<*> {
            // This matches the non-static variant, except that the flag is true.
            return collectOverridableMembers(name, membersFromSupertypes, membersFromCurrent, o, rh, zvc1, true)
        }

        @JvmStatic
        fun createEmpty(): IntState = IntState(0)

        // Defaults of 1 and 1500 go straight into SpringConfig; clipPolicy stays null unless
        // given.
        @JvmStatic
        fun newWithDefaults(
            gainX: Float = 1f,
            gainY: Float = 1500f,
            clipPolicy: Any? = null
        ): SpringConfig {
            return SpringConfig(gainX, gainY, clipPolicy)
        }


        @JvmStatic
        fun resolveThemeAttributeResourceId(attr: Int, context: Context): Int {
            var styledAttributes = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attr)
            )
            val resourceId = styledAttributes.getResourceId(0, -1)
            styledAttributes.recycle()
            return resourceId
        }

        @JvmStatic
        fun toDocumentAccess(entitlements: DocumentEntitlements): DocumentAccess {
            // Actions are collected in a fixed order: payment update, unpause, upsell, uncancel,
            // then transition. The access level keeps only the first, so a document that can both
            // update payment and be unpaused gets PreviewAccess or NoAccess carrying
            // payment_update.
            val actions = buildList<EntitlementAction> {
                if (entitlements.canUpdatePaymentToUnlock || entitlements.canUpdatePaymentToAccessFull) {
                    add(EntitlementAction.payment_update)
                }
                if (entitlements.canUnpause) {
                    add(EntitlementAction.unpause)
                }
                if (entitlements.canUpgradeToUnlock || entitlements.canSubscribeToUnlock
                    || entitlements.canSubscribeToAccessFull
                ) {
                    add(EntitlementAction.upsell)
                }
                if (entitlements.canUncancel) {
                    add(EntitlementAction.uncancel)
                }
                if (entitlements.canTransitionToUnlock) {
                    add(EntitlementAction.transition_to_v2)
                }
            }
            val docId = entitlements.docId
            // Full access wins over preview. When neither flag is set the result is NoAccess,
            // whose action is null if the list is empty.
            val accessLevel: AccessLevel = if (entitlements.hasFullAccess) {
                FullAccess
            } else if (entitlements.hasPreviewAccess) {
                PreviewAccess(actions.firstOrNull())
            } else {
                NoAccess(actions.firstOrNull())
            }
            // Unlock state order: an available unlock, then a pending one. Without either, null is
            // returned when none of the four unlock-related capabilities is set; otherwise
            // UnlockRequiresAction carries the whole action set, including actions such as unpause
            // that are not tied to unlocking.
            val unlockState: UnlockState? = if (entitlements.canUnlock) {
                UnlockAvailable
            } else if (entitlements.hasUnlocksPending) {
                UnlockPending
            } else if (!entitlements.canUpdatePaymentToUnlock && !entitlements.canUpgradeToUnlock
                && !entitlements.canSubscribeToUnlock && !entitlements.canTransitionToUnlock
            ) {
                null
            } else {
                UnlockRequiresAction(actions.toSet())
            }
            // Download falls back to requiring action whenever any action exists, even ones
            // unrelated to downloading, and to null only when the list is empty.
            val downloadState: DownloadState? = if (entitlements.canDownload) {
                DownloadAvailable
            } else if (entitlements.canDownloadWithUnlock) {
                DownloadWithUnlock
            } else if (!actions.isEmpty()) {
                DownloadRequiresAction(actions.toSet())
            } else {
                null
            }
            val canSample = entitlements.canSample
            val canSave = entitlements.canSave
            // Both permissions prefer the direct capability, then the login-gated one, and are
            // null when neither flag is set.
            val annotationPermission: AnnotationPermission? = if (entitlements.canAnnotate) AnnotationPermission.CAN_ANNOTATE
            else if (entitlements.canAnnotateWithLogin) AnnotationPermission.NEEDS_LOGIN else null
            var collectionPermission: CollectionPermission? = null
            if (entitlements.canAddToCollection) {
                collectionPermission = CollectionPermission.CAN_ADD
            } else if (entitlements.canAddToCollectionWithLogin) {
                collectionPermission = CollectionPermission.NEEDS_LOGIN
            }
            val canUncancel = entitlements.canUncancel
            return DocumentAccess(
                docId, accessLevel, unlockState, downloadState, canSample, canSave,
                annotationPermission, collectionPermission, canUncancel
            )
        }

        @JvmStatic
        fun resolveContainerClass(o: ClassDescriptorLike): ReflectedClass? {
            val javaClass = ReflectionUtils.javaClassOf(o)
            val resolved = (if (javaClass != null) ClassCache.instance.get(javaClass) else null) as ReflectedClass?
            if (resolved != null) {
                return resolved
            }
            Errors.fail(o.displayName(), "Type parameter container is not resolved: ")
            return null
        }

        @JvmStatic
        fun getAppPackageName(hn: SubscriptionTier, rp: Mode): String? {
            return when (hn.ordinal) {
                0 -> "com.solvirel.app.reader0"
                1 -> "com.solvirel.app.reader0.docs"
                else -> {
                    ErrorReporter2.noWhenBranchMatched()
                    return null
                }
            } + when (rp.ordinal) {
                0 -> ".dev"
                2 -> ".nightly"
                else -> ""
            }
        }

        @JvmStatic
        fun getBaseUrl(hn: SubscriptionTier): String? {

            return when (hn.ordinal) {
                0 -> "https://www.books-app.example"
                1 -> "https://www.docs-app.example"
                else -> {
                    ErrorReporter2.noWhenBranchMatched()
                    null
                }
            }
        }

        @JvmStatic
        fun createTweenSpec(
            durationMillis: Int = 300,
            delayMillis: Int = 0,
            easing: TimingConfig = Easings.defaultEasing
        ): TweenSpec = TweenSpec(durationMillis, delayMillis, easing)

        @JvmStatic
        fun filterByIndexRange(
            firstVisibleItemIndex: Int,
            lastVisibleItemIndex: Int,
            indexedItems: ArrayList<IndexedItem>,
            initialItems: List<IndexedItem>
        ): List<IndexedItem> {
            return if (indexedItems.isEmpty()) {
                emptyList()
            } else {
                val result = ArrayList(initialItems)

                for (item in indexedItems) {
                    if (item.index in firstVisibleItemIndex..lastVisibleItemIndex) {
                        result.add(item)
                    }
                }

                result.sortWith(objectPool)
                result
            }
        }

        @JvmStatic
        fun createFloatSlider(initialStepSize: Float): FloatSliderSpec =
            FloatSliderSpec(initialStepSize, Converters.floatConverter, 0.01f, 8)

        @JvmStatic
        fun enabledCallbackHandler(enabled: Boolean, onInvoke: Function0<*>, composer: Composer, changed: Int) {
            val current = composer.startRestartGroup(-1339183247)
            var dirty = if ((changed and 6) == 0) (if (current.b(enabled)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (current.C(onInvoke)) 32 else 16)
            }
            // (dirty and 0x13) equals 18 only when bit 0 is clear and both slots hold the lower
            // values 2 and 16; that single case takes the else branch. dirty and 0x7e forwards
            // both slots to BackPressHandlers.register.
            if (current.p(dirty and 1, (dirty and 0x13) != 18)) {
                BackPressHandlers.register(enabled, onInvoke, current, dirty and 0x7e)
            } else {
                current.H()
            }
            val scope = current.j()
            if (scope != null) {
                // The restarter stores the original changed value, not dirty, with the same
                // enabled and onInvoke.
                scope.block = EnabledCallbackRestarter(enabled, onInvoke, changed, 1)
            }
        }

        @JvmStatic
        fun actionChip(
            icon: IconPainter,
            label: String,
            enabled: Boolean,
            colors: ChipColors?,
            style: ChipStyle?,
            size: ChipSize,
            interactionSource: InteractionSourceLike,
            onClick: Function0<*>,
            composer: Composer,
            changed: Int
        ) {
            val current = composer.startRestartGroup(378705000)
            val emptyModifier = Modifier
            // Slots follow parameter order from bit 1: modifier, icon, label, enabled, colors,
            // style, size, interactionSource and onClick, three bits each. Bit 0x40 of changed
            // chooses which of two composer checks is applied to icon.
            var dirty = if ((changed and 6) == 0) (if (current.S(emptyModifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) current.S(icon) else current.C(icon)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (current.S(label)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (current.b(enabled)) 2048 else 1024)
            }
            // colors gets the slot value 0x2000 when its slot is empty and style always receives
            // 0x30000, so neither is compared through the composer.
            var dirty2 = (if ((changed and 0x6000) == 0) dirty or 0x2000 else dirty) or 0x30000
            if ((0x180000 and changed) == 0) {
                dirty2 = dirty2 or (if (current.S(size)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty2 = dirty2 or (if (current.S(interactionSource)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty2 = dirty2 or (if (current.C(onClick)) 67108864 else 33554432)
            }
            val resolvedColors: ChipColors?
            val resolvedStyle: ChipStyle?
            if (current.p(dirty2 and 1, (0x2492493 and dirty2) != 38347922)) {
                current.D()
                val flags: Int
                // When bit 0 of changed is set and current.K() returns false, the caller's colors
                // and style are kept. In every other case colors come from the ChipTheme local and
                // style becomes FILLED, replacing whatever was passed; the colors slot is cleared
                // from flags either way.
                if ((changed and 1) != 0 && !current.K()) {
                    current.H()
                    flags = dirty2 and 0xe000.inv()
                    resolvedColors = colors
                    resolvedStyle = style
                } else {
                    resolvedColors = (current.O(ChipLocals.localTheme) as ChipTheme).colors
                    flags = dirty2 and 0xe000.inv()
                    resolvedStyle = ChipStyle.FILLED
                }
                current.v()
                val shifted3 = flags shl 3
                val shifted6 = flags shl 6
                // Flags are remapped to chip's parameter order, which inserts selectedIcon and
                // selected: shifting left by 3 moves label from bits 7 to 9 into 10 to 12 and
                // enabled into 13 to 15, shifting by 6 moves style, size and interactionSource two
                // slots up, and onClick, past the tenth parameter, lands in bits 1 to 3 of the
                // second mask via shr 24.
                UiHelpers.chip(
                    emptyModifier, icon, null, label, enabled, false, resolvedColors, resolvedStyle, size,
                    interactionSource, onClick, current,
                    (flags and 0xe) or 0x40 or (flags and 0x70) or (shifted3 and 0x1c00) or (shifted3 and 0xe000)
                            or (0x1c00000 and shifted6) or (0xe000000 and shifted6) or (shifted6 and 0x70000000),
                    (flags shr 24) and 0xe, 36
                )
            } else {
                current.H()
                resolvedColors = colors
                resolvedStyle = style
            }
            val scope = current.j()
            if (scope != null) {
                scope.block = ActionChipRestarter(
                    icon, label, enabled, resolvedColors, resolvedStyle, size, interactionSource, onClick, changed, 0
                )
            }
        }

        @JvmStatic
        fun actionChipFromModel(
            modifier: Modifier,
            interactionSource: InteractionSourceLike?,
            model: ChipModel,
            onClick: Function0<*>,
            composer: Composer,
            changed: Int
        ) {
            val current = composer.startRestartGroup(216382118)
            // 0x36 fills the modifier and interactionSource slots, so under the mask 0x493 the
            // else branch depends only on bit 0, the model slot and the onClick slot taken from
            // changed.
            val dirty = changed or 0x36 or (if (current.S(model)) 256 else 128)
            var resultModifier = modifier
            val resolvedSource: InteractionSourceLike?
            if (current.p(dirty and 1, (dirty and 0x493) != 1170)) {
                val cached = current.A()
                // When the composer value is the empty marker a new interaction source is created;
                // this branch uses that source rather than the interactionSource argument, and the
                // modifier handed to the restarter becomes a plain Modifier.
                resolvedSource = (if (cached === ComposerMarkers.empty) ComposeHelpers.newInteractionSource(current) else cached) as InteractionSourceLike
                // The chip is built from the model's icon resource, label, enabled flag and size
                // with null colors and style; 113246278 has bit 0 clear, so actionChip takes the
                // theme colors and the FILLED style.
                actionChip(
                    IconPainters.load(model.iconRes, current, 0), model.label, model.enabled, null, null,
                    model.size, resolvedSource, onClick, current, 113246278
                )
                resultModifier = Modifier
            } else {
                current.H()
                resolvedSource = interactionSource
            }
            val scope = current.j()
            if (scope != null) {
                scope.block = ActionChipModelRestarter(resultModifier, resolvedSource, model, onClick, changed, 0)
            }
        }

        @JvmStatic
        fun loadingSpinner(
            modifier: Modifier,
            indicatorSize: IndicatorSize?,
            color: Long,
            durationMillis: Int,
            composer: Composer,
            changed: Int
        ) {
            val current = composer.startRestartGroup(-2080226507)
            // Slots: modifier forced to 6, indicatorSize's ordinal, or -1 for null, gives 32 or
            // 16, color gives 256 or 128, and durationMillis is forced to 0xc00; the mask 0x493
            // then hinges on bit 0, the indicator slot and the color slot.
            val dirty = changed or 6 or (if (current.d(indicatorSize?.ordinal ?: -1)) 32 else 16) or
                    (if (current.e(color)) 256 else 128) or 0xc00
            val notChanged = 0
            var duration = durationMillis
            val resultModifier: Modifier
            if (current.p(dirty and 1, (dirty and 0x493) != 1170)) {
                // The rotation runs from 0 to 360 over a 2000 tween with the rotation easing and
                // RestartMode.Restart, so each cycle starts again at 0 and the turn always goes
                // one way.
                val rotation = ComposeUtils.animateFloat(
                    ComposeUtils.infiniteTransition(current, 0, "Infinite Transition"), 0.0f, 360.0f,
                    createRestartStrategy(createTweenSpec(2000, easing = Easings.rotationEasing), 6),
                    "Rotate Animation", current, 29112, 0
                )
                // (dirty and 0x380) == 256 is true when the color slot holds the higher value set
                // above; the gradient is then rebuilt from a fully transparent copy of color to
                // color itself, and it is also built when the composer value is the empty marker.
                val colorChanged = if ((dirty and 0x380) == 256) 1 else notChanged
                var cachedBrush = current.A()
                val empty = ComposerMarkers.empty
                if (colorChanged != 0 || cachedBrush === empty) {
                    val colors = arrayOfNulls<ColorValue>(2)
                    val transparentStart = ColorValue.withAlpha(0.0f, color)
                    colors[0] = ColorValue(transparentStart)
                    colors[1] = ColorValue(color)
                    val list = listOf(*colors)
                    val gradient = GradientBrush(list)
                    current.r(gradient)
                    cachedBrush = gradient
                }
                val brush = cachedBrush as BrushLike
                var cachedProgress = current.A()
                if (cachedProgress === empty) {
                    cachedProgress = ProgressLambdas(3)
                    current.r(cachedProgress)
                }
                val progress = cachedProgress as Function0<*>
                // indicatorSize must be non-null in this branch: its size sets the box and its
                // strokeWidth the width of the gradient border.
                val spinnerSize = indicatorSize!!.size
                val emptyModifier = Modifier
                val rotated = Transforms.rotate(
                    Sizing.size(emptyModifier, spinnerSize),
                    (rotation.state.value as Number).toFloat()
                )
                val strokeWidth = indicatorSize.strokeWidth
                val circle = CircleShapes.circle
                // The rotation is applied before the gradient border is chained on, so the border
                // turns with it; the circular indicator itself is drawn with ColorValue.none
                // colors.
                val bordered = rotated.then(BorderElement(strokeWidth, brush, circle))
                val noColor = ColorValue.none
                ProgressIndicators.circular(progress, bordered, noColor, 0.0f, noColor, 0, 0.0f, current, 3462, 96)
                duration = 2000
                resultModifier = emptyModifier
            } else {
                current.H()
                resultModifier = modifier
            }
            val scope = current.j()
            if (scope != null) {
                scope.block = LoadingSpinnerRestarter(resultModifier, indicatorSize, color, duration, changed)
            }
        }

        @JvmStatic
        fun iabLegalScreen(
            modifier: Modifier,
            consentManager: ConsentManager,
            onDismiss: Function0<*>,
            compact: Boolean,
            onBack: Function0<*>?,
            composer: Composer,
            changed: Int
        ) {
            // Renders a full-width legal page: a header row with a back button or spacer and a
            // bold title, then a vertically scrolling column with a preamble and sections for 11
            // purposes, 3 special purposes, 3 features, 2 special features and 11 data categories,
            // every text fetched from consentManager.localize by key.
            val current = composer.startRestartGroup(-899102820)
            // Slots used: consentManager at bits 4 to 6, compact at 10 to 12 and onBack at 13 to
            // 15; the mask 0x2413 tests bit 0, bit 1 from changed and the lowest bit of these
            // three slots against 9234, which is 0x2412.
            val dirty = changed or (if (current.C(consentManager)) 32 else 16) or (if (current.b(compact)) 2048 else 1024) or
                    (if (current.C(onBack)) 16384 else 8192)
            if (current.p(dirty and 1, (dirty and 0x2413) != 9234)) {
                val paletteLocal = PaletteLocals.current
                val backgroundColor = (current.O(paletteLocal) as Palette).surfaceColor
                val textColor = (current.O(paletteLocal) as Palette).contentColor
                // Scroll state, a coroutine scope built with EmptyCoroutineContext and an int
                // state starting at 0 are each created only when the composer value is the empty
                // marker and reused otherwise.
                val scrollState = CryptoUtils.rememberScroll(current)
                var cachedScope = current.A()
                val empty = ComposerMarkers.empty
                if (cachedScope === empty) {
                    cachedScope = UiHelpers.createScope(EmptyCoroutineContext, current)
                    current.r(cachedScope)
                }
                val coroutineScope = cachedScope as CoroutineScopeLike
                var cachedState = current.A()
                if (cachedState === empty) {
                    cachedState = States.mutableStateOf(0)
                    current.r(cachedState)
                }
                val counterState = cachedState as MutableStateLike
                val effectKey = Unit
                // The effect object is rebuilt when the scope, the manager or the scroll state
                // changes, but it is launched under the constant key Unit.
                val effectInputsChanged = current.C(coroutineScope) or current.C(consentManager) or current.S(scrollState)
                var cachedEffect = current.A()
                if (effectInputsChanged || cachedEffect === empty) {
                    cachedEffect = LegalScreenEffect(coroutineScope, consentManager, scrollState, counterState, null)
                    current.r(cachedEffect)
                }
                UiHelpers.launchEffect(current, effectKey, cachedEffect as Function2<*, *, *>)
                val backgroundModifier = InsetsHelpers.windowInsetsPadding(
                    Backgrounds.background(modifier.then(Sizing.fillMaxWidth), backgroundColor, RectShapes.rectangle),
                    (current.O(WindowInsetsLocals.current) as WindowInsetsHolder).systemBars
                )
                val emptyModifier = Modifier
                // Compact mode drops both inset modifiers, leaving only the system-bars padding
                // applied above.
                val screenModifier = backgroundModifier.then(if (!compact) UnlockState.withTopInsets(emptyModifier) else emptyModifier)
                    .then(if (!compact) UnlockState.withBottomInsets(emptyModifier) else emptyModifier)
                val startAlignment = Alignments.start
                val topArrangement = Arrangements.top
                val columnPolicy = ColumnPolicies.create(topArrangement, startAlignment, current, 0)
                // Emitting a layout node: the column measure policy, local map, composite key hash
                // and materialized modifier are set on it in that order; the header row and the
                // scrolling content column below repeat the same sequence with their own values.
                val keyHash = current.l().hashCode()
                val localMap = current.n()
                val materialized = ModifierMaterializer.materialize(current, screenModifier)
                val nodeConstructor = NodeSetters.constructor
                if (current.i() == null) {
                    ViewUtils.invalidApplier()
                }
                current.E()
                if (current.f()) {
                    current.F(nodeConstructor)
                } else {
                    current.o()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updaters.set(current, columnPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.setLocalMap
                Updaters.set(current, localMap, setLocalMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                if (current.f() || current.A() != keyHash) {
                    KeyHashUpdater.apply(keyHash, current, keyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                Updaters.set(current, materialized, setModifier)
                val fillMaxSize = Sizing.fillMaxSize
                val headerModifier = ViewUtils.padding(fillMaxSize, 16.0f, 24.0f, 16.0f, 24.0f)
                val rowPolicy = RowPolicies.create(Arrangements.spaceBetween, Alignments.centerVertically, current, 54)
                val headerKeyHash = current.l().hashCode()
                val headerLocalMap = current.n()
                val headerMaterialized = ModifierMaterializer.materialize(current, headerModifier)
                if (current.i() == null) {
                    ViewUtils.invalidApplier()
                }
                current.E()
                if (current.f()) {
                    current.F(nodeConstructor)
                } else {
                    current.o()
                }
                Updaters.set(current, rowPolicy, setMeasurePolicy)
                Updaters.set(current, headerLocalMap, setLocalMap)
                if (current.f() || current.A() != headerKeyHash) {
                    KeyHashUpdater.apply(headerKeyHash, current, headerKeyHash, setKeyHash)
                }
                Updaters.set(current, headerMaterialized, setModifier)
                // Without onBack, a 48 by 48 spacer takes the button's place in regular mode so
                // the title starts where it would beside the 48 button, and a zero-width spacer is
                // used in compact mode.
                if (onBack != null) {
                    current.startReplaceGroup(-1240856587)
                    // (dirty shr 12) and 0xe moves the onBack slot from bits 13 to 15 down to bits
                    // 1 to 3, the slot of iconButton's first parameter.
                    IconButtons.iconButton(
                        onBack, Sizing.size(emptyModifier, 48.0f), false, null,
                        b(-395612278, BackIconContent(textColor, 1), current), current,
                        ((dirty shr 12) and 0xe) or 0x30030, 28
                    )
                    current.L()
                } else {
                    current.startReplaceGroup(-1240529010)
                    val spacerModifier: Modifier
                    if (!compact) {
                        current.startReplaceGroup(929815390)
                        spacerModifier = Sizing.size(emptyModifier, 48.0f)
                    } else {
                        current.startReplaceGroup(929816478)
                        spacerModifier = Sizing.width(emptyModifier, 0.0f)
                    }
                    Spacers.spacer(current, spacerModifier)
                    current.L()
                    current.L()
                }
                current.startReplaceGroup(929820508)
                val localizedTitle = consentManager.localize("iab.legal.title")
                // An empty localized title falls back to the bundled string resource; the preamble
                // and the illustrations header use the same fallback, while section names,
                // descriptions and illustrations do not.
                val title = if (localizedTitle.length == 0) StringResources.get(current, R.string.dorrotro_iab_legal_title) else localizedTitle
                current.L()
                val titleSize = TextUnits.sp(24)
                val fontWeight = FontWeightValue.bold
                TextViews.text(
                    title, ViewUtils.paddingSymmetric(WeightElement(1.0f, true), if (!compact) 16.0f else 8.0f, 0.0f, 2),
                    textColor, titleSize, fontWeight, 0L, TextAlignValue(1), 0L, 0, false, 0, 0, null, current,
                    199680, 130512
                )
                current.u()
                // The content column takes the remaining height through weight 1 and scrolls with
                // the remembered scroll state.
                val contentModifier = ViewUtils.paddingSymmetric(
                    CryptoUtils.verticalScroll(fillMaxSize.then(WeightElement(1.0f, true)), scrollState, true),
                    16.0f, 0.0f, 2
                )
                val contentPolicy = ColumnPolicies.create(topArrangement, startAlignment, current, 0)
                val contentKeyHash = current.l().hashCode()
                val contentLocalMap = current.n()
                val contentMaterialized = ModifierMaterializer.materialize(current, contentModifier)
                if (current.i() == null) {
                    ViewUtils.invalidApplier()
                }
                current.E()
                if (current.f()) {
                    current.F(nodeConstructor)
                } else {
                    current.o()
                }
                Updaters.set(current, contentPolicy, setMeasurePolicy)
                Updaters.set(current, contentLocalMap, setLocalMap)
                if (current.f() || current.A() != contentKeyHash) {
                    KeyHashUpdater.apply(contentKeyHash, current, contentKeyHash, setKeyHash)
                }
                Updaters.set(current, contentMaterialized, setModifier)
                current.startReplaceGroup(-1069077203)
                val localizedPreamble = consentManager.localize("iab.legal.preamble")
                val preamble = if (localizedPreamble.length == 0) StringResources.get(current, R.string.dorrotro_iab_legal_preamble) else localizedPreamble
                current.L()
                val preambleSize = TextUnits.sp(14)
                TextViews.text(
                    preamble, ViewUtils.paddingEdges(emptyModifier, 0.0f, 0.0f, 0.0f, 16.0f, 7), textColor, preambleSize,
                    null, 0L, null, 0L, 0, false, 0, 0, null, current, 3120, 131056
                )
                current.startReplaceGroup(-1069067781)
                for (index in 1 until 12) {
                    // Purpose 1 has one illustration key and purposes 2 to 11 have two; the
                    // subtitle wraps the LegIntPurposes count for that index between " (" and ")
                    // ".
                    val illustrations = if (index == 1) listOf(consentManager.localize("iab.purposes." + index + ".illustrations.1"))
                    else listOf(
                        consentManager.localize("iab.purposes." + index + ".illustrations.1"),
                        consentManager.localize("iab.purposes." + index + ".illustrations.2")
                    )
                    val name = consentManager.localize("iab.purposes." + index + ".name")
                    val description = consentManager.localize("iab.purposes." + index + ".description")
                    val legitimateInterest = ComposeHelpers.wrap(" (", consentManager.countFor(index, PurposeCategory.LegIntPurposes), ") ")
                    // Each item's semantics lambda is rebuilt when the manager or the item name
                    // changes; the third ItemSemantics argument is 0 here and 1 to 4 in the
                    // following sections.
                    val semanticsChanged = current.C(consentManager) or current.S(name)
                    var cachedSemantics = current.A()
                    if (semanticsChanged || cachedSemantics === empty) {
                        cachedSemantics = ItemSemantics(consentManager, name, 0)
                        current.r(cachedSemantics)
                    }
                    iabLegalSection(
                        name, description, illustrations, textColor, consentManager, legitimateInterest,
                        ComposeUtils.withSemantics(emptyModifier, cachedSemantics as Function1<*, *>), current,
                        (dirty shl 9) and 0xe000, 0
                    )
                }
                current.L()
                current.startReplaceGroup(-1069028336)
                for (index in 1 until 4) {
                    val name = consentManager.localize("iab.specialPurposes." + index + ".name")
                    val description = consentManager.localize("iab.specialPurposes." + index + ".description")
                    val illustrations = listOf(consentManager.localize("iab.specialPurposes." + index + ".illustrations.1"))
                    val semanticsChanged = current.C(consentManager) or current.S(name)
                    var cachedSemantics = current.A()
                    if (semanticsChanged || cachedSemantics === empty) {
                        cachedSemantics = ItemSemantics(consentManager, name, 1)
                        current.r(cachedSemantics)
                    }
                    iabLegalSection(
                        name, description, illustrations, textColor, consentManager, null,
                        ComposeUtils.withSemantics(emptyModifier, cachedSemantics as Function1<*, *>), current,
                        (dirty shl 9) and 0xe000, 32
                    )
                }
                current.L()
                current.startReplaceGroup(-1069003477)
                for (index in 1 until 4) {
                    val name = consentManager.localize("iab.features." + index + ".name")
                    val description = consentManager.localize("iab.features." + index + ".description")
                    val noIllustrations = emptyList<String>()
                    val semanticsChanged = current.C(consentManager) or current.S(name)
                    var cachedSemantics = current.A()
                    if (semanticsChanged || cachedSemantics === empty) {
                        cachedSemantics = ItemSemantics(consentManager, name, 2)
                        current.r(cachedSemantics)
                    }
                    iabLegalSection(
                        name, description, noIllustrations, textColor, consentManager, null,
                        ComposeUtils.withSemantics(emptyModifier, cachedSemantics as Function1<*, *>), current,
                        ((dirty shl 9) and 0xe000) or 0x180, 32
                    )
                }
                current.L()
                current.startReplaceGroup(-1068981458)
                for (index in 1 until 3) {
                    val name = consentManager.localize("iab.specialFeatures." + index + ".name")
                    val description = consentManager.localize("iab.specialFeatures." + index + ".description")
                    val noIllustrations = emptyList<String>()
                    val semanticsChanged = current.C(consentManager) or current.S(name)
                    var cachedSemantics = current.A()
                    if (semanticsChanged || cachedSemantics === empty) {
                        cachedSemantics = ItemSemantics(consentManager, name, 3)
                        current.r(cachedSemantics)
                    }
                    iabLegalSection(
                        name, description, noIllustrations, textColor, consentManager, null,
                        ComposeUtils.withSemantics(emptyModifier, cachedSemantics as Function1<*, *>), current,
                        ((dirty shl 9) and 0xe000) or 0x180, 32
                    )
                }
                current.L()
                current.startReplaceGroup(-1068958361)
                for (index in 1 until 12) {
                    val name = consentManager.localize("iab.dataCategories." + index + ".name")
                    val description = consentManager.localize("iab.dataCategories." + index + ".description")
                    val noIllustrations = emptyList<String>()
                    val semanticsChanged = current.C(consentManager) or current.S(name)
                    var cachedSemantics = current.A()
                    if (semanticsChanged || cachedSemantics === empty) {
                        cachedSemantics = ItemSemantics(consentManager, name, 4)
                        current.r(cachedSemantics)
                    }
                    iabLegalSection(
                        name, description, noIllustrations, textColor, consentManager, null,
                        ComposeUtils.withSemantics(emptyModifier, cachedSemantics as Function1<*, *>), current,
                        ((dirty shl 9) and 0xe000) or 0x180, 32
                    )
                }
                current.L()
                // The consent log is sent to FullStory under the tag "DorrotroSDK" every time this
                // branch composes.
                val consentLogText = consentManager.consentLog.toString()
                FS.log_i("DorrotroSDK", consentLogText)
                current.u()
                current.u()
            } else {
                current.H()
            }
            val scope = current.j()
            if (scope != null) {
                scope.block = IabLegalScreenRestarter(modifier, consentManager, onDismiss, compact, onBack, changed)
            }
        }

        @JvmStatic
        fun iabLegalSection(
            title: String,
            description: String,
            illustrations: List<String>,
            textColor: Long,
            consentManager: ConsentManager,
            subtitle: String?,
            modifier: Modifier,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // Draws one section as a column: a 24 spacer, a bold 16 sp title, the subtitle only
            // when non-null and non-empty, the description, and, when illustrations is not empty,
            // a bold localized header followed by one 14 sp line per illustration.
            val current = composer.startRestartGroup(-1754985956)
            var dirty = if ((changed and 6) == 0) (if (current.S(title)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (current.S(description)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (current.C(illustrations)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (current.e(textColor)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (current.C(consentManager)) 16384 else 8192)
            }
            // Bit 0x20 of defaults marks subtitle as defaulted: its slot is filled with 0x30000
            // and, inside the composing branch, subtitle becomes null whatever was passed.
            val subtitleDefaulted = defaults and 0x20
            var resolvedSubtitle: String?
            if (subtitleDefaulted != 0) {
                dirty = dirty or 0x30000
                resolvedSubtitle = subtitle
            } else if ((0x30000 and changed) == 0) {
                resolvedSubtitle = subtitle
                dirty = dirty or (if (current.S(subtitle)) 131072 else 65536)
            } else {
                resolvedSubtitle = subtitle
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (current.S(modifier)) 1048576 else 524288)
            }
            // 0x92493 keeps bit 0 and the lowest bit of the seven slots; 599186, which is 0x92492,
            // is the all-slot-bits, bit-0-clear pattern that leads to the else branch.
            if (current.p(dirty and 1, (0x92493 and dirty) != 599186)) {
                if (subtitleDefaulted != 0) {
                    resolvedSubtitle = null
                }
                val columnPolicy = ColumnPolicies.create(Arrangements.top, Alignments.start, current, 0)
                val keyHash = current.l().hashCode()
                val localMap = current.n()
                val materialized = ModifierMaterializer.materialize(current, modifier)
                val nodeConstructor = NodeSetters.constructor
                if (current.i() == null) {
                    ViewUtils.invalidApplier()
                }
                current.E()
                if (current.f()) {
                    current.F(nodeConstructor)
                } else {
                    current.o()
                }
                Updaters.set(current, columnPolicy, NodeSetters.setMeasurePolicy)
                Updaters.set(current, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                if (current.f() || current.A() != keyHash) {
                    KeyHashUpdater.apply(keyHash, current, keyHash, setKeyHash)
                }
                Updaters.set(current, materialized, NodeSetters.setModifier)
                val emptyModifier = Modifier
                Spacers.spacer(current, Sizing.height(emptyModifier, 24.0f))
                val titleSize = TextUnits.sp(16)
                val fontWeight = FontWeightValue.bold
                val titleModifier = ViewUtils.paddingEdges(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7)
                // shr 3 moves every slot one parameter to the left: the description slot lands in
                // bits 1 to 3 for the text parameter, and shifted and 0x380 takes the textColor
                // slot from bits 10 to 12 into 7 to 9, the color parameter of TextViews.text.
                val shifted = dirty shr 3
                val colorFlags = shifted and 0x380
                TextViews.text(
                    title, titleModifier, textColor, titleSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, current,
                    (dirty and 0xe) or 0x30c30 or colorFlags, 131024
                )
                if (resolvedSubtitle != null && resolvedSubtitle.length != 0) {
                    current.startReplaceGroup(1016388064)
                    val subtitleSize = TextUnits.sp(14)
                    // (dirty shr 15) and 0xe brings the subtitle slot from bits 16 to 18 down to
                    // the text parameter's slot.
                    TextViews.text(
                        resolvedSubtitle, ViewUtils.paddingEdges(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), textColor,
                        subtitleSize, null, 0L, null, 0L, 0, false, 0, 0, null, current,
                        ((dirty shr 15) and 0xe) or 0xc30 or colorFlags, 131056
                    )
                } else {
                    current.startReplaceGroup(1006264208)
                }
                current.L()
                val descriptionSize = TextUnits.sp(14)
                TextViews.text(
                    description, ViewUtils.paddingEdges(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), textColor,
                    descriptionSize, null, 0L, null, 0L, 0, false, 0, 0, null, current,
                    (shifted and 0xe) or 0xc30 or colorFlags, 131056
                )
                if (!illustrations.isEmpty()) {
                    current.startReplaceGroup(1016830558)
                    current.startReplaceGroup(-1768312012)
                    val localizedHeader = consentManager.localize("iab.terms.illustrations")
                    val header = if (localizedHeader.length == 0) StringResources.get(current, R.string.dorrotro_iab_terms_illustrations) else localizedHeader
                    current.L()
                    val headerSize = TextUnits.sp(16)
                    TextViews.text(
                        header, ViewUtils.paddingEdges(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), textColor, headerSize,
                        fontWeight, 0L, null, 0L, 0, false, 0, 0, null, current, colorFlags or 0x30c30, 131024
                    )
                    for (illustration in illustrations) {
                        val illustrationSize = TextUnits.sp(14)
                        TextViews.text(
                            illustration, ViewUtils.paddingEdges(emptyModifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), textColor,
                            illustrationSize, null, 0L, null, 0L, 0, false, 0, 0, null, current,
                            colorFlags or 0xc30, 131056
                        )
                    }
                } else {
                    current.startReplaceGroup(1006264208)
                }
                current.L()
                current.u()
            } else {
                current.H()
            }
            val scope = current.j()
            if (scope != null) {
                scope.block = IabLegalSectionRestarter(
                    title, description, illustrations, textColor, consentManager, resolvedSubtitle, modifier, changed, defaults
                )
            }
        }

        @JvmStatic
        fun isPointInBounds(layoutNodeHolder: Holder, offset: Long): Boolean {
            // A detached node is never in bounds, and neither is one whose coordinates fail the
            // check below.
            if (!layoutNodeHolder.node.isAttached) {
                return false
            }

            val layoutNode = ViewUtils.requireLayoutNode(layoutNodeHolder)
            val layoutCoordinates = layoutNode.coordinates

            if (!layoutCoordinates.l()) {
                return false
            }

            val position = layoutCoordinates.Q(0L)
            // Positions and offsets are two floats packed in a Long, x in the high 32 bits and y
            // in the low 32, decoded with intBitsToFloat; the size packs two ints the same way, so
            // its halves are used directly as numbers.
            val positionX = java.lang.Float.intBitsToFloat((position shr 32).toInt())
            val positionY = java.lang.Float.intBitsToFloat((position and 0xFFFFFFFFL).toInt())

            val totalHeight: Float = (layoutNodeHolder.size and 0xFFFFFFFFL).toInt() + positionY

            val offsetX: Float = java.lang.Float.intBitsToFloat((offset shr 32).toInt())

            // Edges are inclusive: at position (10, 20) with size 100 by 50, the offset (110, 70)
            // is inside and (111, 70) is not.
            return (positionX <= offsetX && offsetX <= ((layoutNodeHolder.size shr 32).toInt() + positionX) && (positionY
                    <= java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt())
                    && java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt())
                    <= totalHeight))
        }

        @JvmStatic
        fun compactSparseArray(zgg: SparseArrayLike) {
            val size = zgg.size
            val keys = zgg.keys
            val values = zgg.values
            var i = 0
            for (i1 in 0 until size) {
                val e = values[i1]
                if (e !== removedMarker) {
                    if (i1 != i) {
                        keys[i] = keys[i1]
                        values[i] = e
                        values[i1] = null
                    }
                    i += 1
                }
            }
            zgg.garbage = false
            zgg.size = i
        }

        @JvmStatic
        fun rememberInteractionActive(interactionSource: InteractionSourceLike, composer: Composer, changed: Int): MutableStateLike {
            var cachedState = composer.A()
            val empty = ComposerMarkers.empty
            if (cachedState === empty) {
                cachedState = States.mutableStateOf(java.lang.Boolean.FALSE)
                composer.r(cachedState)
            }
            val activeState = cachedState as MutableStateLike
            // The source counts as changed when its slot, bits 1 to 3 of changed, holds 4 or 12,
            // or when the slot is 0 or at least 8 and the composer check reports a change. Slot 4
            // xor 6 is 2, so the first test is skipped but (changed and 6) == 4 matches; slot 2
            // matches neither and keeps the old effect.
            val sourceChanged = if (((changed and 0xe) xor 6) > 4 && composer.S(interactionSource) || (changed and 6) == 4) 1 else 0
            var cachedEffect = composer.A()
            if (sourceChanged != 0 || cachedEffect === empty) {
                cachedEffect = InteractionCollector(interactionSource, activeState, null, 2)
                composer.r(cachedEffect)
            }
            UiHelpers.launchEffect(composer, interactionSource, cachedEffect as Function2<*, *, *>)
            return activeState
        }

        @JvmStatic
        fun parseWildcardPattern(s: String): WildcardMatcher? {
            return when {
                s == "*" -> null
                '*' !in s && '?' !in s -> WildcardMatcher(0, s)

                else -> WildcardMatcher(1, GlobPatterns.toRegex(s))
            }
        }

        @JvmStatic
        fun parseApplication(tx: JsonObjectReader): Application? {
            return try {
                Application(
                    java.util.Objects.requireNonNull<Any>(tx.get("id").string) as String?,
                    tx["current_locale"]?.string
                )
            } catch (e: IllegalStateException) {
                ErrorReporter2.logError("Unable to parse json into type Application", e)
                null
            } catch (e: NumberFormatException) {
                ErrorReporter2.logError("Unable to parse json into type Application", e)
                null
            } catch (e: NullPointerException) {
                ErrorReporter2.logError("Unable to parse json into type Application", e)
                null
            }
        }

        @JvmStatic
        fun getAnnotationParameterByName(name: TransitionKey, annotationClass: ClassDescriptorLike): ParameterDescriptor? {
            // Only an annotation class with exactly one constructor is searched; the first value
            // parameter whose name equals name is returned, and null otherwise.
            val constructors = annotationClass.constructors()
            if (constructors.size != 1) {
                return null
            }
            for (parameter in (constructors.iterator().next() as ConstructorLike).valueParameters() as List<ParameterDescriptor>) {
                if (parameter.name == name) {
                    return parameter
                }
            }
            return null
        }

        @JvmStatic
        fun isAllowedType(sx: ClassLike): Boolean {
            val s = sx.name

            if (!ConstantsHolder.names.contains(s)) {
                return false
            }

            if (!ConstantsHolder.list.contains(Checks.signatureOf(sx)) || !sx.typeParameters.isEmpty()) {
                if (!SimpleType.isArray(sx)) {
                    return false
                }
                val collection = sx.supertypes
                if (collection.isEmpty()) {
                    return false
                }

                val iterator = collection.iterator()
                while (iterator.hasNext()) {
                    if (isAllowedType(iterator.next())) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun createRestartStrategy(ku: AnimationSpecBase, epochMillis: Int): RestartSpec = RestartSpec(
            ku,
            RestartMode.Restart
        )

        @JvmStatic
        fun evaluateTimeTrigger(
            settings: EventTriggerOccurrenceTimeSettings,
            vd: EventContext,
            l: Long
        ): Boolean {
            // The two comparison operators use only periodMs and the elapsed time; the between
            // operators use only the dates and the formatted trigger time.
            val occurrencePeriodMillis: Number? = settings.periodMs
            val list: List<String> = settings.dates
            // A range exists only when dates has exactly two entries and both normalize to
            // non-null; otherwise the between operators return false.
            val occurrenceTimeRange: TimeRange? = if (list.size == 2) {
                val occurrenceTimeFrom = CryptoUtils.normalizeTime(list[0])
                if (occurrenceTimeFrom != null) {
                    val occurrenceTimeTo = CryptoUtils.normalizeTime(list[1])
                    if (occurrenceTimeTo != null) TimeRange(occurrenceTimeFrom, occurrenceTimeTo, 2) else null
                } else {
                    null
                }
            } else {
                null
            }


            val dateUtc = Date(l)
            val tz = TimeZone.getDefault()
            // A formatter is created per call in the device's default time zone, so no
            // SimpleDateFormat instance is shared between threads; the Z pattern produces offsets
            // like +0100.
            val dfmt: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            dfmt.timeZone = tz
            val dateString = dfmt.format(dateUtc)
            // Insert a colon into the zone offset, e.g. +0100 -> +01:00
            val dateStringWithTimeZone = StringSlices.dropLastChars(2, dateString) + ":" + StringSlices.takeLastChars(2, dateString)
            val date: String? = CryptoUtils.normalizeTime(dateStringWithTimeZone)

            // Elapsed time runs from l to the event's timestamp: trigger time 1000 and an event at
            // 70000 give 69000, which passes IS_GREATER_THAN_OR_EQUAL for a 60000 period and fails
            // IS_LESS_THAN_OR_EQUAL. A null period makes both false.
            val timeSinceTrigger = vd.timestamp - l

            return when (settings.operator) {

                EventTriggerOccurrenceTimeOperator.IS_GREATER_THAN_OR_EQUAL -> occurrencePeriodMillis != null && timeSinceTrigger >= occurrencePeriodMillis.toLong()

                EventTriggerOccurrenceTimeOperator.IS_LESS_THAN_OR_EQUAL -> occurrencePeriodMillis != null && timeSinceTrigger <= occurrencePeriodMillis.toLong()

                EventTriggerOccurrenceTimeOperator.IS_BETWEEN -> {
                    var result1: Boolean? = null
                    var result = false

                    // Dates are compared as strings, so the order holds only when normalizeTime
                    // returns the same fixed-width form for the trigger time and both range ends.
                    // Both ends are inclusive.
                    if (date != null) {

                        if (occurrenceTimeRange != null) {
                            val timeFrom: String = occurrenceTimeRange.start
                            val timeTo: String = occurrenceTimeRange.end
                            result1 = !(date.compareTo(timeTo) > 0 || date.compareTo(timeFrom) < 0)
                        }

                        if (result1 != null) {
                            result = result1
                        }
                    }

                    result
                }

                EventTriggerOccurrenceTimeOperator.IS_NOT_BETWEEN -> {
                    // A missing date or range also gives false here, not true, so both between
                    // operators come out false on unusable input.
                    var result1: Boolean? = null
                    var result = false

                    if (date != null) {

                        if (occurrenceTimeRange != null) {
                            val timeFrom: String = occurrenceTimeRange.start
                            val timeTo: String = occurrenceTimeRange.end
                            result1 = !(date.compareTo(timeTo) <= 0 && date.compareTo(timeFrom) >= 0)
                        }

                        if (result1 != null) {
                            result = result1
                        }
                    }

                    result
                }

                else -> {
                    ErrorReporter2.noWhenBranchMatched()
                    false
                }
            }
        }

        @JvmStatic
        fun logDocInLibraryStateChanged(s: String, i: Int, s1: String, am1: ItemSource) {
            // reader_version is 1.0 only when the source is reader_action and null otherwise;
            // doc_id is the int id. The event is tracked under a fixed name with these params.
            val params = MapUtils.hashMapOfPairs(
                "action", s,
                "source", am1.name,
                "doc_id", i,
                "doc_type", s1,
                "reader_version", if (am1 == ItemSource.reader_action) "1.0" else null
            )
            val category = AnalyticsCategories.library
            Analytics.track(
                "DOC_IN_LIBRARY_STATE_CHANGED",
                params
            )

        }

        @JvmStatic
        fun refreshSharedSession() {
            try {
                // The first call resolves the repository through ServiceLocator and stores it;
                // later calls reuse it. Any exception, from the lookup or from refresh, is
                // ignored, and if the lookup failed the property stays unset so the next call
                // tries again.
                if (!this::sharedSessionRepository.isInitialized) {
                    val repository = (ServiceLocator.getInstance().get(SessionProvider::class.java) as SessionComponent)
                        .sharedSessionRepositoryProvider.get() as SubscriptionLike
                    sharedSessionRepository = repository
                }
                // refresh is called only while the repository reports itself active.
                if (sharedSessionRepository.isActive) {
                    sharedSessionRepository.refresh()
                }

            } catch (ex: Exception) {
            }
        }

        @JvmStatic
        fun getSizeForOrientation(
            oha: Measurement,
            xtc: Orientation
        ): Int {
            // Vertical reads the low 32 bits of packedSize and any other orientation the high 32
            // bits: a value packed as (200 shl 32) or 50 gives 50 for Vertical and 200 otherwise.
            val i: Int = if (xtc == Orientation.Vertical)
                (oha.packedSize and 0xffffffffL).toInt()
            else
                (oha.packedSize shr 32).toInt()

            return i
        }


        @JvmStatic
        fun createSplashIntent(context: Context, clearTask: Boolean): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            // With clearTask the intent also carries the MAIN action and LAUNCHER category.
            // FLAG_ACTIVITY_NEW_TASK is always added, which Android requires when an activity is
            // started from a context that is not an Activity.
            if (clearTask) {
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        @JvmStatic
        fun openUrlInCustomTab(activity: Activity, url: String) {

            // OR-ing with -0x1000000 sets the alpha byte to full, so the toolbar color is opaque
            // whatever alpha the resource has.
            val intColor: Int = -0x1000000 or ContextCompat.getColor(
                activity,
                R.color.spl_color_mobile_background_teal
            )
            val cabt: CustomTabsBuilder =
                CustomTabsBuilder(2);
            val bundle: Bundle = Bundle()

            // The toolbar color goes in through this bundle, which is assigned as the builder's
            // extras before build.
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", intColor) ;
            cabt.extras = bundle
            val cti: CustomTabsIntent = cabt.build()
            // Surrounding whitespace is trimmed before parsing; if no installed app can handle the
            // intent, a toast with the no-browser message is shown instead of the exception
            // propagating.
            val finalUrl = url.trim()

            try {
                val uri: Uri = Uri.parse(finalUrl)
                cti.intent.setData(uri)
                ContextCompat.startActivity(activity, cti.intent, cti.options as Bundle?)
            } catch (e: ActivityNotFoundException) {
                ToastMaker.show(R.string.no_web_browser_external_doc_link, 0);
            }
        }

        @JvmStatic
        fun openExternalUri(activity: FragmentActivity, uri: Uri?, fm: FragmentManager) {
            try {
                // A null uri still builds an ACTION_VIEW intent, just without data. When no
                // activity matches, an error dialog is shown through fm under the IntentUtils tag;
                // other exceptions propagate.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                UiHelpers.showErrorDialog(
                    R.string.general_error_dialog_header,
                    R.string.no_web_browser_external_doc_link, fm, "IntentUtils"
                )
            }
        }

        @JvmStatic
        fun collectOverridableMembers(
            d5c1: TransitionKey,
            collection: Collection<Any?>,
            collection1: Collection<Any?>,
            o: ClassDescriptorLike,
            rh: ErrorReporter,
            zvc1: OverridingUtil,
            z: Boolean
        ): LinkedHashSet<*> {

            // A LinkedHashSet keeps results in the order ResultCollector adds them;
            // generateOverrides writes into it through the collector, which also receives the
            // error reporter and the flag z.
            val linked = LinkedHashSet<Any?>()

            zvc1.generateOverrides(d5c1, collection, collection1, o, ResultCollector(rh, linked, z))
            return linked
        }

    }
}
