/*
 * Dispatches one Function2 call to one of twelve bodies chosen by caseIndex, casting the three
 * captured objects to the types that body expects. Most bodies treat p1 as the Composer and p2 as
 * the changed-flags Integer. Some emit UI directly: a dialog column (case 0), a box that reports
 * its placement (3), a lazy option list (6) and search content (10). The others forward to a
 * screen-level composable. Case 7 instead takes two Floats and dispatches a scroll. Every branch
 * returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Holds the captured values of several composable lambdas; caseIndex selects which body runs.
public final class ComposeLambdaInvoker implements Function2 {

    /**
     * Values 0 to 10 pick a numbered case. Any other value, including a negative one, falls
     * through to the default text input body.
     */
    public final int caseIndex;
    /**
     * What first, second and third hold depends on caseIndex. An instance built with values of the
     * wrong types fails with ClassCastException when that body casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeLambdaInvoker(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ComposeLambdaInvoker(Object first, Object second, Object third, int extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = this.caseIndex;
        // The cases 3, 6 and 10 compare what composer.A() returns against this sentinel, to tell
        // that no value has been stored yet.
        EmptyMarker empty = ComposerEmptyValue.EMPTY;
        // fallback is never reassigned, so the conditions in cases 6 and 10 reduce to (changed &
        // 3) != 2, the same test that cases 0 and 3 use.
        boolean fallback = false;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (index) {
            case 0:
                {
                    DialogContent content = (DialogContent) first;
                    TextStyles styles = (TextStyles) second;
                    DialogColors colors = (DialogColors) third;
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    // The column is emitted only when composer.p returns true. It receives bit 0
                    // of changed and whether the low two bits differ from 2: changed = 2 gives
                    // p(0, false), and changed = 3 gives p(1, true). When p returns false, only
                    // composer.H runs.
                    if (composer.p(changed & 1, (changed & 3) != 2)) {
                        StaticLocal dimensionsLocal = DimensionLocals.current;
                        ((Dimensions) composer.O(dimensionsLocal)).getClass();
                        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                        // The modifier chain is applied in this order: 24 bottom padding, then 24
                        // horizontal padding, then fill the maximum width.
                        Modifier bottomPadded = ComposeFunctions.padding(modifierCompanion, 0.0F, 0.0F, 0.0F, 24.0F, 7);
                        ((Dimensions) composer.O(dimensionsLocal)).getClass();
                        Modifier horizontalPadded = ComposeFunctions.paddingSymmetric(bottomPadded, 24.0F, 0.0F, 2);
                        FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                        Modifier columnModifier = horizontalPadded.then(fillWidth);
                        HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
                        // Children are arranged from the top and centered horizontally.
                        ColumnPolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, centerHorizontally, composer, 48);
                        int keyHash = Long.hashCode(composer.l());
                        LocalMap localMap = composer.n();
                        Modifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                        // With no applier, the helper is called and then throw null follows, so
                        // this path always ends in an exception and no node is created.
                        if (composer.i() == null) {
                            ComposeFunctions.invalidApplier();
                            throw null;
                        }
                        // The node is created with composer.F(factory) when composer.f() is true
                        // and with composer.o() otherwise. The five setters below follow in a
                        // fixed sequence, which case 3 repeats for its box.
                        composer.E();
                        if (composer.f()) {
                            composer.F(factory);
                        } else {
                            composer.o();
                        }
                        NodeUpdater.set(composer, measurePolicy, UiNodeSetters.SET_MEASURE_POLICY);
                        NodeUpdater.set(composer, localMap, UiNodeSetters.SET_LOCAL_MAP);
                        NodeUpdater.set(composer, keyHash, UiNodeSetters.SET_KEY_HASH);
                        NodeUpdater.update(composer, UiNodeSetters.NODE_UPDATE);
                        NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER);
                        // The no-icon and icon paths are kept in separate replace groups with
                        // adjacent keys.
                        Integer iconRes = content.iconRes;
                        if (iconRes == null) {
                            composer.startReplaceGroup(-855603139);
                            composer.L();
                        } else {
                            composer.startReplaceGroup(-855603138);
                            // The icon gets a bottom padding and a size from dimension resources,
                            // and is tinted with colors.iconTint.
                            Modifier iconModifier = SizeModifiers.size(ComposeFunctions.padding(modifierCompanion, 0.0F, 0.0F, 0.0F,
                                    DimensionResources.dimension(composer, com.solvirel.app.reader0.docs.R.dimen.dialog_icon_bottom_padding), 7),
                                    DimensionResources.dimension(composer, com.solvirel.app.reader0.docs.R.dimen.dialog_icon_size));
                            IconPainter painter = PainterResources.painter(iconRes, composer, 0);
                            long tint = colors.iconTint;
                            IconComposables.Icon(painter, content.iconDescription, iconModifier, tint, composer, 8, 0);
                            composer.L();
                        }
                        String title = content.title;
                        // title is centered under an icon, otherwise start-aligned
                        int titleAlign = iconRes != null ? 3 : 5;
                        TextStyleSpec titleStyle = styles.titleStyle;
                        TextComposables.Text(title, fillWidth, colors.textColor, 0L, null, null, 0L, null, new TextAlignValue(titleAlign), 0L, 0, false, 0, 0, null, titleStyle, composer,
                                48, 0, 130040);
                        ((Dimensions) composer.O(dimensionsLocal)).getClass();
                        // The message sits 12 below the title and always uses alignment value 5,
                        // even when the title uses 3.
                        Modifier messageModifier = ComposeFunctions.padding(modifierCompanion, 0.0F, 12.0F, 0.0F, 0.0F, 13).then(fillWidth);
                        String message = content.message;
                        TextStyleSpec bodyStyle = styles.bodyStyle;
                        TextComposables.Text(message, messageModifier, colors.textColor, 0L, null, null, 0L, null, new TextAlignValue(5), 0L, 0, false, 0, 0, null, bodyStyle,
                                composer, 0, 0, 130040);
                        composer.u();
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ScreenModel model = (ScreenModel) first;
                    Function1 onAction = (Function1) second;
                    Function0 onDismiss = (Function0) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    ScreenComposables.Screen(model, onAction, onDismiss, composer, ComposeUtils2.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    EntryModel entry = (EntryModel) first;
                    IndexedLambda lambda = (IndexedLambda) second;
                    Modifier modifier = (Modifier) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    ComposeFunctions.EntryRow(entry, lambda, modifier, composer, ComposeUtils2.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Modifier modifier = (Modifier) first;
                    LayoutTracker tracker = (LayoutTracker) second;
                    ComposableContent content = (ComposableContent) third;
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    if (composer.p(changed & 1, (changed & 3) != 2)) {
                        // A LayoutCallback is created only when the slot read returns the empty
                        // sentinel, and is then stored through composer.r. Later calls pass the
                        // stored callback to onPlaced.
                        Object callback = composer.A();
                        if (callback == empty) {
                            callback = new LayoutCallback(tracker, 0);
                            composer.r(callback);
                        }
                        // The placement callback is attached before the modifier is materialized,
                        // so the tracker is tied to the box that holds content.
                        Modifier trackedModifier = LayoutModifiers.onPlaced(modifier, (Function1) callback);
                        MeasurePolicy policy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, true);
                        int keyHash = Long.hashCode(composer.l());
                        LocalMap localMap = composer.n();
                        Modifier materialized = ModifierMaterializer.materialize(composer, trackedModifier);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                        if (composer.i() == null) {
                            ComposeFunctions.invalidApplier();
                            throw null;
                        }
                        composer.E();
                        if (composer.f()) {
                            composer.F(factory);
                        } else {
                            composer.o();
                        }
                        NodeUpdater.set(composer, policy, UiNodeSetters.SET_MEASURE_POLICY);
                        NodeUpdater.set(composer, localMap, UiNodeSetters.SET_LOCAL_MAP);
                        NodeUpdater.set(composer, keyHash, UiNodeSetters.SET_KEY_HASH);
                        NodeUpdater.update(composer, UiNodeSetters.NODE_UPDATE);
                        NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER);
                        // content runs inside the box node with 0 as its changed flags.
                        content.invoke(composer, Integer.valueOf(0));
                        composer.u();
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ComposableContent header = (ComposableContent) first;
                    Modifier modifier = (Modifier) second;
                    ComposableContent body = (ComposableContent) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    // Cases 4, 5 and 9 pass changedFlags(391), changedFlags(385) and
                    // changedFlags(385). Cases 1, 2 and 8 and the default pass changedFlags(1).
                    SlotLayouts.SlotLayout(header, modifier, body, composer, ComposeUtils2.changedFlags(391));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Modifier modifier = (Modifier) first;
                    SurfaceStyle style = (SurfaceStyle) second;
                    ComposableContent content = (ComposableContent) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    Surfaces.Surface(modifier, style, content, composer, ComposeUtils2.changedFlags(385));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    OptionsState state = (OptionsState) first;
                    Function1 onSelect = (Function1) second;
                    OptionsConfig config = (OptionsConfig) third;
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    if (composer.p(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                        // Using | rather than || makes composer.S run for both state and onSelect
                        // on every pass.
                        boolean invalid = composer.S(state) | composer.S(onSelect);
                        Object listContent = composer.A();
                        // The IndexedLambda captures state, onSelect and config with tag 20. It is
                        // rebuilt when either S call returned true or the slot held the empty
                        // sentinel; otherwise the stored one is passed to LazyColumn.
                        if (invalid || listContent == empty) {
                            listContent = new IndexedLambda(state, onSelect, config, 20);
                            composer.r(listContent);
                        }
                        // Only the item content is supplied; every other parameter is null or
                        // false.
                        LazyLists.LazyColumn(null, null, null, null, null, null, false, null, (Function1) listContent, composer, 0, 511);
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    ScrollOffset offset = (ScrollOffset) first;
                    ScrollLogic logic = (ScrollLogic) second;
                    ScrollScopeHolder holder = (ScrollScopeHolder) third;
                    // Here p1 is the target position, and p2 is a Float that is only null-checked.
                    float target = (Float) p1;
                    ((Float) p2).getClass();
                    // This requests the distance from the current offset to the target. For
                    // example, offset.value = 10 and target = 25 ask for 15 before any reversal.
                    long delta = logic.toOffset(logic.reverseIfNeeded(target - offset.value));
                    ScrollLogic holderLogic = holder.logic;
                    // Only the amount the holder's dispatchScroll actually consumed moves
                    // offset.value, after being converted back and reversed the same way. If 6 of
                    // the 15 are consumed, offset.value becomes 16, not 25.
                    float consumed = logic.reverseIfNeeded(logic.toFloat(holderLogic.dispatchScroll(holderLogic.scrollScope, delta, 1)));
                    offset.value += consumed;
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    ComposableContent top = (ComposableContent) first;
                    ComposableContent body = (ComposableContent) second;
                    LayoutSpec spec = (LayoutSpec) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    SlotScaffolds.Scaffold(top, body, spec, composer, ComposeUtils2.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Modifier modifier = (Modifier) first;
                    SearchBarState state = (SearchBarState) second;
                    Function0 onClick = (Function0) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    SearchComposables.SearchBar(modifier, state, onClick, composer, ComposeUtils2.changedFlags(385));
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    SearchContentState state = (SearchContentState) first;
                    Function1 onEvent = (Function1) second;
                    EventScope scope = (EventScope) third;
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    if (composer.p(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                        // Both composer.C(scope) and composer.S(onEvent) run because of the
                        // non-short-circuit |. Either one returning true rebuilds the PairLambda
                        // query handler.
                        boolean invalid = composer.C(scope) | composer.S(onEvent);
                        Object handler = composer.A();
                        if (invalid || handler == empty) {
                            handler = new PairLambda(5, scope, onEvent);
                            composer.r(handler);
                        }
                        Function2 onQuery = (Function2) handler;
                        // The dismiss FunctionLambda depends only on onEvent. When only C(scope)
                        // reports a change, the handler is rebuilt but the stored dismiss is kept.
                        boolean eventChanged = composer.S(onEvent);
                        Object dismiss = composer.A();
                        if (eventChanged || dismiss == empty) {
                            dismiss = new FunctionLambda(onEvent, 26);
                            composer.r(dismiss);
                        }
                        SearchComposables.SearchContent(state, onEvent, onQuery, (Function0) dismiss, composer, 0);
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // This body runs for any caseIndex outside 0 to 10: first is the text, and
                    // third is the change callback.
                    String text = (String) first;
                    Modifier modifier = (Modifier) second;
                    Function1 onChange = (Function1) third;
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    InputFields.InputField(text, modifier, onChange, composer, ComposeUtils2.changedFlags(1));
                    return Unit.INSTANCE;
                }
        }
    }
}
