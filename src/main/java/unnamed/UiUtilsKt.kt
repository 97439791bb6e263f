/*
 * Collects top-level UI helpers into one multifile facade: progress dialogs and fragments, action
 * bar and system UI toggles, keyboard hiding, a walk up the view tree, enum-to-code tables, JSON
 * parsers that log and return null, an event queue flush, and several Compose render functions.
 * Each Compose function follows one pattern: it starts a restart group, builds dirty masks from
 * its arguments, renders or skips, and then hands the scope a restart lambda.
 * renderInputWithLabels calls renderFilledPromoButton, renderCircularProgress calls
 * renderBackdrop, and renderLabeledBox and renderDefaultContent both call renderSizedBox. The two
 * progress fragment helpers share the tag "pd", so a dismiss only finds fragments that were added
 * under that tag.
 */
@file:JvmMultifileClass
@file:JvmName("UiUtilsKt")

package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.fragments.ProgressDialogFragment
import com.statsig.androidsdk.StatsigUser
import java.io.File
import java.util.Objects

/**
 * Looks the fragment up by the "pd" tag that showProgressFragment uses. When no fragment is found,
 * no transaction is created and the call has no effect, so it can be made before anything is
 * shown.
 */
fun dismissProgressFragment(manager: FragmentManager) {
    val fragment = manager.findFragmentByTag("pd")
    if (fragment != null) {
        val transaction = manager.beginTransaction()
        transaction.j(fragment)
        (transaction as androidx.fragment.app.BackStackRecord).p(true, true)
    }
}

/**
 * Only direct children get the value. Grandchildren keep their own visibility, the group itself is
 * left unchanged, and a group with no children does nothing.
 */
fun setChildrenVisibility(group: ViewGroup, visibility: Int) {
    for (index in 0 until group.childCount) {
        group.getChildAt(index).setVisibility(visibility)
    }
}


/**
 * The bar is shown only for an AppCompatActivity whose support action bar is non-null. A plain
 * Activity, or one without a bar, takes the logging branch instead of throwing. hideActionBar
 * follows the same rules.
 */
fun showActionBar(activity: Activity) {
    var supportActionBar: ActionBar?
    val appCompatActivity = activity as? AppCompatActivity
    if (appCompatActivity != null) {
        supportActionBar = appCompatActivity.getSupportActionBar()
    } else {
        supportActionBar = null
    }
    if (supportActionBar != null) {
        supportActionBar.show()
    } else {
        LogHelper.error("Solvirel-UiUtils", "showActionBar method failed to show.")
    }
}

/**
 * The dialog cannot be cancelled by the user, so the caller owns the returned instance and must
 * dismiss it. It shows the PleaseWait string with an indeterminate indicator.
 */
fun showProgressDialog(activity: FragmentActivity): ProgressDialog {
    val dialog = ProgressDialog(activity)
    dialog.setMessage(activity.getResources().getString(R.string.PleaseWait))
    dialog.setCancelable(false)
    dialog.isIndeterminate = true
    dialog.show()
    return dialog
}

/**
 * Adds a new ProgressDialogFragment under the "pd" tag with the given id stored under the key
 * "id". Each call adds another fragment, and dismissProgressFragment handles one lookup per call.
 */
fun showProgressFragment(manager: FragmentManager, id: Int) {
    val args = Bundle()
    args.putInt("id", id)
    val fragment: Fragment = ProgressDialogFragment()
    var arguments = fragment.arguments
    // A newly built fragment may not have an arguments bundle yet. Creating one here and then
    // merging with putAll keeps any arguments that are already present, instead of replacing the
    // bundle.
    if (arguments == null) {
        arguments = Bundle()
        fragment.arguments = arguments
    }
    arguments.putAll(args)
    val transaction = manager.beginTransaction()
    transaction.h(0, fragment, "pd", 1)
    (transaction as androidx.fragment.app.BackStackRecord).p(true, true)
}

/**
 * Reads the spacing from the composition local, treats NaN as 0, subtracts
 * ComposeUnitSentinel.baseSize and halves the result, clamping negative values to 0. With a
 * spacing of 40 and a baseSize of 24 the result is (40 − 24) / 2 = 8. With a spacing of 10 the
 * result would be −7, so 0 is returned.
 */
fun getCenteredOffset(composer: Composer): Float {
    val spacing = (composer.O(ComposeRuntimeConstants.localSpacing) as SpacingSpec).value
    val f = ((if (spacing.isNaN()) 0.0f else spacing) - ComposeUnitSentinel.baseSize) / 2.0f
    // Clamps the value so that a spacing smaller than baseSize, or a NaN spacing, never produces a
    // negative offset.
    if (f < 0.0f) {
        return 0.0f
    }
    return f
}

/**
 * The drawable is loaded and then tinted with the resolved color. Note the argument order: this
 * function takes height before width, while ViewCallback receives width first.
 */
fun createTintedIcon(context: Context, drawableRes: Int, colorRes: Int, height: Int, width: Int): ViewCallback {
    val drawable: Drawable = ComposeUtils.tint(DrawableLoader.load(context, drawableRes), ContextCompat.getColor(context, colorRes))
    return ViewCallback(drawable, width, height)
}

/**
 * Builds a Connectivity from the network info. The status is 1 when isNonCellular holds
 * (connectivity not equal to 1) and 2 otherwise. The interface list comes from the ordinal of the
 * connectivity code, and carrier data is attached only when it exists.
 */
fun mapNetworkInfo(networkInfo: NetworkInfo2): Connectivity? {
    val nonCellular = isNonCellular(networkInfo)
    val carrierId = networkInfo.carrierId
    val status = if (nonCellular) 1 else 2
    val interfaces: List<NetworkInterfaceType>
    // Example: ordinal 2 maps to a single WIFI entry, and every ordinal from 5 through 10
    // collapses to CELLULAR. An ordinal outside 0..11 reaches failUnreachable and then returns
    // null.
    when (MatchTypeUtils.ordinalOf(networkInfo.connectivity)) {
        0 -> interfaces = emptyList()
        1 -> interfaces = listOf(NetworkInterfaceType.ETHERNET)
        2 -> interfaces = listOf(NetworkInterfaceType.WIFI)
        3 -> interfaces = listOf(NetworkInterfaceType.WIMAX)
        4 -> interfaces = listOf(NetworkInterfaceType.BLUETOOTH)
        5, 6, 7, 8, 9, 10 -> interfaces = listOf(NetworkInterfaceType.CELLULAR)
        11 -> interfaces = listOf(NetworkInterfaceType.OTHER)
        else -> {
            Assertions.failUnreachable()
            return null
        }
    }
    val carrierName = networkInfo.carrierName
    // The cellular detail is built when at least one of the name or the id is present, and the
    // other one may stay null. When both are absent, no cellular detail is attached.
    val cellular = if (carrierName != null || carrierId != null) NetworkCellular(carrierName, carrierId) else null
    // The third Connectivity argument is always 0 on this path.
    return Connectivity(status, interfaces, 0, cellular)
}

/**
 * The mapping follows the declaration order of ApiAccessMode, so reordering its constants changes
 * the codes. Ordinals 1, 2 and 3 are not sequential: ordinal 1 gives 3, ordinal 2 gives 4 and
 * ordinal 3 gives 2, while 4, 5 and 6 give 5, 6 and 7.
 */
fun mapEnumToCode(mode: ApiAccessMode): Int {
    when (mode.ordinal) {
        0 -> return 1
        1 -> return 3
        2 -> return 4
        3 -> return 2
        4 -> return 5
        5 -> return 6
        6 -> return 7
        else -> {
            Assertions.failUnreachable()
            return 0
        }
    }
}

/**
 * A code of 0 is rejected with NullPointerException before any lookup. Otherwise the ordinal found
 * by MatchTypeUtils.ordinalOf is shifted up by one, so ordinal 4 returns 5. Ordinals above 6 reach
 * failUnreachable and return 0.
 */
fun mapTypeCode(code: Int): Int {
    if (code == 0) {
        throw NullPointerException()
    }
    when (MatchTypeUtils.ordinalOf(code)) {
        0 -> return 1
        1 -> return 2
        2 -> return 3
        3 -> return 4
        4 -> return 5
        5 -> return 6
        6 -> return 7
        else -> {
            Assertions.failUnreachable()
            return 0
        }
    }
}

/**
 * Follows the same scheme as mapTypeCode but accepts one more ordinal: a code of 0 throws,
 * ordinals 0..7 return 1..8, and anything else returns 0 after failUnreachable.
 */
fun mapSizeCode(code: Int): Int {
    if (code == 0) {
        throw NullPointerException()
    }
    when (MatchTypeUtils.ordinalOf(code)) {
        0 -> return 1
        1 -> return 2
        2 -> return 3
        3 -> return 4
        4 -> return 5
        5 -> return 6
        6 -> return 7
        7 -> return 8
        else -> {
            Assertions.failUnreachable()
            return 0
        }
    }
}

/**
 * The result depends only on the position of the constant in TouchKind, so adding or reordering
 * constants there changes which ButtonKind is returned. An ordinal above 5 returns null after
 * failUnreachable.
 */
fun toInteractionType(kind: TouchKind): ButtonKind? {
    when (kind.ordinal) {
        0 -> return ButtonKind.TAP
        1 -> return ButtonKind.SCROLL
        2 -> return ButtonKind.SWIPE
        3 -> return ButtonKind.CLICK
        4 -> return ButtonKind.BACK
        5 -> return ButtonKind.CUSTOM
        else -> {
            Assertions.failUnreachable()
            return null
        }
    }
}

/**
 * With a null userInfo, the user is built with a null id and gets no private attributes. The brand
 * is always written to the custom map, even when it is null.
 */
fun createStatsigUser(userInfo: UserInfo?, brand: String?): StatsigUser {
    val email = userInfo?.email
    val statsigUser = StatsigUser(userInfo?.id)
    // The email is stored only in the private attributes, and only when userInfo and its email are
    // both non-null.
    if (email != null) {
        statsigUser.privateAttributes = CryptoUtils.singletonMap(Pair("email", email))
    }
    statsigUser.custom = CryptoUtils.singletonMap(Pair("brand", brand))
    return statsigUser
}

/**
 * Produces "name(a, b, …)". Each element index from 0 to elementCount − 1 is turned into text by
 * the DispatchLambda2 built around the signature. A signature with zero elements gives just
 * "name()".
 */
@Suppress("UNCHECKED_CAST")
fun formatCallSignature(signature: CallSignature): String {
    return (0 until signature.elementCount()).joinToString(
        ", ",
        signature.name() + "(",
        ")",
        transform = DispatchLambda2(8, signature) as (Int) -> CharSequence
    )
}

/**
 * Both paths show or hide the action bar to match the visibility. Devices whose Build.MANUFACTURER
 * equals the literal string are switched with window flags. Every other device gets one of two
 * fixed systemUiVisibility values written on the decor view.
 */
fun setImmersiveMode(activity: Activity, visible: Boolean) {
    val decorView = activity.window.decorView
    if ("Amazon" == Build.MANUFACTURER) {
        // In each branch the opposite flag is cleared before the new one is added, so flags 1024
        // and 2048 are never left set together.
        if (visible) {
            showActionBar(activity)
            activity.window.clearFlags(1024)
            activity.window.addFlags(2048)
        } else {
            hideActionBar(activity)
            activity.window.clearFlags(2048)
            activity.window.addFlags(1024)
        }
    } else if (visible) {
        showActionBar(activity)
        decorView.systemUiVisibility = 1792
    } else {
        hideActionBar(activity)
        decorView.systemUiVisibility = 3846
    }
}

/**
 * Passing false means the class is loaded but its static initializers are not run. Only
 * ClassNotFoundException becomes null. Other failures, such as a LinkageError, still propagate to
 * the caller.
 */
fun loadClassSafely(loader: ClassLoader, className: String): Class<*>? {
    try {
        return Class.forName(className, false, loader)
    } catch (e: ClassNotFoundException) {
        return null
    }
}

/**
 * getFilesDir is tried twice. The retry runs after a 100 ms sleep on the calling thread, so a slow
 * first attempt blocks the caller.
 */
fun getFilesDirectory(context: Context): File? {
    val filesDir = context.getFilesDir()
    if (filesDir == null) {
        SystemClock.sleep(100)
        val retriedFilesDir = context.getFilesDir()
        if (retriedFilesDir != null) {
            return retriedFilesDir
        }
        // After two null results, the illegal state is reported and null is returned if the
        // reporter does not throw.
        MultiModeHandler.illegalState("getFilesDir returned null twice.")
        return null
    }
    return filesDir
}

/**
 * Only the first count entries are checked. A count larger than the array throws
 * ArrayIndexOutOfBoundsException, and a count of 0 checks nothing. The scan stops after reporting
 * the first null it finds.
 */
fun requireNonNullElements(count: Int, elements: Array<Any?>) {
    for (index in 0 until count) {
        if (elements[index] == null) {
            val length = index.toString().length
            // The builder capacity is the digit count plus 9, which is the length of the prefix
            // "at index ". Index 12 gives a capacity of 2 + 9 = 11, which exactly fits "at index
            // 12".
            ErrorReporter2.reportNullElement(StringUtils.appendIndexed(StringBuilder(length + 9), "at index ", index))
            break
        }
    }
}

/**
 * Derives an InputPhase from focus and whether the text is empty, then animates several values
 * across phase changes: label progress, placeholder alpha, an opacity value and the label text
 * color. Label, placeholder and supporting slots are wrapped in composable lambdas only when their
 * content is supplied. The result goes to FilledLayout when type.ordinal is 0 and to
 * OutlinedLayout when it is 1.
 */
fun renderTextField(
    type: ComposableSlotHost,
    value: CharSequence,
    textContent: Function2<*, *, *>,
    labelPosition: ContentSlot,
    labelContent: Function3<*, *, *, *>?,
    placeholderContent: Function2<*, *, *>?,
    supportingContent: Function2<*, *, *>?,
    singleLine: Boolean,
    enabled: Boolean,
    isError: Boolean,
    interactionSource: ModifierSpec,
    contentPadding: ThemeConfig,
    colors: SurfaceParams,
    containerContent: Function2<*, *, *>,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // defaultPolicy is the mutation policy for the derived states created below. colorConversion
    // feeds the color ValueConverters.
    val defaultPolicy = ComposeSingletons.defaultPolicy
    val colorConversion = SharedLambdas.colorConversion
    val startedComposer = composer.startRestartGroup(546805032)
    // Compose change-tracking bits, one group per parameter
    var dirty = if ((changed and 6) == 0) (if (startedComposer.d(type.ordinal)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.C(value)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (startedComposer.C(textContent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (startedComposer.S(labelPosition)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (startedComposer.C(labelContent)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (startedComposer.C(placeholderContent)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        // These four slots are filled by checks on a literal null rather than on any parameter of
        // this function.
        dirty = dirty or (if (startedComposer.C(null)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (startedComposer.C(null)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (startedComposer.C(null)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (startedComposer.C(null)) 536870912 else 268435456)
    }
    // The parameter list continues in a second mask, because dirty only has room for ten slots.
    // supportingContent takes bits 1–3 here, singleLine bits 4–6, and so on through
    // containerContent at bits 22–24.
    var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (startedComposer.C(supportingContent)) 4 else 2) else changed1
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (startedComposer.b(singleLine)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (startedComposer.b(enabled)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (startedComposer.b(isError)) 2048 else 1024)
    }
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (startedComposer.S(interactionSource)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (startedComposer.S(contentPadding)) 131072 else 65536)
    }
    if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or (if (startedComposer.S(colors)) 1048576 else 524288)
    }
    if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (startedComposer.C(containerContent)) 8388608 else 4194304)
    }
    // The boolean is false only when every slot of both masks has its lowest bit set and bit 0 of
    // dirty is clear. 0x12492492 has the low bit of all ten slots in dirty, and 0x492492 has that
    // bit for the eight slots in dirty1. A slot holding 4 makes the boolean true.
    if (startedComposer.p(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x492493) != 4793490)) {
        // dirty1 shr 12 and 0xe moves the interactionSource slot from bits 13–15 down to bits 1–3,
        // for the focus-state call.
        val focused = InteractionStates.collectIsFocusedAsState(interactionSource, startedComposer, dirty1 shr 12 and 0xe).value as Boolean
        // Focus takes priority over text content. For example, an unfocused field containing "abc"
        // is UnfocusedNotEmpty, and a focused empty field is Focused.
        val phase = if (focused) InputPhase.Focused else if (value.length == 0) InputPhase.UnfocusedEmpty else InputPhase.UnfocusedNotEmpty
        // The disabled state is checked first, then error, then focus. A disabled field that also
        // has an error therefore gets the disabled label color.
        val labelColor = if (!enabled) {
            colors.disabledLabelColor
        } else if (isError) {
            colors.errorLabelColor
        } else if (focused) {
            colors.focusedLabelColor
        } else {
            colors.unfocusedLabelColor
        }
        val typography = startedComposer.O(TypographyLocals.localTypography) as TypographySet
        val primaryStyle = typography.primaryStyle
        val secondaryStyle = typography.secondaryStyle
        // unspecified is compared against each style's color to decide whether one side must
        // borrow labelColor.
        val unspecified = ColorValue.UNSPECIFIED
        // Exactly one of the two styles leaves its color unspecified
        val overrideStyleColor = ColorValue.areEqual(primaryStyle.color(), unspecified) && !ColorValue.areEqual(secondaryStyle.color(), unspecified) ||
            !ColorValue.areEqual(primaryStyle.color(), unspecified) && ColorValue.areEqual(secondaryStyle.color(), unspecified)
        // A style color is replaced by labelColor only when overrideStyleColor holds and that
        // color equals 16L. In every other case the style keeps its own color.
        var secondaryColor = secondaryStyle.color()
        if (overrideStyleColor && secondaryColor == 16L) {
            secondaryColor = labelColor
        }
        var primaryColor = primaryStyle.color()
        if (overrideStyleColor && primaryColor == 16L) {
            primaryColor = labelColor
        }
        val hasLabel = labelContent != null
        val transition = TransitionFactory.updateTransition(phase, "TextFieldInputState", startedComposer, 48, 0)
        val targetState = transition.targetHolder
        val spatialSpec = ComposeHelpers.motionSpec(MotionToken.FastSpatial, startedComposer)
        val floatConverter = Converters.floatConverter

        val currentForProgress = transition.currentState() as InputPhase
        startedComposer.startReplaceGroup(-1436405362)
        // Ordinals 0 and 2 give a progress of 1. Ordinal 1 gives 0 only when a label exists, so
        // without a label the progress is 1 in every phase. The same table is evaluated twice:
        // here for the current state and below for the target state.
        val initialLabelProgress = when (currentForProgress.ordinal) {
            0 -> 1.0f
            1 -> if (hasLabel) 0.0f else 1.0f
            2 -> 1.0f
            else -> {
                Assertions.failUnreachable()
                return
            }
        }
        startedComposer.L()
        val targetForProgress = targetState.value as InputPhase
        startedComposer.startReplaceGroup(-1436405362)
        val targetLabelProgress = when (targetForProgress.ordinal) {
            0 -> 1.0f
            1 -> if (hasLabel) 0.0f else 1.0f
            2 -> 1.0f
            else -> {
                Assertions.failUnreachable()
                return
            }
        }
        startedComposer.L()
        transition.segment()
        startedComposer.startReplaceGroup(-709912974)
        startedComposer.L()
        // Animates between the current and target progress values using the FastSpatial motion
        // spec.
        val labelProgress = TransitionFactory.animateValue(transition, initialLabelProgress, targetLabelProgress, spatialSpec, floatConverter, startedComposer, 196608)

        val fastEffectsSpec = ComposeHelpers.motionSpec(MotionToken.FastEffects, startedComposer)
        val slowEffectsSpec = ComposeHelpers.motionSpec(MotionToken.SlowEffects, startedComposer)
        val currentForPlaceholder = transition.currentState() as InputPhase
        startedComposer.startReplaceGroup(-1093194547)
        // Unlike label progress, ordinal 2 gives 0 here, so the placeholder alpha is 0 in that
        // phase whether or not a label exists. Ordinal 1 gives 0 only when there is a label.
        val initialPlaceholderAlpha = when (currentForPlaceholder.ordinal) {
            0 -> 1.0f
            1 -> if (hasLabel) 0.0f else 1.0f
            2 -> 0.0f
            else -> {
                Assertions.failUnreachable()
                return
            }
        }
        startedComposer.L()
        val targetForPlaceholder = targetState.value as InputPhase
        startedComposer.startReplaceGroup(-1093194547)
        val targetPlaceholderAlpha = when (targetForPlaceholder.ordinal) {
            0 -> 1.0f
            1 -> if (hasLabel) 0.0f else 1.0f
            2 -> 0.0f
            else -> {
                Assertions.failUnreachable()
                return
            }
        }
        startedComposer.L()
        val segment = transition.segment()
        startedComposer.startReplaceGroup(-984009111)
        // Only two segments get the slow effects spec: UnfocusedEmpty→Focused and
        // UnfocusedNotEmpty→UnfocusedEmpty. Focused→UnfocusedEmpty, and every other segment, use
        // the fast effects spec.
        val placeholderSpec = if (segment.matches(InputPhase.Focused, InputPhase.UnfocusedEmpty) ||
            !segment.matches(InputPhase.UnfocusedEmpty, InputPhase.Focused) && !segment.matches(InputPhase.UnfocusedNotEmpty, InputPhase.UnfocusedEmpty)
        ) {
            fastEffectsSpec
        } else {
            slowEffectsSpec
        }
        startedComposer.L()
        val placeholderAlpha = TransitionFactory.animateValue(transition, initialPlaceholderAlpha, targetPlaceholderAlpha, placeholderSpec, floatConverter, startedComposer, 196608)

        val currentForOpacity = transition.currentState() as InputPhase
        startedComposer.startReplaceGroup(-1258455321)
        // Uses the same table as label progress but animates with the fast effects spec instead of
        // the spatial one.
        val initialOpacity = when (currentForOpacity.ordinal) {
            0 -> 1.0f
            1 -> if (hasLabel) 0.0f else 1.0f
            2 -> 1.0f
            else -> {
                Assertions.failUnreachable()
                return
            }
        }
        startedComposer.L()
        val targetForOpacity = targetState.value as InputPhase
        startedComposer.startReplaceGroup(-1258455321)
        val targetOpacity = when (targetForOpacity.ordinal) {
            0 -> 1.0f
            1 -> if (hasLabel) 0.0f else 1.0f
            2 -> 1.0f
            else -> {
                Assertions.failUnreachable()
                return
            }
        }
        startedComposer.L()
        transition.segment()
        startedComposer.startReplaceGroup(2126293195)
        startedComposer.L()
        val opacity = TransitionFactory.animateValue(transition, initialOpacity, targetOpacity, fastEffectsSpec, floatConverter, startedComposer, 196608)

        val colorSpec = ComposeHelpers.motionSpec(MotionToken.FastEffects, startedComposer)
        val targetForTextColor = targetState.value as InputPhase
        startedComposer.startReplaceGroup(-12973394)
        // The Focused phase uses the secondary color and every other phase uses the primary color.
        // This choice is repeated for the target state, the current state and the final state.
        val targetTextColor = if (targetForTextColor == InputPhase.Focused) secondaryColor else primaryColor
        startedComposer.L()
        val textColorSpace = ColorValue.colorSpaceOf(targetTextColor)
        val textSpaceChanged = startedComposer.S(textColorSpace)
        var rememberedTextConverter = startedComposer.A()
        val empty = ComposerEmptyValue.empty
        // A new ValueConverter is built and handed to the composer when the color space check
        // returns true or when the slot still holds the empty marker. Otherwise the converter
        // already held in the slot is reused.
        if (textSpaceChanged || rememberedTextConverter == empty) {
            val converter = ValueConverter(colorConversion, ColorLambda(11, textColorSpace))
            startedComposer.r(converter)
            rememberedTextConverter = converter
        }
        val textColorConverter = rememberedTextConverter as ValueConverter
        val currentForTextColor = transition.currentState() as InputPhase
        startedComposer.startReplaceGroup(-12973394)
        val initialTextColorValue = if (currentForTextColor == InputPhase.Focused) secondaryColor else primaryColor
        startedComposer.L()
        val initialTextColor = ColorValue(initialTextColorValue)
        val targetForTextColor2 = targetState.value as InputPhase
        startedComposer.startReplaceGroup(-12973394)
        val finalTextColorValue = if (targetForTextColor2 == InputPhase.Focused) secondaryColor else primaryColor
        startedComposer.L()
        val finalTextColor = ColorValue(finalTextColorValue)
        transition.segment()
        startedComposer.startReplaceGroup(1954111929)
        startedComposer.L()
        val labelTextColor = TransitionFactory.animateValue(transition, initialTextColor, finalTextColor, colorSpec, textColorConverter, startedComposer, 196608)

        targetState.value
        startedComposer.startReplaceGroup(-464752477)
        startedComposer.L()
        val labelColorSpace = ColorValue.colorSpaceOf(labelColor)
        val labelSpaceChanged = startedComposer.S(labelColorSpace)
        var rememberedLabelConverter = startedComposer.A()
        // Applies the same reuse rule to the label color converter, keyed on the color space of
        // labelColor.
        if (labelSpaceChanged || rememberedLabelConverter == empty) {
            rememberedLabelConverter = ValueConverter(colorConversion, ColorLambda(11, labelColorSpace))
            startedComposer.r(rememberedLabelConverter)
        }
        val labelColorConverter = rememberedLabelConverter as ValueConverter
        transition.currentState()
        startedComposer.startReplaceGroup(-464752477)
        startedComposer.L()
        // The start and end values both wrap the same labelColor, so this animation is given
        // identical endpoints in each composition.
        val initialLabelColor = ColorValue(labelColor)
        targetState.value
        startedComposer.startReplaceGroup(-464752477)
        startedComposer.L()
        val finalLabelColor = ColorValue(labelColor)
        transition.segment()
        startedComposer.startReplaceGroup(1190923886)
        startedComposer.L()
        val animatedLabelColor = TransitionFactory.animateValue(transition, initialLabelColor, finalLabelColor, colorSpec, labelColorConverter, startedComposer, 196608)

        var rememberedLabelState = startedComposer.A()
        // One LabelState is created the first time the slot is empty, and the same instance is
        // passed on to LabelLambda after that.
        if (rememberedLabelState == empty) {
            rememberedLabelState = LabelState()
            startedComposer.r(rememberedLabelState)
        }
        val labelState = rememberedLabelState as LabelState
        val labelLambda: ComposableContent?
        if (labelContent == null) {
            startedComposer.startReplaceGroup(-1891724857)
            startedComposer.L()
            labelLambda = null
        } else {
            startedComposer.startReplaceGroup(-1891724856)
            labelLambda = ComposableLambdaKt.b(
                -1076580032,
                LabelLambda(primaryStyle, secondaryStyle, labelProgress, animatedLabelColor, overrideStyleColor, labelTextColor, labelContent, labelState),
                startedComposer
            )
            startedComposer.L()
        }
        // Uses the same priority as the label color (disabled, then error, then focus) to pick the
        // placeholder color.
        val placeholderColor = if (!enabled) {
            colors.disabledPlaceholderColor
        } else if (isError) {
            colors.errorPlaceholderColor
        } else if (focused) {
            colors.focusedPlaceholderColor
        } else {
            colors.unfocusedPlaceholderColor
        }
        var rememberedShowPlaceholder = startedComposer.A()
        if (rememberedShowPlaceholder == empty) {
            // The derived state is created only once, when the slot is empty, and is computed from
            // placeholderAlpha through PhaseLambda(2, …).
            rememberedShowPlaceholder = StateFactory.derivedStateOf(defaultPolicy, PhaseLambda(2, placeholderAlpha))
            startedComposer.r(rememberedShowPlaceholder)
        }
        val showPlaceholder = rememberedShowPlaceholder as ObservedState
        val placeholderLambda: ComposableContent?
        if (placeholderContent != null && value.length == 0 && (showPlaceholder.value as Boolean)) {
            startedComposer.startReplaceGroup(-1890614312)
            placeholderLambda = ComposableLambdaKt.b(
                1405547205,
                PlaceholderLambda(placeholderAlpha, placeholderColor, primaryStyle, placeholderContent),
                startedComposer
            )
            startedComposer.L()
        } else {
            startedComposer.startReplaceGroup(-1890217110)
            startedComposer.L()
            placeholderLambda = null
        }
        var rememberedOpacityState = startedComposer.A()
        if (rememberedOpacityState == empty) {
            rememberedOpacityState = StateFactory.derivedStateOf(defaultPolicy, PhaseLambda(3, opacity))
            startedComposer.r(rememberedOpacityState)
        }
        startedComposer.startReplaceGroup(-1889500886)
        startedComposer.L()
        startedComposer.startReplaceGroup(-1888924534)
        startedComposer.L()
        startedComposer.startReplaceGroup(-1888749663)
        startedComposer.L()
        startedComposer.startReplaceGroup(-1888469888)
        startedComposer.L()
        // Uses the same disabled, error, focus priority for the supporting text color.
        val supportingColor = if (!enabled) {
            colors.disabledSupportingTextColor
        } else if (isError) {
            colors.errorSupportingTextColor
        } else if (focused) {
            colors.focusedSupportingTextColor
        } else {
            colors.unfocusedSupportingTextColor
        }
        val supportingLambda: ComposableContent?
        if (supportingContent == null) {
            startedComposer.startReplaceGroup(-1888176380)
            startedComposer.L()
            supportingLambda = null
        } else {
            startedComposer.startReplaceGroup(-1888176379)
            supportingLambda = ComposableLambdaKt.b(
                837168720,
                SupportingLambda(secondaryStyle, supportingColor, supportingContent, 2),
                startedComposer
            )
            startedComposer.L()
        }
        // Ordinal 0 takes the filled branch and ordinal 1 takes the outlined branch. Any other
        // ordinal reaches failUnreachable and returns before the restart lambda is set.
        val typeOrdinal = type.ordinal
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
                startedComposer.startReplaceGroup(493292232)
                startedComposer.L()
                Assertions.failUnreachable()
                return
            }
            startedComposer.startReplaceGroup(-1886778186)
            var rememberedSize = startedComposer.A()
            if (rememberedSize == empty) {
                // The size state starts as PackedSize(0L). The same state object is given to both
                // ContainerLambda and PositionLambda.
                rememberedSize = StateFactory.mutableStateOf(PackedSize(0L))
                startedComposer.r(rememberedSize)
            }
            val labelSize = rememberedSize as MutableValue
            val outlinedContainer = ComposableLambdaKt.b(
                528115858,
                ContainerLambda(labelSize, labelPosition, contentPadding, containerContent, 1),
                startedComposer
            )
            val progressRef = PropertyRef(0, 6, ObservedState::class.java, labelProgress, "value", "getValue()Ljava/lang/Object;")
            val progressProvider = ProgressProvider(progressRef)
            // (dirty and 0x1c00) == 2048 is true exactly when the labelPosition slot (bits 10–12)
            // holds 4. The callback is rebuilt in that case, when the labelProgress check returns
            // true, or when the slot holds the empty marker.
            val positionChanged = ((dirty and 0x1c00) == 2048) or startedComposer.S(labelProgress)
            var positionCallback = startedComposer.A()
            if (positionChanged || positionCallback == empty) {
                positionCallback = PositionLambda(labelPosition, labelProgress, labelSize, 19)
                startedComposer.r(positionCallback)
            }
            // The last two integers repack slots for the callee. For example, dirty shr 3 and 0x70
            // moves the textContent slot from bits 7–9 to bits 4–6, and dirty shl 18 and
            // 0x70000000 moves the labelPosition slot from bits 10–12 to bits 28–30.
            OutlinedLayout.layout(
                textContent,
                placeholderLambda,
                labelLambda,
                null,
                null,
                null,
                null,
                singleLine,
                labelPosition,
                progressProvider,
                positionCallback as Function1<*, *>,
                outlinedContainer,
                supportingLambda,
                contentPadding,
                startedComposer,
                (dirty shr 3 and 0x70) or 6 or (dirty1 shl 21 and 0xe000000) or (dirty shl 18 and 0x70000000),
                (dirty1 shr 3 and 0xe000) or 0x180
            )
            startedComposer.L()
        } else {
            startedComposer.startReplaceGroup(-1887830698)
            // The filled branch wraps containerContent directly and needs no remembered label size
            // or position callback.
            val filledContainer = ComposableLambdaKt.b(-1729858187, ContentLambda(8, containerContent), startedComposer)
            val progressRef = PropertyRef(0, 5, ObservedState::class.java, labelProgress, "value", "getValue()Ljava/lang/Object;")
            FilledLayout.layout(
                textContent,
                labelLambda,
                placeholderLambda,
                null,
                null,
                null,
                null,
                singleLine,
                labelPosition,
                ProgressProvider(progressRef),
                filledContainer,
                supportingLambda,
                contentPadding,
                startedComposer,
                (dirty shr 3 and 0x70) or 6 or (dirty1 shl 21 and 0xe000000) or (dirty shl 18 and 0x70000000),
                (dirty1 shr 6 and 0x1c00) or 0x30
            )
            startedComposer.L()
        }
    } else {
        startedComposer.H()
    }
    // When a scope is returned, its restart lambda keeps every original argument together with the
    // caller's changed masks, not the computed dirty masks.
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = TextFieldRestartLambda(
            type,
            value,
            textContent,
            labelPosition,
            labelContent,
            placeholderContent,
            supportingContent,
            singleLine,
            enabled,
            isError,
            interactionSource,
            contentPadding,
            colors,
            containerContent,
            changed,
            changed1
        )
    }
}

/**
 * Color and style are always checked, whatever the caller put in their slots. Only the content
 * slot honours a value the caller already filled.
 */
fun renderTextStyle(color: Long, style: TextStyleSpec, content: Function2<*, *, *>, composer: Composer, changed: Int) {
    val startedComposer = composer.startRestartGroup(396611577)
    var dirty = (if (startedComposer.e(color)) 4 else 2) or changed or (if (startedComposer.S(style)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (startedComposer.C(content)) 256 else 128)
    }
    // 0x92 covers the low bit of the three slots, so the boolean is false only when all three have
    // that bit set and bit 0 is clear. dirty and 0x3fe then passes slots 1–3 without bit 0.
    if (startedComposer.p(dirty and 1, (dirty and 0x93) != 146)) {
        ComposeHelpers.provideColorAndStyle(color, style, content, startedComposer, dirty and 0x3fe)
    } else {
        startedComposer.H()
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = TextStyleRestartLambda(color, style, content, changed, 1)
    }
}

/**
 * On the default path the controller, both colors and the angle are replaced with defaults before
 * everything is forwarded to renderBackdrop. The resolved values, not the arguments, are the ones
 * captured by the restart lambda.
 */
fun renderCircularProgress(
    amount: Float,
    angle: Float,
    variant: Int,
    changed: Int,
    containerColor: Long,
    contentColor: Long,
    headerContent: ComposableContent?,
    footerContent: ComposableContent?,
    controller: SuspendingFlowController,
    composer: Composer,
    modifier: Modifier,
    content: Function2<*, *, *>
) {
    var resolvedAngle = angle
    var resolvedContainerColor = containerColor
    var resolvedContentColor = contentColor
    val startedComposer = composer.startRestartGroup(450849184)
    var dirty = if ((changed and 6) == 0) (if (startedComposer.d(variant)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.S(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // Slots 3–5 (bits 7–15) receive fixed values without any check: 0x80, 0x400 and 0x2000
        // each place 2 in their slot.
        dirty = dirty or 0x80
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or 0x400
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or 0x2000
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.c(amount)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(headerContent)) 1048576 else 524288)
    }
    // 0x6000000 places 3 in slot 9 (bits 25–27) unconditionally.
    var dirty1 = (if ((0xc00000 and changed) == 0) dirty or (if (startedComposer.C(content)) 8388608 else 4194304) else dirty) or 0x6000000
    if ((0x30000000 and changed) == 0) {
        dirty1 = dirty1 or (if (startedComposer.C(footerContent)) 536870912 else 268435456)
    }
    val resolvedController: SuspendingFlowController
    if (startedComposer.p(dirty1 and 1, (0x12492493 and dirty1) != 306783378)) {
        startedComposer.D()
        val maskedDirty: Int
        // The caller's controller and colors are kept only when bit 0 of changed is set and the
        // check on the next call returns false. Otherwise the controller comes from
        // ControllerDefaults, the colors are resolved from the tokens, and the angle is set to 90.
        if ((changed and 1) != 0 && !startedComposer.K()) {
            startedComposer.H()
            // Clearing the bits of 0xff80 removes slots 3–5 (bits 7–15) from the mask before it is
            // repacked, on both paths.
            maskedDirty = dirty1 and 0xff80.inv()
            resolvedController = controller
        } else {
            resolvedController = ControllerDefaults.create(startedComposer)
            resolvedContainerColor = ColorTokens.resolve(ColorTokenKeys.containerToken, startedComposer)
            resolvedContentColor = ColorTokens.resolve(ColorTokenKeys.contentToken, startedComposer)
            maskedDirty = dirty1 and 0xff80.inv()
            resolvedAngle = 90.0f
        }
        startedComposer.v()
        // The repacking keeps slots 1–2 in place through maskedDirty and 0x7e. The other slots are
        // moved through the shifted and unshifted masks to the positions renderBackdrop expects.
        val shifted = maskedDirty shl 3
        renderBackdrop(
            amount,
            resolvedAngle,
            variant,
            (maskedDirty and 0x7e) or (maskedDirty shr 3 and 0xe000) or (maskedDirty shr 9 and 0x70000) or (0x1c00000 and shifted) or (shifted and 0xe000000) or (maskedDirty and 0x70000000),
            resolvedContainerColor,
            resolvedContentColor,
            headerContent,
            footerContent,
            resolvedController,
            startedComposer,
            modifier,
            content
        )
    } else {
        startedComposer.H()
        resolvedController = controller
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = BackdropRestartLambda(
            variant,
            modifier,
            resolvedController,
            resolvedContainerColor,
            resolvedContentColor,
            amount,
            headerContent,
            content,
            resolvedAngle,
            footerContent,
            changed
        )
    }
}

/**
 * Accepts a variant but renders only what renderSizedBox needs. The caller's colors survive only
 * on the branch where bit 0 of changed is set. Otherwise both colors are resolved from the tokens.
 */
fun renderLabeledBox(
    variant: Int,
    modifier: Modifier,
    containerColor: Long,
    contentColor: Long,
    headerContent: ComposableContent?,
    content: Function2<*, *, *>?,
    footerContent: ComposableContent?,
    composer: Composer,
    changed: Int
) {
    var resolvedContainerColor = containerColor
    var resolvedContentColor = contentColor
    val startedComposer = composer.startRestartGroup(-1012974221)
    var dirty = if ((changed and 6) == 0) (if (startedComposer.d(variant)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.S(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // The two color slots are set to 2 without checking the colors, through 0x80 and 0x400.
        dirty = dirty or 0x80
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or 0x400
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (startedComposer.C(headerContent)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(content)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(footerContent)) 1048576 else 524288)
    }
    // 0x92492 is the low bit of seven slots, one per parameter. The boolean is false only when all
    // seven have that bit set and bit 0 is clear.
    if (startedComposer.p(dirty and 1, (0x92493 and dirty) != 599186)) {
        startedComposer.D()
        val maskedDirty: Int
        if ((changed and 1) != 0 && !startedComposer.K()) {
            startedComposer.H()
            maskedDirty = dirty and 0x1f80.inv()
        } else {
            resolvedContainerColor = ColorTokens.resolve(ColorTokenKeys.containerToken, startedComposer)
            resolvedContentColor = ColorTokens.resolve(ColorTokenKeys.contentToken, startedComposer)
            maskedDirty = dirty and 0x1f80.inv()
        }
        startedComposer.v()
        // maskedDirty shr 3 and 0x7fffe drops the variant slot and shifts the remaining six slots
        // down by one. Modifier moves from bits 4–6 to bits 1–3, matching renderSizedBox's
        // parameter order.
        renderSizedBox(
            modifier,
            resolvedContainerColor,
            resolvedContentColor,
            headerContent,
            content,
            footerContent,
            startedComposer,
            maskedDirty shr 3 and 0x7fffe
        )
    } else {
        startedComposer.H()
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = LabeledBoxRestartLambda(
            variant,
            modifier,
            resolvedContainerColor,
            resolvedContentColor,
            headerContent,
            content,
            footerContent,
            changed
        )
    }
}

/**
 * Resolves the two optional string resources in the spec and forwards everything to
 * renderFilledPromoButton. The interaction source is taken from the composer slot on this path,
 * and the argument is used only on the skip path and in the restart lambda.
 */
fun renderInputWithLabels(
    modifier: Modifier,
    interactionSource: ModifierSpec,
    spec: LabelSpec,
    onClick: Function0<*>,
    composer: Composer,
    changed: Int
) {
    val startedComposer = composer.startRestartGroup(-1242706880)
    // The modifier slot is always checked. The interactionSource slot gets a fixed 0x30, which is
    // 3 in bits 4–6, without any check.
    var dirty = (if (startedComposer.S(modifier)) 4 else 2) or changed or 0x30
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (startedComposer.S(spec)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (startedComposer.C(onClick)) 2048 else 1024)
    }
    val resolvedSource: ModifierSpec
    if (startedComposer.p(dirty and 1, (dirty and 0x493) != 1170)) {
        val remembered = startedComposer.A()
        // When the slot holds the empty marker, createInteractionSource builds the source.
        // Otherwise the held value is cast and used.
        resolvedSource = (if (remembered == ComposerEmptyValue.empty) SharedHelpers.createInteractionSource(startedComposer) else remembered) as ModifierSpec
        val text = spec.text
        val secondaryRes = spec.secondaryTextRes
        var tertiaryText: ResolvedText? = null
        val secondaryText: ResolvedText?
        if (secondaryRes == null) {
            startedComposer.startReplaceGroup(1137797473)
            startedComposer.L()
            secondaryText = null
        } else {
            startedComposer.startReplaceGroup(1137797474)
            secondaryText = ResourceStrings.stringResource(secondaryRes.toInt(), startedComposer, 0)
            startedComposer.L()
        }
        val tertiaryRes = spec.tertiaryTextRes
        // Both tertiary branches open a replace group that is closed by the single call after the
        // if.
        if (tertiaryRes == null) {
            startedComposer.startReplaceGroup(1137874849)
        } else {
            startedComposer.startReplaceGroup(1137874850)
            tertiaryText = ResourceStrings.stringResource(tertiaryRes.toInt(), startedComposer, 0)
        }
        startedComposer.L()
        renderFilledPromoButton(
            modifier,
            text,
            secondaryText,
            tertiaryText,
            spec.enabled,
            spec.loading,
            spec.icon,
            resolvedSource,
            onClick,
            startedComposer,
            (dirty and 0xe) or 0xc01200 or (dirty shl 15 and 0xe000000)
        )
    } else {
        startedComposer.H()
        resolvedSource = interactionSource
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = InputRestartLambda(modifier, resolvedSource, spec, onClick, changed, 1)
    }
}

fun renderFilledPromoButton(
    modifier: Modifier,
    text: String,
    secondaryText: ResolvedText?,
    tertiaryText: ResolvedText?,
    enabled: Boolean,
    loading: Boolean,
    icon: ButtonIcon?,
    interactionSource: ModifierSpec,
    onClick: Function0<*>,
    composer: Composer,
    changed: Int
) {
    val startedComposer = composer.startRestartGroup(1138645928)
    // All nine slots follow the rule of keeping the caller's value, and otherwise placing 4 or 2
    // from the check.
    var dirty = if ((changed and 6) == 0) (if (startedComposer.S(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.S(text)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // Bit 9 of changed, the top bit of this slot, selects which of the two checks is applied
        // to secondaryText. Bit 12 does the same for tertiaryText on the next check.
        dirty = dirty or (if (if ((changed and 0x200) == 0) startedComposer.S(secondaryText) else startedComposer.C(secondaryText)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (if ((changed and 0x1000) == 0) startedComposer.S(tertiaryText) else startedComposer.C(tertiaryText)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (startedComposer.b(enabled)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.b(loading)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.S(icon)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.S(interactionSource)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(onClick)) 67108864 else 33554432)
    }
    // 0x2492492 is the low bit of all nine slots. The boolean is false only when every slot has
    // that bit and bit 0 is clear.
    if (startedComposer.p(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        val variant = ButtonVariant.FILLED_PROMO
        val shifted = dirty shl 3
        // The variant is always FILLED_PROMO, and the five optional arguments not used here are
        // passed as null.
        ButtonRenderer.render(
            modifier,
            text,
            secondaryText,
            tertiaryText,
            null,
            enabled,
            loading,
            icon,
            null,
            variant,
            null,
            interactionSource,
            onClick,
            startedComposer,
            (dirty and 0xe) or 0x30000000 or (dirty and 0x70) or 0x200 or (dirty and 0x380) or 0x1000 or (dirty and 0x1c00) or (0x70000 and shifted) or (0x380000 and shifted) or (shifted and 0x1c00000),
            dirty shr 18 and 0x3f0,
            1296
        )
    } else {
        startedComposer.H()
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = PromoButtonRestartLambda(
            modifier,
            text,
            secondaryText,
            tertiaryText,
            enabled,
            loading,
            icon,
            interactionSource,
            onClick,
            changed,
            1
        )
    }
}

/**
 * Wraps a surface in the given colors, with zero elevation values and 114 as the defaults mask.
 * All backdrop inputs are captured by BackdropContentLambda, so changes to them only reach the
 * surface's content.
 */
fun renderBackdrop(
    amount: Float,
    angle: Float,
    variant: Int,
    changed: Int,
    containerColor: Long,
    contentColor: Long,
    headerContent: ComposableContent?,
    footerContent: ComposableContent?,
    controller: SuspendingFlowController,
    composer: Composer,
    modifier: Modifier,
    content: Function2<*, *, *>
) {
    val startedComposer = composer.startRestartGroup(414860860)
    var dirty = if ((changed and 6) == 0) (if (startedComposer.d(variant)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.S(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (startedComposer.e(containerColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (startedComposer.e(contentColor)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (startedComposer.c(amount)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.c(angle)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.S(controller)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (startedComposer.C(headerContent)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(content)) 67108864 else 33554432)
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(footerContent)) 536870912 else 268435456)
    }
    // The boolean uses the same test as in renderTextField: it is false only when all ten slots
    // have their low bit set and bit 0 is clear.
    if (startedComposer.p(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        // The flags move the modifier slot from bits 4–6 to bits 1–3 with dirty shr 3 and 0xe.
        // Both color slots stay at bits 7–12, which matches their third and fourth positions in
        // the surface call. 0xc00000 places 3 in the slot of the content lambda.
        SurfaceHost.surface(
            modifier,
            null,
            containerColor,
            contentColor,
            0.0f,
            0.0f,
            null,
            ComposableLambdaKt.b(
                1878374785,
                BackdropContentLambda(controller, content, footerContent, amount, angle, variant, headerContent),
                startedComposer
            ),
            startedComposer,
            (dirty shr 3 and 0xe) or 0xc00000 or (dirty and 0x380) or (dirty and 0x1c00),
            114
        )
    } else {
        startedComposer.H()
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = BackdropRestartLambda(
            variant,
            modifier,
            containerColor,
            contentColor,
            amount,
            angle,
            controller,
            headerContent,
            content,
            footerContent,
            changed
        )
    }
}

/**
 * Always uses ModifierDefaults.empty as the modifier. On the default path the content is replaced
 * with DefaultContent.empty, and the caller's content is kept only when bit 0 of changed is set.
 */
fun renderDefaultContent(
    variant: Int,
    containerColor: Long,
    contentColor: Long,
    headerContent: ComposableContent?,
    content: Function2<*, *, *>?,
    footerContent: ComposableContent?,
    composer: Composer,
    changed: Int
) {
    val startedComposer = composer.startRestartGroup(563434725)
    var dirty = if ((changed and 6) == 0) (if (startedComposer.d(variant)) 4 else 2) or changed else changed
    val defaultModifier = ModifierDefaults.empty
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.S(defaultModifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (startedComposer.e(containerColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (startedComposer.e(contentColor)) 2048 else 1024)
    }
    // 0x30000 places 3 in the content slot (bits 16–18) without checking the content.
    var dirty1 = (if ((changed and 0x6000) == 0) dirty or (if (startedComposer.C(headerContent)) 16384 else 8192) else dirty) or 0x30000
    if ((0x180000 and changed) == 0) {
        dirty1 = dirty1 or (if (startedComposer.C(footerContent)) 1048576 else 524288)
    }
    val resolvedContent: Function2<*, *, *>?
    if (startedComposer.p(dirty1 and 1, (0x92493 and dirty1) != 599186)) {
        startedComposer.D()
        if ((changed and 1) != 0 && !startedComposer.K()) {
            startedComposer.H()
            resolvedContent = content
        } else {
            resolvedContent = DefaultContent.empty
        }
        startedComposer.v()
        // dirty1 shr 3 and 0x7fffe drops the variant slot and shifts the six remaining slots down
        // into renderSizedBox's order.
        renderSizedBox(
            defaultModifier,
            containerColor,
            contentColor,
            headerContent,
            resolvedContent,
            footerContent,
            startedComposer,
            dirty1 shr 3 and 0x7fffe
        )
    } else {
        startedComposer.H()
        resolvedContent = content
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = DefaultContentRestartLambda(
            variant,
            containerColor,
            contentColor,
            headerContent,
            resolvedContent,
            footerContent,
            changed
        )
    }
}

/**
 * Adds a semantics node to the modifier and draws a surface whose content lambda arranges the
 * header, content and footer.
 */
fun renderSizedBox(
    modifier: Modifier,
    containerColor: Long,
    contentColor: Long,
    headerContent: ComposableContent?,
    content: Function2<*, *, *>?,
    footerContent: ComposableContent?,
    composer: Composer,
    changed: Int
) {
    val startedComposer = composer.startRestartGroup(1955286154)
    var dirty = if ((changed and 6) == 0) (if (startedComposer.S(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.e(containerColor)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (startedComposer.e(contentColor)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (startedComposer.C(headerContent)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (startedComposer.C(content)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (startedComposer.C(footerContent)) 131072 else 65536)
    }
    // 0x12492 is the low bit of the six slots, so the boolean is false only when all six have that
    // bit set and bit 0 is clear.
    if (startedComposer.p(dirty and 1, (0x12493 and dirty) != 74898)) {
        val semanticsModifier = SemanticsModifiers.semantics(modifier, false, SemanticsLambda(4))
        val surfaceContent = ComposableLambdaKt.b(830280655, SizedBoxContentLambda(footerContent, content, headerContent), startedComposer)
        // Shifting by 3 moves containerColor from bits 4–6 to bits 7–9 and contentColor from bits
        // 7–9 to bits 10–12. Those are their third and fourth positions in the surface call.
        val shifted = dirty shl 3
        SurfaceHost.surface(
            semanticsModifier,
            null,
            containerColor,
            contentColor,
            0.0f,
            0.0f,
            null,
            surfaceContent,
            startedComposer,
            (shifted and 0x380) or 0xc00000 or (shifted and 0x1c00),
            114
        )
    } else {
        startedComposer.H()
    }
    val scope = startedComposer.j()
    if (scope != null) {
        scope.updateBlock = SizedBoxRestartLambda(modifier, containerColor, contentColor, headerContent, content, footerContent, changed)
    }
}

/**
 * Builds a row-major 4×5 ColorMatrix that maps each channel linearly from the start color to the
 * end color and leaves alpha unchanged. For each channel, the output is input × (to − from) / 255
 * + from. With a red of 100 in the start color and 200 in the end color, an input of 0 gives 100
 * and an input of 255 gives 200.
 */
fun createColorTransitionMatrix(fromColor: Int, toColor: Int): ColorMatrix {
    val red = Color.red(fromColor)
    val green = Color.green(fromColor)
    val blue = Color.blue(fromColor)
    val fs = floatArrayOf(
        ((Color.red(toColor) - red) / 255.0).toFloat(),
        0.0f,
        0.0f,
        0.0f,
        red.toFloat(),
        0.0f,
        ((Color.green(toColor) - green) / 255.0).toFloat(),
        0.0f,
        0.0f,
        green.toFloat(),
        0.0f,
        0.0f,
        ((Color.blue(toColor) - blue) / 255.0).toFloat(),
        0.0f,
        blue.toFloat(),
        0.0f,
        0.0f,
        0.0f,
        1.0f,
        0.0f
    )
    val matrix = ColorMatrix()
    // Post-concatenating onto a fresh identity matrix produces a matrix equal to the one built
    // from fs.
    matrix.postConcat(ColorMatrix(fs))
    return matrix
}

/**
 * The known strings map to shared PageSourceType constants, except "search" and "recs_in_search",
 * which build new objects on each call. Any other string becomes a PageSourceType carrying that
 * text, and null becomes one carrying "noid".
 */
fun parseSourceType(s: String?): PageSource {
    if (s == "browse") {
        return PageSourceType.BROWSE
    } else if (s == "home") {
        return PageSourceType.HOME
    } else if (s == "top_charts") {
        return PageSourceType.TOP_CHARTS
    } else if (s == "search") {
        return SearchSource(null, 15)
    } else if (s == "recs_in_search") {
        return RecsSearchSource(null, null, null, null)
    } else if (s == "bookpage") {
        return PageSourceType.BOOKPAGE
    } else if (s == "article_reader") {
        return PageSourceType.ARTICLE_READER
    } else if (s == "saved") {
        return PageSourceType.SAVED
    } else if (s == "client_generated") {
        return PageSourceType.CLIENT_GENERATED
    } else {
        return PageSourceType(s ?: "noid")
    }
}

/**
 * Reads "duration" and "start" as longs and passes them in that order. A missing key, a wrong type
 * or a bad number throws one of the three caught exceptions, which is logged before null is
 * returned. Any other exception propagates.
 */
fun parseFirstByteTiming(json: JsonObjectReader): FirstByteTiming? {
    try {
        return FirstByteTiming(json.get("duration").asLong(), json.get("start").asLong())
    } catch (e: IllegalStateException) {
        Assertions.logError("Unable to parse json into type FirstByte", e)
    } catch (e: NumberFormatException) {
        Assertions.logError("Unable to parse json into type FirstByte", e)
    } catch (e: NullPointerException) {
        Assertions.logError("Unable to parse json into type FirstByte", e)
    }
    return null
}

/**
 * The keys "min", "max" and "average" are required: a null value makes requireNonNull throw
 * NullPointerException, which is caught and turns the result into null. "metric_max" is optional
 * and stays null when the key is absent.
 */
fun parseFlutterBuildTime(json: JsonObjectReader): FlutterBuildTime? {
    try {
        val number = json.get("min").asNumber()
        val number2 = json.get("max").asNumber()
        val number3 = json.get("average").asNumber()
        val metricMaxValue = json.get("metric_max")
        val metricMax = if (metricMaxValue != null) {
            metricMaxValue.asNumber()
        } else {
            null
        }
        return FlutterBuildTime(
            Objects.requireNonNull(number),
            Objects.requireNonNull(number2),
            Objects.requireNonNull(number3),
            metricMax
        )
    } catch (e: IllegalStateException) {
        Assertions.logError("Unable to parse json into type FlutterBuildTime", e)
    } catch (e: NumberFormatException) {
        Assertions.logError("Unable to parse json into type FlutterBuildTime", e)
    } catch (e: NullPointerException) {
        Assertions.logError("Unable to parse json into type FlutterBuildTime", e)
    }
    return null
}

/**
 * Walks from the view up through its parents and returns the first owner found in the
 * view_tree_view_model_store_owner tag, so the nearest owner wins. The walk ends with null when a
 * parent is not a View.
 */
fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
    var current: View? = view
    while (current != null) {
        val tag = current.getTag(R.id.view_tree_view_model_store_owner)
        val owner = tag as? ViewModelStoreOwner
        if (owner != null) {
            return owner
        }
        val parent = ViewLayoutUtils.parentOf(current)
        current = parent as? View
    }
    return null
}

/**
 * Returns the position carried by the slot.
 */
fun getPositionValue(slot: ContentSlot): OffsetLayoutAction? {
    if (slot is ContentSlot) {
        return slot.position
    }
    ErrorHelpers.unknownValue(slot, "Unknown position: ")
    return null
}

/**
 * resolveAttribute follows references (the true argument). When the theme lacks the attribute,
 * resourceId keeps its default of 0 and that value is returned.
 */
fun getSelectableItemBackground(context: Context): Int {
    val value = TypedValue()
    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    return value.resourceId
}

/**
 * Combines the name hash, the content hash of typeParameters, a hash of the element names and a
 * hash of the element kinds, each chained with the usual multiply-by-31 step. Both loops visit
 * elements in index order, so reordering elements changes the result.
 */
fun computeHashCode(descriptor: CallSignature, typeParameters: Array<CallSignature>): Int {
    val baseHash = descriptor.name().hashCode() * 31 + typeParameters.contentHashCode()
    var remaining = descriptor.elementCount()
    var namesHash = 1
    while (remaining > 0) {
        val count = descriptor.elementCount()
        // count − remaining walks the indices upward. With 3 elements, remaining goes 3, 2, 1 and
        // the loop reads indices 0, 1 and 2. A null name adds 0.
        val element = descriptor.elementAt(count - remaining)
        remaining--
        val elementName = element.name()
        namesHash = namesHash * 31 + (elementName?.hashCode() ?: 0)
    }
    remaining = descriptor.elementCount()
    var kindsHash = 1
    while (remaining > 0) {
        val count = descriptor.elementCount()
        // Follows the same index walk as the names loop. A null kind contributes 0.
        val kind = descriptor.elementAt(count - remaining).kind()
        remaining--
        kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
    }
    return (baseHash * 31 + namesHash) * 31 + kindsHash
}

/**
 * Mirrors showActionBar: only an AppCompatActivity with a non-null support action bar is hidden,
 * and every other case is logged.
 */
fun hideActionBar(activity: Activity) {
    var supportActionBar: ActionBar?
    val appCompatActivity = activity as? AppCompatActivity
    if (appCompatActivity != null) {
        supportActionBar = appCompatActivity.getSupportActionBar()
    } else {
        supportActionBar = null
    }
    if (supportActionBar != null) {
        supportActionBar.hide()
    } else {
        LogHelper.error("Solvirel-UiUtils", "hideActionBar method failed to hide bar.")
    }
}

fun hideSoftKeyboard(activity: FragmentActivity?) {
    // A null activity is logged at fatal level and the method returns, without throwing.
    if (activity == null) {
        LogHelper.fatal("Solvirel-UiUtils", "Cannot hide soft keyboard - activity is null")
        return
    }
    // The keyboard is hidden only when a view has focus, using that view's window token and flags
    // 0. With no focused view nothing happens.
    if (activity.getCurrentFocus() != null) {
        (activity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(activity.currentFocus!!.getWindowToken(), 0)
    }
}

/**
 * Extracts a 5-bit field. With a value of 0x3E0 and a shift of 5, (992 shr 5) and 31 gives 31.
 */
fun extractBits(value: Int, shift: Int): Int {
    return (value shr shift) and 31
}

/**
 * Returns true for every connectivity code except 1. mapNetworkInfo uses the result to choose
 * status 1 or 2.
 */
fun isNonCellular(networkInfo: NetworkInfo2): Boolean {
    return networkInfo.connectivity != 1
}

/**
 * Codes 0–3 map to "undefined", "portrait", "landscape" and "square". Any other code is returned
 * as its decimal text, so 7 becomes "7".
 */
fun orientationToString(i: Int): String {
    if (i != 0) {
        if (i != 1) {
            return if (i != 2) {
                if (i != 3) {
                    i.toString()
                } else {
                    "square"
                }
            } else {
                "landscape"
            }
        } else {
            return "portrait"
        }
    } else {
        return "undefined"
    }
}

/**
 * Queues the event, checks the status, and flushes only when the status reports online as true.
 * Each step logs under the given tag, and none of the failures are rethrown.
 */
suspend fun flushQueuedEvents(service: ApiService, event: NetworkMetadata, tracker: AnalyticsTracker2, tag: String) {
    val logger = tracker as AnalyticsLogger
    logger.log(tag, "queue doc=${event.docId} offset=${event.offset} type=${event.type} pct=${event.percent}")
    // A failure to queue, including a failed cast of the service, is logged and ends the call, so
    // no flush is attempted.
    try {
        (service as ApiServiceImpl).queue(event)
    } catch (e: Throwable) {
        logger.log(tag, "queue failed=" + e.message)
        return
    }
    var status: StatusResult?
    try {
        // Any failure while reading the status leaves it null, which the next check treats the
        // same as offline.
        status = (service as ApiServiceImpl).status() as? StatusResult
    } catch (e: Throwable) {
        status = null
    }
    // A null status, a status that is not a StatusResult, or one whose online value is false all
    // skip the flush.
    if (status?.online != true) {
        logger.log(tag, "flush skipped offline")
        return
    }
    // runCatching turns any failure from the flush, or from the cast of its result, into a logged
    // message instead of an exception.
    val result = runCatching { (service as ApiServiceImpl).flush() as FlushResult }
    val failure = result.exceptionOrNull()
    if (failure != null) {
        logger.log(tag, "flush failed=" + failure.message)
    } else {
        logger.log(tag, "flush ok=${result.getOrNull()}")
    }
}
