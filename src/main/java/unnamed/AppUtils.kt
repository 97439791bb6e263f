package unnamed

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
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import com.fullstory.FS
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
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

infix fun ChunkContainer.containsSafeTypeMatch(content: ChunkType): Boolean =
    find(content) != null

fun isNoSuchMethodProvisionError(error: Throwable): Boolean =
    Build.VERSION.SDK_INT == 34 && error is NoSuchMethodError &&
            error.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true

fun isNoSuchMethodBusyError(error: Throwable): Boolean =
    Build.VERSION.SDK_INT == 34 && error is NoSuchMethodError &&
            error.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true

fun ScrollTarget.isIndexInRange(index: Int): Boolean {
    val first = firstVisibleIndex()
    // Both ends are inclusive.
    return index <= lastVisibleIndex() && first <= index
}

fun isLogLevelEnabled(level: Int): Boolean {
    // The SDK configuration is read, but the threshold does not depend on it.
    if (SdkInstance.current != null && SdkInstance.current.config != null) {
        val config: SdkConfig = SdkInstance.current.config
    }
    // Only level 6 and above pass. The helpers that use levels 2, 3 and 5 never reach FS.
    return level >= 6
}

val isMediumOrWideLayout: Boolean
    get() {
        // This is true on wide layouts even when the medium flag is false.
        return SolvirelApp.instance.resources.getBoolean(R.bool.is_medium_layout) || isWideLayout
    }

val isWideLayout: Boolean
    get() {
        return SolvirelApp.instance.resources.getBoolean(R.bool.is_wide_layout)
    }

/**
 * Progress 0 gives start and 1 gives end. Values outside [0, 1] extrapolate. For example,
 * lerpFloat(10, 20, 0.25) = 12.5.
 */
fun lerpFloat(start: Float, end: Float, progress: Float): Float =
    (start * (1 - progress)) + (end * progress)

/**
 * Interpolate an input Float to a Float from two maps, and map the in-between floats accordingly
 */
fun interpolateFloatMapping(floatMapping: ProgressMapping, vectorMapping: ProgressMapping, progress: Float): Float {
    require(progress in 0.0f..1.0f) { "Invalid progress: $progress" }

    for (i in 0 until floatMapping.size) {
        val startFloat = floatMapping.valueAt(i)
        // The last entry pairs with the first, so one segment may run from a high value past 1
        // back to a low value.
        val endFloat = floatMapping.valueAt((i + 1) % floatMapping.size)
        val containsProgress = if (endFloat >= startFloat) {
            progress in startFloat..endFloat
        } else {
            // A wrapping segment holds progress at or above its start, or at or below its end.
            progress >= startFloat || progress <= endFloat
        }

        if (containsProgress) {
            val startVect = vectorMapping.valueAt(i)
            val endVect = vectorMapping.valueAt((i + 1) % floatMapping.size)

            val progressRange = FloatMath.positiveModulo(endFloat - startFloat, 1f)

            // A segment shorter than 0.001 would make the division unstable, so its midpoint is
            // used.
            val interpolation = if (progressRange < 0.001f) {
                0.5f
            } else {
                // For a segment from 0.9 to 0.1 and progress 0.95, the range is 0.2 and the
                // interpolation is 0.05 / 0.2 = 0.25.
                FloatMath.positiveModulo(progress - startFloat, 1f) / progressRange
            }

            // The result is wrapped back into [0, 1). vectorMapping needs at least as many entries
            // as floatMapping.
            return FloatMath.positiveModulo(startVect + FloatMath.positiveModulo(endVect - startVect, 1f) * interpolation, 1f)
        }
    }

    // This is reached when the mapping is empty or no segment holds the progress.
    ElementLookup.reportNoSuchElement("Collection contains no element matching the predicate.")
    return 0.0f
}

fun logCallerInfo() {
    try {
        // Index 3 skips the stack-trace frames and this function's own frame to reach its caller.
        // A shorter stack throws and is caught below.
        val callerInfo = Thread.currentThread().stackTrace[3]

        logDebugTagged(
            "Iterable Call",
            "${callerInfo.fileName} => ${callerInfo.className} => ${callerInfo.methodName} => Line #${callerInfo.lineNumber}"
        )
    } catch (ex: Exception) {
        logErrorTagged("Iterable Call", "Couldn't print info")
    }
}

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

fun Modifier.attachLazyModifier(
    key: ElementKey,
    type: ElementType,
    contentType: ElementContentType,
    item: ElementItem
): Modifier = this.then(LazyModifierElement(key, type, contentType, item))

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
    // A positive value reads the same signed or unsigned, so the signed formatter can be used.
    if (value > 0L) {
        return value.toString(10)
    }
    val chars = CharArray(64)
    // A negative value here stands for an unsigned value of at least 2^63. Shifting right by one
    // and dividing by 5 gives the unsigned value divided by 10. For -1 (18446744073709551615) the
    // quotient is 1844674407370955161, and the wrapped remainder gives the digit 5.
    var quotient = (value ushr 1) / 5L
    val lowestDigit = Character.forDigit((value - quotient * 10L).toInt(), 10)
    var position = 63
    chars[63] = lowestDigit
    while (quotient > 0L) {
        position--
        chars[position] = Character.forDigit((quotient % 10L).toInt(), 10)
        quotient /= 10L
    }
    return String(chars, position, 64 - position)
}

fun Float.justRoundToInt(): String {
    if (isNaN()) {
        return "NaN"
    }
    if (isInfinite()) {
        return if (this < 0.0f) "-Infinity" else "Infinity"
    }
    // decimals is always 1, so one decimal is kept. For example, 2.46 scales to 24.6, truncates to
    // 24 and rounds up to 25, returning "2.5".
    val decimals = max(1, 0)
    val multiplier = 10.0.pow(decimals).toFloat()
    val scaled = this * multiplier
    val truncated = scaled.toInt()
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
    if (decimals > 0) {
        return rounded.toString()
    }
    return rounded.toInt().toString()
}

fun logDebugTagged(tag: String, message: String) {
    if (isLogLevelEnabled(2)) {
        FS.log_v(tag, " \uD83D\uDC9B $message")
    }
}

fun ProgressMapping.validate() {
    var allValuesBetweenZeroAndOne = true
    for (i in 0 until size) {
        if (!(values[i] in 0f..1f)) {
            allValuesBetweenZeroAndOne = false
        }
    }

    // Out-of-range values end the check early, so wraps are not counted for them.
    if (!allValuesBetweenZeroAndOne) {
        DebugLog.log("FloatMapping - Progress outside of range: " + ProgressMapping.describe(this, 31))
        return
    }

    // interpolateFloatMapping tolerates one descending step, which is the wrap segment. More than
    // one is reported but not rejected.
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
    // A new holder is created only when a key changes, so the effect is not recreated on every
    // recomposition.
    remember(key1, key2) { DisposableEffectHolder(effect) }
}

@Composable
fun disposableEffectForKey(key: Any?, effect: (Any?) -> Any?) {
    remember(key) { DisposableEffectHolder(effect) }
}

@Composable
fun disposableEffectForAll(keys: Array<Any?>, effect: (Any?) -> Any?) {
    remember(*keys) { DisposableEffectHolder(effect) }
}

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
    val pressed = collectPressedState(interactionSource)
    val hovered = collectHoveredState(interactionSource)
    val focused = collectFocusedState(interactionSource)
    val palette: Palette = LocalPalette.current
    val contrast: Contrast = LocalContrast.current
    val isPressed = pressed.value
    val isHovered = hovered.value
    val isFocused = focused.value
    // State precedence is disabled, then selected, then pressed, then hovered, then focused. The
    // keys include each interaction flag so the colors are recomputed when one changes.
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
    // The selected icon is shown only while selected. Otherwise the plain icon is used.
    val shownIcon = remember(selectedIcon, icon, selected) {
        if (selectedIcon != null && selected) selectedIcon else icon
    }
    val sizedModifier = modifier.sized(sizes.width, sizes.height)
    val buttonColors = chipButtonColors(
        backgroundColor.value.packed, contentColor.value.packed,
        backgroundColor.value.packed, contentColor.value.packed
    )
    LocalBorderStyle.current
    val borderStroke = borderStroke(1.0f, borderColor.value.packed)
    val content = rememberComposableLambda(
        -1805620496, true, ChipLabelContent(sizes, shownIcon, label, contentColor, 3)
    )
    ChipSurface(onClick, sizedModifier, enabled, shape, buttonColors, borderStroke, interactionSource, content)
}

@Composable
fun launchedEffectForKey(key: Any?, block: Function2<Any?, Any?, Any?>) {
    val applyContext = currentComposer.applyCoroutineContext
    // The holder is kept until the key changes, together with the composer's coroutine context.
    remember(key) { LaunchedEffectHolder(applyContext, block) }
}

@Composable
fun launchedEffectForKeys(key1: Any?, key2: Any?, block: Function2<Any?, Any?, Any?>) {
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
    if (!(index >= 0.0f)) {
        ArgumentChecks.fail("Index should be non-negative")
    }
    try {
        val maxDistance = density.toPx(2500.0f)
        val boundDistance = density.toPx(1500.0f)
        val minDistance = density.toPx(50.0f)
        val keepScrolling = BooleanHolder(0)
        keepScrolling.value = true
        val animationState = ObjectHolder(0)
        animationState.value = AnimationStates.create(30, 0.0f, 0.0f)
        // If the item is already visible, the stepping loop is skipped and the final settle step
        // in the catch block runs directly.
        if (isIndexInRange(index)) {
            val distance = ScrollTarget.distanceTo(this, index)
            throw TargetReachedException(distance, animationState.value as FloatAnimState)
        }
        val forward = index > firstVisibleIndex()
        val stepCount = IntHolder(0)
        stepCount.value = 1
        // The loop ends when the step callback clears keepScrolling, or when the list has no
        // items.
        while (keepScrolling.value && (scrollState as ListScrollState).layoutInfo().itemCount > 0) {
            val expectedDistance = ScrollTarget.distanceTo(this, index) + scrollOffset
            // Far targets move at most maxDistance per step. Near ones move at least minDistance
            // so that a step never stalls.
            val target = if (!(abs(expectedDistance) < maxDistance)) {
                if (forward) maxDistance else -maxDistance
            } else {
                val distance = max(abs(expectedDistance.toFloat()), minDistance)
                if (forward) distance else -distance
            }
            val state = AnimationStates.copy(animationState.value as FloatAnimState, 0.0f, 0.0f, 30)
            animationState.value = state
            val consumed = FloatHolder()
            // A non-zero velocity means the previous step is still moving, so the new animation
            // continues from it.
            val sequential = !(((animationState.value as FloatAnimState).velocity() as Number).toFloat() == 0.0f)
            state.animateTo(
                target,
                sequentialAnimation = sequential,
                block = ScrollStepCallback(
                    this, index, target, consumed, keepScrolling, forward, boundDistance,
                    stepCount, stepLimit, scrollOffset, animationState
                )
            )
            stepCount.value++
        }
    } catch (e: TargetReachedException) {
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

fun isPastTarget(forward: Boolean, target: ScrollTarget, index: Int, offset: Int): Boolean {
    val state = target.scrollState as ListScrollState
    return if (forward) {
        // In the forward direction, the target is passed once a later item is first, or once the
        // same item is scrolled beyond the offset. The backward check mirrors this.
        target.firstVisibleIndex() > index ||
                target.firstVisibleIndex() == index && state.position.offset.intValue() > offset
    } else {
        target.firstVisibleIndex() < index ||
                target.firstVisibleIndex() == index && state.position.offset.intValue() < offset
    }
}

fun Cursor?.closeCursorQuietly() {
    if (this != null) {
        try {
            // Any exception from close is swallowed, so callers cannot see a failed close.
            close()
        } catch (rethrown: Exception) {
            // At least we tried
        }
    }
}

fun InputStream?.closeInputQuietly() {
    if (this != null) {
        try {
            close()
        } catch (rethrown: Exception) {
            // At least we tried
        }
    }
}

fun OutputStream?.closeOutputQuietly() {
    if (this != null) {
        try {
            // Only IOException is swallowed here. Other exceptions from close still propagate.
            close()
        } catch (rethrown: IOException) {
            // At least we tried
        }
    }
}

fun compositionCoroutineScope(context: kotlin.coroutines.g, composer: Composer): CoroutineScopeHandle {
    val applyContext = composer.applyCoroutineContext
    return RememberedScope(applyContext, context)
}

fun logDebugWithValue(tag: String, message: String) {
    if (isLogLevelEnabled(3)) {
        FS.log_d(tag, " \uD83D\uDC9A $message")
    }
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

// Largest distance from the point to a corner of the rectangle (0, 0, width, height).
fun maxCornerDistance(x: Float, y: Float, width: Float, height: Float): Float {
    val topLeft = distance(x, y, 0.0f, 0.0f)
    val topRight = distance(x, y, width, 0.0f)
    val bottomRight = distance(x, y, width, height)
    val bottomLeft = distance(x, y, 0.0f, height)
    // Comparisons are strict, so ties go to a later corner. The value is the same either way. For
    // example, the point (0, 0) in a 3 by 4 rectangle gives bottomRight = 5.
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
    val countingSource = CountingSource(sourceFactory)
    val uri = Uri.parse(url)
    StateChecks.checkNotNull(uri, "The uri must be set.")
    val originalSpec = RequestSpec(uri, 0L, 2, body, requestProperties, 0L, -1L, null, 1)
    var currentSpec = originalSpec
    var redirectCount = 0
    try {
        while (true) {
            val input = SourceInputStream(countingSource, currentSpec)
            try {
                val bytes = StreamUtils.readFully(input)
                // The load info keeps the original spec, but it records the URI that was actually
                // last loaded after redirects.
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
                // Only 307 and 308 are followed, and at most five times. After that, the response
                // error is rethrown.
                if ((responseCode == 307 || responseCode == 308) && redirectCount < 5) {
                    val headers = e.headerFields
                    if (headers != null) {
                        val locations = headers["Location"]
                        if (locations != null && !locations.isEmpty()) {
                            // Only the first Location header is used.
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
                // Each attempt's stream is closed before the next redirect is tried.
                IoUtils.closeQuietly(input)
            }
        }
    } catch (e: Exception) {
        // Every failure, including a rethrown bad response code, is wrapped with the original spec
        // and the byte count read so far.
        throw PostFailedException(
            originalSpec, countingSource.lastUri, countingSource.upstream.responseHeaders,
            countingSource.bytesRead, e
        )
    }
}

fun ChunkContainer.findMatchingChunkType(content: ChunkType): Chunk? =
    firstOrNull { it.type() == content }

fun Executor.createDispatcher(): TaskDispatcher =
    ExecutorTaskDispatcher(this)

/**
 * Any parse failure is logged and turned into null, never thrown.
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
        // A missing uuid or name throws NullPointerException here, and the method returns null.
        // Missing optional fields stay null.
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

fun parseApplication(json: JsonMap): AppInfo? {
    try {
        val id = json.field("id").asString()
        val localeValue = json.field("current_locale")
        val locale = localeValue?.asString()
        // A missing id gives null instead of a partial AppInfo.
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

@Throws(GeneralSecurityException::class)
fun findKeyTemplate(keyTemplateName: String): KeyTemplateSpec {
    val registryState: AtomicReference<*> = KeyRegistry.state
    val keyTemplateMap: Map<String, KeyTemplateSpec>
    // The template map is read under the registry class lock.
    synchronized(KeyRegistry::class.java) {
        keyTemplateMap = Collections.unmodifiableMap(KeyRegistry.templates)
    }
    val keyTemplate = keyTemplateMap[keyTemplateName]
    // An unknown name throws instead of returning null.
    if (keyTemplate == null) {
        throw GeneralSecurityException("cannot find key template: $keyTemplateName")
    }
    return keyTemplate
}

fun <T : Parcelable?> Bundle.getParcelableOrNull(key: String, clazz: Class<T>): T? {
    // API 34 and above use the typed getter. Older versions filter by clazz, so a missing key or a
    // wrong type returns null.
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
