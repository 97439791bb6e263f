/*
 * Bundles many unrelated two-argument callbacks into one Function2 class. The integer caseIndex
 * picks the behaviour, and that behaviour works on the single captured object. Most cases are
 * Compose content bodies: they take a Composer and a changed-flags Int, build layout nodes through
 * the NodeOps setters, and then emit consent, survey, audio or dialog screens. Other cases forward
 * both arguments to a method on or about the captured object, compare two sortable items, flatten
 * a saved map into a list, or compute bottom-sheet anchors. Every case casts captured and the
 * arguments to fixed types, so a mismatch between the index and the captured object makes invoke
 * throw ClassCastException.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.runtime.Composer
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.MeasurePolicy
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentBottomSheetFragment
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentDialogFragment
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentFullscreenFragment
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.internal.E6
import com.pspdfkit.internal.L0
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.ui.toolbar.DocumentEditingToolbar
import com.pspdfkit.utils.Size
import com.solvirel.app.document.EpubReaderActivity
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.account.AccountFragment
import com.solvirel.presentation.account.CancellPaymentWebViewFragment
import com.talsano.surveys.presentation.base.SurveyPointFragment
import com.talsano.surveys.presentation.csat.micro.MicroSurveyPointCsatFragment
import com.talsano.surveys.presentation.nps.micro.MicroSurveyPointNpsFragment
import com.talsano.surveys.presentation.numerical.micro.MicroSurveyPointNumericalFragment
import com.talsano.surveys.presentation.shape.micro.MicroSurveyPointShapeFragment
import com.talsano.surveys.presentation.smileyscale.micro.MicroSurveyPointSmileyScaleFragment
import java.util.LinkedHashMap
import java.util.WeakHashMap

// Two-argument callback whose behaviour is selected by caseIndex; captured holds
// the receiver that the selected case works on.
class MultiCaseLambda(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?,
    ): Function2<Any?, Any?, Any?> {

    /**
     * Fixes the index at 12, so invoke renders the dialog card for this holder.
     */
    constructor(dialogHolder: ComposeDialogHolder) : this(12, dialogHolder)

    // The middle argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(captured: Any?, ignored: Int, caseIndex: Int) : this(caseIndex, captured)

    /**
     * Dispatches on caseIndex. Indexes 0 to 28 have their own branches, and any other value,
     * negatives included, falls to the bottom-sheet anchor branch. Composable cases return Unit,
     * case 7 returns an Int comparison, case 11 the item text, case 23 a list and the last branch
     * a pair. Forwarding cases return whatever the forwarded call returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared by identity with values read back through A(). When it matches, or
        // C(c) returns true, a new callback is built and handed to r; otherwise the value read
        // back is used as is.
        val empty = ComposerDefaults.empty
        return when (caseIndex) {
            0 -> (captured as ConsentBottomSheetFragment).let { c ->
                val arg1 = p1 as Composer
                val arg2 = p2 as Int
                // The condition comes from the two low bits of the changed flags: 3 gives p(1,
                // true), 2 gives p(0, false) and 0 gives p(0, true). When p returns false, the
                // else branch only calls H().
                if (arg1.p(arg2 and 1, (arg2 and 3) != 2)) {
                    // A full-width box aligned top-start wraps the consent screen, and the screen
                    // is emitted after the box node is set up.
                    val modifier: Modifier = SizeModifiers.withDefaults(SizeModifiers.fillMaxWidth, 3)
                    val policy: MeasurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val hashCode = arg1.l().hashCode()
                    val locals = arg1.n()
                    val materialized = ModifierMaterializer.materialize(arg1, modifier)
                    val nodeFactory = NodeOps.nodeFactory
                    // A null from i() reaches invalidApplier and then a NullPointerException, so
                    // no node is created or updated on that pass.
                    if (arg1.i() == null) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    arg1.E()
                    // F receives the node factory only when f() is true; otherwise o() is called
                    // and the factory goes unused on that pass.
                    if (arg1.f()) {
                        arg1.F(nodeFactory)
                    } else {
                        arg1.o()
                    }
                    NodeUpdater.set(arg1, policy, NodeOps.setMeasurePolicy)
                    NodeUpdater.set(arg1, locals, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is written only when f() is true or the value read back through
                    // A() differs from the current hash, for example a stored 41 against a current
                    // 42.
                    if (arg1.f() || arg1.A() != hashCode) {
                        KeyHashSetter.set(hashCode, arg1, hashCode, setKeyHash)
                    }
                    NodeUpdater.set(arg1, materialized, NodeOps.setModifier)
                    // If the fragment has not set its view model, the pass ends here with the same
                    // exception type Kotlin uses for an unset lateinit property.
                    val viewModel = c.u
                        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    // Four callbacks follow the same check-then-store pattern. The three actions
                    // are BottomSheetConsentAction with indexes 0, 1 and 2, and selection is
                    // CaseCallback with index 28, each bound to this fragment.
                    val primaryChanged = arg1.C(c)
                    var primary = arg1.A()
                    if (primaryChanged || primary === empty) {
                        primary = BottomSheetConsentAction(c, 0)
                        arg1.r(primary)
                    }
                    val onPrimary = primary as Function0<*>
                    val secondaryChanged = arg1.C(c)
                    var secondary = arg1.A()
                    if (secondaryChanged || secondary === empty) {
                        secondary = BottomSheetConsentAction(c, 1)
                        arg1.r(secondary)
                    }
                    val onSecondary = secondary as Function0<*>
                    val selectChanged = arg1.C(c)
                    var select = arg1.A()
                    if (selectChanged || select === empty) {
                        select = CaseCallback(28, c)
                        arg1.r(select)
                    }
                    val onSelect = select as Function1<*, *>
                    val closeChanged = arg1.C(c)
                    var close = arg1.A()
                    if (closeChanged || close === empty) {
                        close = BottomSheetConsentAction(c, 2)
                        arg1.r(close)
                    }
                    val onClose = close as Function0<*>
                    // The custom colours bundle is null when the fragment has no arguments or the
                    // key is absent, because Bundle.getBundle returns null for a missing key.
                    ConsentScreens.ConsentDialogScreen(
                        viewModel,
                        onPrimary,
                        onSecondary,
                        onSelect,
                        onClose,
                        DisplayMode.BOTTOM_SHEET,
                        c.arguments?.getBundle("custom_colors"),
                        arg1,
                        196608,
                    )
                    // u() is called once the screen has been emitted, after the E() call made
                    // before the box node.
                    arg1.u()
                } else {
                    arg1.H()
                }
                Unit
            }

            // Follows the same flow as case 0 with four differences. The box fills the whole size
            // and is padded by the system insets read from the current composition. The view model
            // comes from c.x. Selection uses FullscreenConsentCallback with index 0. The screen
            // gets DisplayMode.FRAGMENT.
            1 -> (captured as ConsentFullscreenFragment).let { c ->
                val arg1 = p1 as Composer
                val arg2 = p2 as Int
                if (arg1.p(arg2 and 1, (arg2 and 3) != 2)) {
                    val fillMaxSize = SizeModifiers.fillMaxSize
                    val insetsCache: WeakHashMap<*, *> = WindowInsetsHolder.cache
                    val modifier: Modifier = InsetsModifiers.windowInsetsPadding(fillMaxSize, InsetsAccess.current(arg1).systemInsets)
                    val policy: MeasurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val hashCode = arg1.l().hashCode()
                    val locals = arg1.n()
                    val materialized = ModifierMaterializer.materialize(arg1, modifier)
                    val nodeFactory = NodeOps.nodeFactory
                    if (arg1.i() == null) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    arg1.E()
                    if (arg1.f()) {
                        arg1.F(nodeFactory)
                    } else {
                        arg1.o()
                    }
                    NodeUpdater.set(arg1, policy, NodeOps.setMeasurePolicy)
                    NodeUpdater.set(arg1, locals, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (arg1.f() || arg1.A() != hashCode) {
                        KeyHashSetter.set(hashCode, arg1, hashCode, setKeyHash)
                    }
                    NodeUpdater.set(arg1, materialized, NodeOps.setModifier)
                    val viewModel = c.x
                        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    val primaryChanged = arg1.C(c)
                    var primary = arg1.A()
                    if (primaryChanged || primary === empty) {
                        primary = FullscreenConsentAction(c, 0)
                        arg1.r(primary)
                    }
                    val onPrimary = primary as Function0<*>
                    val secondaryChanged = arg1.C(c)
                    var secondary = arg1.A()
                    if (secondaryChanged || secondary === empty) {
                        secondary = FullscreenConsentAction(c, 1)
                        arg1.r(secondary)
                    }
                    val onSecondary = secondary as Function0<*>
                    val selectChanged = arg1.C(c)
                    var select = arg1.A()
                    if (selectChanged || select === empty) {
                        select = FullscreenConsentCallback(0, c)
                        arg1.r(select)
                    }
                    val onSelect = select as Function1<*, *>
                    val closeChanged = arg1.C(c)
                    var close = arg1.A()
                    if (closeChanged || close === empty) {
                        close = FullscreenConsentAction(c, 2)
                        arg1.r(close)
                    }
                    val onClose = close as Function0<*>
                    ConsentScreens.ConsentDialogScreen(
                        viewModel,
                        onPrimary,
                        onSecondary,
                        onSelect,
                        onClose,
                        DisplayMode.FRAGMENT,
                        c.arguments?.getBundle("custom_colors"),
                        arg1,
                        196608,
                    )
                    arg1.u()
                } else {
                    arg1.H()
                }
                Unit
            }

            // Survey prompt: a column centred horizontally holds the title, an optional subtitle,
            // and a box that hosts state.content.
            2 -> (captured as SurveyPromptState).let { state ->
                val arg1 = p1 as Composer
                val arg2 = p2 as Int
                if (arg1.p(arg2 and 1, (arg2 and 3) != 2)) {
                    val localDimens = DimensLocals.localDimens
                    arg1.O(localDimens)
                    // Both padding calls wrap the modifier before fillMaxWidth is chained on, so
                    // the width modifier comes after the padding in the chain.
                    val bottomPadded: Modifier = ComposeHelpers.padding(BaseModifier.empty, 0.0f, 0.0f, 0.0f, 24.0f, 7)
                    arg1.O(localDimens)
                    val horizontalPadded: Modifier = ComposeHelpers.paddingSymmetric(bottomPadded, 24.0f, 0.0f, 2)
                    val fillMaxWidth = SizeModifiers.fillMaxWidth
                    val columnModifier = horizontalPadded.then(fillMaxWidth)
                    val horizontalAlignment = Alignments.centerHorizontally
                    // The column policy pairs top arrangement with centred horizontal alignment.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, horizontalAlignment, arg1, 48)
                    val hashCode = arg1.l().hashCode()
                    val locals = arg1.n()
                    val materialized = ModifierMaterializer.materialize(arg1, columnModifier)
                    val nodeFactory = NodeOps.nodeFactory
                    if (arg1.i() == null) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    arg1.E()
                    if (arg1.f()) {
                        arg1.F(nodeFactory)
                    } else {
                        arg1.o()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    NodeUpdater.set(arg1, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdater.set(arg1, locals, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    // Unlike case 0, the key hash is set unconditionally through NodeUpdater.set,
                    // and the initializer runs right after.
                    NodeUpdater.set(arg1, hashCode, setKeyHash)
                    val initializer = NodeOps.initializer
                    NodeUpdater.initialize(arg1, initializer)
                    val setModifier = NodeOps.setModifier
                    NodeUpdater.set(arg1, materialized, setModifier)
                    val title = state.title
                    val localTypography = ThemeLocals.localTypography
                    val titleStyle = (arg1.O(localTypography) as ThemeTypography).titleStyle
                    val localColors = ThemeLocals.localColors
                    // The title spans the full width and uses the theme's title style, primary
                    // text colour and TextAlignment(5).
                    TextComposables.text(
                        title, fillMaxWidth, (arg1.O(localColors) as ThemeColors).textPrimary, 0L, null, null, 0L, null,
                        TextAlignment(5), 0L, 0, false, 0, 0, null, titleStyle, arg1, 48, 0, 130040,
                    )
                    val subtitle = state.subtitle
                    // A null subtitle still opens and closes its own replace group, keyed one
                    // apart from the non-null branch, so the two branches never share a group key.
                    if (subtitle == null) {
                        arg1.startReplaceGroup(-1322233578)
                        arg1.L()
                    } else {
                        arg1.startReplaceGroup(-1322233577)
                        arg1.O(localDimens)
                        val subtitleModifier: Modifier = ComposeHelpers.padding(fillMaxWidth, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                        val bodyStyle = (arg1.O(localTypography) as ThemeTypography).bodyStyle
                        TextComposables.text(
                            subtitle, subtitleModifier, (arg1.O(localColors) as ThemeColors).textSecondary, 0L, null, null, 0L,
                            null, TextAlignment(5), 0L, 0, false, 0, 0, null, bodyStyle, arg1, 0, 0, 130040,
                        )
                        arg1.L()
                    }
                    arg1.O(localDimens)
                    // The box below the text gets a top padding value of 16 across the full width
                    // and hosts state.content, which is called with the composer and flags 0.
                    val boxModifier: Modifier = ComposeHelpers.padding(fillMaxWidth, 0.0f, 16.0f, 0.0f, 0.0f, 13)
                    val boxPolicy: MeasurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val boxHashCode = arg1.l().hashCode()
                    val boxLocals = arg1.n()
                    val boxMaterialized = ModifierMaterializer.materialize(arg1, boxModifier)
                    if (arg1.i() == null) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    arg1.E()
                    if (arg1.f()) {
                        arg1.F(nodeFactory)
                    } else {
                        arg1.o()
                    }
                    NodeUpdater.set(arg1, boxPolicy, setMeasurePolicy)
                    NodeUpdater.set(arg1, boxLocals, setLocals)
                    // For the inner box, NodeKeyHelper.update takes over the key-hash and
                    // initializer steps, reusing the setters already fetched for the column.
                    NodeKeyHelper.update(boxHashCode, arg1, setKeyHash, arg1, initializer)
                    NodeUpdater.set(arg1, boxMaterialized, setModifier)
                    state.content.invoke(arg1, 0)
                    // Two u() calls close the pass, matching the two E() calls made for the column
                    // and the box.
                    arg1.u()
                    arg1.u()
                } else {
                    arg1.H()
                }
                Unit
            }
            // Delegates to the account screen content, passing the composer and flags unchanged.
            3 -> (captured as AccountState).let { state -> AccountFragment.accountContent(state, p1 as Composer, p2 as Int) }
            // Converts both platform RectF values to Compose Rect values before combining them.
            // Mode 15 calls g on the first rect with the second; any other mode calls a on the
            // second rect with b of the first. The result of that call is returned.
            4 -> (captured as InsetsListener).let { listener ->
                val oldRect = p1 as RectF
                val newRect = p2 as RectF
                val rect: Rect = RectConversions.toComposeRect(oldRect)
                val otherRect: Rect = RectConversions.toComposeRect(newRect)
                when (listener.mode) {
                    15 -> {
                        rect.g(otherRect)
                    }
                    else -> {
                        otherRect.a(rect.b())
                    }
                }
            }

            // Play/pause icon: the painter and its content description both follow state.playing,
            // so a playing state shows the pause drawable with the pause action string.
            5 -> (captured as AudioPlaybackState).let { state ->
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val painter = PainterResources.painterResource(
                        if (state.playing) R.drawable.audio_pause_button_medium else R.drawable.audio_play_button_medium,
                        composer,
                        0,
                    )
                    val description: String
                    if (state.playing) {
                        // The two description branches open distinct replace-group keys, so a
                        // change in state.playing moves the composer to a different group.
                        composer.startReplaceGroup(-1390370063)
                        description = StringResources.stringResource(composer, R.string.audio_notification_pause_action)
                        composer.L()
                    } else {
                        composer.startReplaceGroup(-1390214350)
                        description = StringResources.stringResource(composer, R.string.audio_notification_play_action)
                        composer.L()
                    }
                    // The icon gets no modifier and a tint of 0L, along with the resolved painter
                    // and description.
                    IconComposables.icon(painter, description, null, 0L, composer, 8, 12)
                } else {
                    composer.H()
                }

                Unit
            }

            // Wraps the redirect code and URL, either of which may be null, into a WebViewRedirect
            // and passes it to the fragment's view model.
            6 -> (captured as CancellPaymentWebViewFragment).let { fragment ->
                val code = p1 as Int?
                val url = p2 as String?
                fragment.viewModel.onRedirect(WebViewRedirect(code, url))
                Unit
            }

            // Comparator over SortableItem. Ordinal 0 sorts by firstSortKey descending and ordinal
            // 1 ascending; ordinal 2 sorts by secondSortKey ascending through
            // ValueComparisons.compare and ordinal 3 descending. Example with numeric keys 5 and 3
            // under ordinal 0: 5.compareTo(3) is positive, and times -1 it becomes negative, so
            // the item with 5 sorts first.
            7 -> (captured as SortOrderKind).let { sortOrder ->
                val a = p1 as SortableItem
                val b = p2 as SortableItem
                when (sortOrder.ordinal) {
                    0 -> a.itemDownload.firstSortKey().compareTo(b.itemDownload.firstSortKey()) * -1
                    1 -> a.itemDownload.firstSortKey().compareTo(b.itemDownload.firstSortKey())
                    2 -> ValueComparisons.compare(a.itemDownload.secondSortKey(), b.itemDownload.secondSortKey())
                    3 -> ValueComparisons.compare(a.itemDownload.secondSortKey(), b.itemDownload.secondSortKey()) * -1
                    else -> {
                        WhenBranches.noMatch()
                        return null
                    }
                }
            }
            8 -> {
                val manager = captured as RememberManager
                // A non-Int p1 throws ClassCastException here, before p2 is examined.
                p1 as Int
                // The three type checks are independent. An object that is both a RememberedSlot
                // and a ReleasableScope is passed to c and then has release called. An object of
                // none of these types is ignored.
                if (p2 is RememberedSlot) {
                    manager.c(p2)
                }
                if (p2 is ReleasableNode) {
                    manager.e(p2)
                }
                if (p2 is ReleasableScope) {
                    p2.release()
                }
                Unit
            }
            // Dialog variant: no wrapping box is built here. The view model comes from c.x,
            // selection is CaseCallback with index 29, and the screen uses DisplayMode.DIALOG.
            9 -> (captured as ConsentDialogFragment).let { c ->
                val arg1 = p1 as Composer
                val arg2 = p2 as Int
                if (arg1.p(arg2 and 1, (arg2 and 3) != 2)) {
                    val viewModel = c.x
                        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    val primaryChanged = arg1.C(c)
                    var primary = arg1.A()
                    if (primaryChanged || primary === empty) {
                        primary = DialogConsentAction(c, 0)
                        arg1.r(primary)
                    }
                    val onPrimary = primary as Function0<*>
                    val secondaryChanged = arg1.C(c)
                    var secondary = arg1.A()
                    if (secondaryChanged || secondary === empty) {
                        secondary = DialogConsentAction(c, 1)
                        arg1.r(secondary)
                    }
                    val onSecondary = secondary as Function0<*>
                    val selectChanged = arg1.C(c)
                    var select = arg1.A()
                    if (selectChanged || select === empty) {
                        select = CaseCallback(29, c)
                        arg1.r(select)
                    }
                    val onSelect = select as Function1<*, *>
                    val closeChanged = arg1.C(c)
                    var close = arg1.A()
                    if (closeChanged || close === empty) {
                        close = DialogConsentAction(c, 2)
                        arg1.r(close)
                    }
                    val onClose = close as Function0<*>
                    ConsentScreens.ConsentDialogScreen(
                        viewModel,
                        onPrimary,
                        onSecondary,
                        onSelect,
                        onClose,
                        DisplayMode.DIALOG,
                        c.arguments?.getBundle("custom_colors"),
                        arg1,
                        196608
                    )
                } else {
                    arg1.H()
                }
                Unit
            }
            // p2 is ignored; the flags passed on are always ChangedFlags.update(1), as in cases 13
            // and 19.
            10 -> (captured as ComposeStateHolder).let { holder ->
                StateHolderContent.render(holder, p1 as Composer, ChangedFlags.update(1))
                Unit
            }
            // Reads the item text inside a replace group keyed 666084174 and returns that text
            // instead of Unit; p2 is ignored.
            11 -> (captured as ListItemState).let { listItemState ->
                val arg1 = p1 as Composer
                arg1.startReplaceGroup(666084174)
                val itemContent = listItemState.text
                arg1.L()
                itemContent
            }

            // Dialog card: an outer centred box holds an inner padded box that lays out the dialog
            // scaffold. The outer box is sized to the dialog_width dimension, clipped to the theme
            // dialog shape and given the surface colour as background.
            12 -> (captured as ComposeDialogHolder).let { c ->
                val arg1 = p1 as Composer
                val arg2 = p2 as Int
                if (arg1.p(arg2 and 1, (arg2 and 3) != 2)) {
                    val colors = arg1.O(ThemeLocals.localColors) as ThemeColors
                    val typography = arg1.O(ThemeLocals.localTypography) as ThemeTypography
                    val dialogWidth = DimenResources.dimensionResource(arg1, R.dimen.dialog_width)
                    val base = BaseModifier.empty
                    // Width is applied first, then the clip, then the background with a rectangle
                    // shape.
                    val modifier: Modifier = Backgrounds.background(
                        Clips.clip(SizeModifiers.width(base, dialogWidth), (arg1.O(ShapeLocals.localShapes) as ThemeShapes).dialogShape),
                        colors.surface,
                        BasicShapes.rectangle,
                    )
                    val policy: MeasurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.center, false)
                    val hashCode = arg1.l().hashCode()
                    val locals = arg1.n()
                    val materialized = ModifierMaterializer.materialize(arg1, modifier)
                    val nodeFactory = NodeOps.nodeFactory
                    if (arg1.i() == null) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    arg1.E()
                    if (arg1.f()) {
                        arg1.F(nodeFactory)
                    } else {
                        arg1.o()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    NodeUpdater.set(arg1, policy, setMeasurePolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdater.set(arg1, locals, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    NodeUpdater.set(arg1, hashCode, setKeyHash)
                    val initializer = NodeOps.initializer
                    NodeUpdater.initialize(arg1, initializer)
                    val setModifier = NodeOps.setModifier
                    NodeUpdater.set(arg1, materialized, setModifier)
                    arg1.O(DimensLocals.localDimens)
                    // The inner box uses 24 as the second value of the symmetric padding call and
                    // is aligned top-start.
                    val innerModifier: Modifier = ComposeHelpers.paddingSymmetric(base, 0.0f, 24.0f, 1)
                    val innerPolicy: MeasurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val innerHashCode = arg1.l().hashCode()
                    val innerLocals = arg1.n()
                    val innerMaterialized = ModifierMaterializer.materialize(arg1, innerModifier)
                    if (arg1.i() == null) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    arg1.E()
                    if (arg1.f()) {
                        arg1.F(nodeFactory)
                    } else {
                        arg1.o()
                    }
                    NodeUpdater.set(arg1, innerPolicy, setMeasurePolicy)
                    NodeUpdater.set(arg1, innerLocals, setLocals)
                    NodeKeyHelper.update(innerHashCode, arg1, setKeyHash, arg1, initializer)
                    NodeUpdater.set(arg1, innerMaterialized, setModifier)
                    // The scaffold receives two composable lambdas, each with its own fixed key.
                    // One is the text content built from this holder with the typography and
                    // colours resolved above; the other is DialogSlotContent with index 3.
                    DialogScaffold.layout(
                        null,
                        ComposableLambdaKt.b(-261606873, DialogTextContent(c, typography, colors, 0), arg1),
                        null,
                        null,
                        null,
                        ComposableLambdaKt.b(-546521069, DialogSlotContent(3, c), arg1),
                        arg1,
                        196656,
                        29,
                    )
                    arg1.u()
                    arg1.u()
                } else {
                    arg1.H()
                }
                Unit
            }
            13 -> (captured as ComposeStateHolderBinder).let { composeStateHolderBinder ->
                BinderContent.render(composeStateHolderBinder, p1 as Composer, ChangedFlags.update(1))
                Unit
            }
            // Forwards the toolbar and both possibly null Boolean arguments to the static
            // DocumentEditingToolbar.e.
            14 -> (captured as DocumentEditingToolbar).let { toolbar ->
                DocumentEditingToolbar.e(toolbar, p1 as Boolean?, p2 as Boolean?)
            }
            // markChanged runs on the change scope before the new float is stored in the holder.
            15 -> (captured as MutableFloatHolder).let { holder ->
                val changeScope = p1 as ComposeStateChangeScope
                val value = p2 as Float
                changeScope.markChanged()
                holder.value = value
                Unit
            }
            // Forwards the size, a possibly null list and a possibly null native editing result to
            // E6.a.b, and returns its result.
            16 -> (captured as Size).let { size ->
                E6.a.b(size, p1 as List<*>?, p2 as NativeContentEditingResult?)
            }
            // Passes the activity and both nullable strings to handleStrings.
            17 -> (captured as EpubReaderActivity).let { activity ->
                EpubReaderActivity.handleStrings(activity, p1 as String?, p2 as String?)
            }
            18 -> {
                val body = p1 as Composer
                val opts = p2 as Int
                if (body.p(opts and 1, (opts and 3) != 2)) {
                    throw NullPointerException()
                }
                body.H()
                Unit
            }
            19 -> (captured as ComposeContentHolder).let { holder ->
                holder.content(p1 as Composer, ChangedFlags.update(1))
                Unit
            }
            // Passes the matrix, a nullable annotation and a nullable rect to L0.e.
            20 -> (captured as Matrix).let { matrix ->
                L0.e(matrix, p1 as Annotation?, p2 as RectF?)
            }
            // Passes the bounding box, a nullable annotation and a nullable rect to L0.c.
            21 -> (captured as RectF).let { boundingBox ->
                L0.c(boundingBox, p1 as Annotation?, p2 as RectF?)
            }
            // p1 is ignored; only the value held by the CompositionLocalValue in p2 reaches
            // update.
            22 -> (captured as EpisodeUpdate).let { update ->
                update.update((p2 as CompositionLocalValue).value)
                Unit
            }
            // Flattens the map produced by the saver into alternating keys and values, in the
            // map's iteration order. For example, {a=1, b=2} becomes [a, 1, b, 2], and an empty
            // map gives an empty list. A result that is not a Map throws ClassCastException.
            23 -> (captured as PreviewLambda).let { saver ->
                val scope = p1 as SaveScope
                val list = ArrayList<Any?>()
                for (entry in (saver.invoke(scope, p2) as Map<*, *>).entries) {
                    list.add(entry.key)
                    list.add(entry.value)
                }
                list
            }
            // Cases 24 to 28 differ only in the fragment type named by the cast. Each then calls
            // n().j through the SurveyPointFragment type, with the point state and a non-null
            // Boolean.
            24 -> {
                val fragment: SurveyPointFragment = captured as MicroSurveyPointCsatFragment
                fragment.n().j(p1 as SurveyPointState, p2 as Boolean)
                Unit
            }

            25 -> {
                val fragment: SurveyPointFragment = captured as MicroSurveyPointNpsFragment
                fragment.n().j(p1 as SurveyPointState, p2 as Boolean)
                Unit
            }

            26 -> {
                val fragment: SurveyPointFragment = captured as MicroSurveyPointNumericalFragment
                fragment.n().j(p1 as SurveyPointState, p2 as Boolean)
                Unit
            }

            27 -> {
                val fragment: SurveyPointFragment = captured as MicroSurveyPointShapeFragment
                fragment.n().j(p1 as SurveyPointState, p2 as Boolean)
                Unit
            }

            28 -> {
                val fragment: SurveyPointFragment = captured as MicroSurveyPointSmileyScaleFragment
                fragment.n().j(p1 as SurveyPointState, p2 as Boolean)
                Unit
            }

            else -> (captured as BottomSheetConfig).let { config ->
                val state = p1 as SheetLayoutInfo
                // Builds the sheet's anchors from the maximum height in the packed holder and the
                // measured content height, then picks the value to settle on.
                val sheetHeight = SheetHeightHolder.maxHeight((p2 as SheetHeightHolder).packed)
                // LinkedHashMap keeps insertion order: Hidden, then PartiallyExpanded, then
                // Expanded.
                val listOfAnchor: MutableMap<BottomSheetValue, Float> = LinkedHashMap()
                var newAnchor = BottomSheetValue.Hidden
                // The Hidden anchor is always present and sits at the full sheet height.
                listOfAnchor[newAnchor] = sheetHeight
                // The measured content height is kept in the low 32 bits of the packed size
                val contentHeight = (state.packedSize and 0xffffffffL).toInt().toFloat()
                // Example with sheet 1000 and content 700: half is 500, and 700 > 500, so
                // PartiallyExpanded sits at 500 unless config.skipPartiallyExpanded is set.
                val halfHeight = sheetHeight / 2.0f
                // Only add half-expanded state when the content height > half sheet height
                if (contentHeight > halfHeight && !config.skipPartiallyExpanded) {
                    listOfAnchor[BottomSheetValue.PartiallyExpanded] = halfHeight
                }

                // Add full-expanded state when the content has a height
                val height = (state.packedSize and 0xffffffffL).toInt()
                if (height != 0) {
                    // Expanded sits at sheet height minus content height, clamped at 0. Content
                    // 700 on a 1000 sheet gives 300, content 400 gives 600, and content 1200 gives
                    // 0 instead of -200.
                    listOfAnchor[BottomSheetValue.Expanded] = Math.max(0.0f, sheetHeight - height)
                }
                val anchors = AnchorMap(listOfAnchor)
                // The current value state is cast to ValueState and its value to BottomSheetValue;
                // any other type throws ClassCastException.
                val currentValue = (config.sheetState.currentValueState as ValueState).value as BottomSheetValue
                // Keep the current value when its anchor exists, else fall back to the next larger one or Hidden
                when (currentValue.ordinal) {
                    // With content height 0 only Hidden exists, so ordinals 1 and 2 both end on
                    // Hidden; ordinal 0 always leaves Hidden in place.
                    0 -> {
                    }

                    1 -> {
                        if (listOfAnchor.containsKey(BottomSheetValue.Expanded)) {
                            newAnchor = BottomSheetValue.Expanded
                        }
                    }

                    // Ordinal 2 with content 400 on a 1000 sheet has no PartiallyExpanded anchor,
                    // so it moves to Expanded at 600.
                    2 -> {
                        if (listOfAnchor.containsKey(BottomSheetValue.PartiallyExpanded)) {
                            newAnchor = BottomSheetValue.PartiallyExpanded
                        } else if (listOfAnchor.containsKey(BottomSheetValue.Expanded)) {
                            newAnchor = BottomSheetValue.Expanded
                        }
                    }

                    else -> {
                        // Ordinals beyond 2 call noMatch and return null instead of a pair.
                        WhenBranches.noMatch()
                        return null
                    }
                }
                // Returns a Pair of the anchor map and the chosen value.
                anchors to newAnchor
            }
        }
    }
}
