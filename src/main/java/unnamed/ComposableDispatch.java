/*
 * Implements a two-argument function whose invoke method branches on the captured kind to run one
 * of fifteen bodies: cases 0 through 13, plus a default for every other kind. Kind 0 lays out an
 * audio player panel inline as a column holding either a chapter chip or a subtitle, then a slider
 * or placeholder box, a time row, a transport row and a toolbar row. Kind 3 is not a layout body
 * but moves a slider offset by a float delta. Kind 8 builds a box that reports its size. Every
 * other kind passes its five captured values to a single content function with a fixed
 * changed-flags value. The five captured values never change after construction, and the Composer
 * always arrives fresh through p1.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda holding five captured values; kind selects which body invoke() runs.
public final class ComposableDispatch implements Function2 {
    /**
     * Fixed at construction. Any value outside 0–13, including a negative one, runs the default
     * branch.
     */
    public final int kind;
    /**
     * The five slots are untyped, and each case casts them to its own types. If a kind is paired
     * with values of the wrong shape, invoke fails with a ClassCastException rather than the
     * constructor.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fills the same kind and five slots as the other constructor, with the last two slots typed
     * as ComposeBlock.
     */
    public ComposableDispatch(Object first, Object second, Object third, ComposeBlock fourth, ComposeBlock fifth, int arg, int kind) {
        this.kind = kind;
        this.first = first; this.second = second; this.third = third;
        this.fourth = fourth; this.fifth = fifth;
    }

    /**
     * Does no checking, so a null is stored as-is and only fails when a case casts and
     * dereferences it.
     */
    public ComposableDispatch(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first; this.second = second; this.third = third;
        this.fourth = fourth; this.fifth = fifth;
    }

    /**
     * For most kinds, p1 is the Composer and p2 a boxed Integer of flags. Kind 3 instead receives
     * a CompositionScope and a boxed Float. Every branch returns Unit.INSTANCE.
     */
    @Override public final Object invoke(Object p1, Object p2) {
        // Compared by identity with the result of composer.A(). A match means a callback object
        // must be built before use.
        ComposeUnitSentinel composerComposeUnit = RememberDefaults.EMPTY;
        switch (kind) {
            case 0: {
                // Kind 0 expects timing colours, the playback state, a label used for semantics,
                // the single action callback shared by every control, and a typography holder.
                TimingConfig config = (TimingConfig) first;
                AudioPlaybackState audioPlaybackState = (AudioPlaybackState) second;
                String label = (String) third;
                Function1 onAction = (Function1) fourth;
                PlayerTypography composerVar = (PlayerTypography) fifth;
                Composer composer = (Composer) p1;

                // Only the low two bits of the flags reach composer.p. With flags 3, p receives 1
                // and true. With flags 2, it receives 0 and false. When p returns false, the else
                // branch calls H and nothing is laid out.
                int activeColor = ((Integer) p2).intValue();
                if (composer.p(activeColor & 1, (activeColor & 3) != 2)) {
                    // fillWidth is reused as the base for the slider box, time row, transport row
                    // and toolbar row. Changing it alters all four.
                    FillModifier fillWidth = SizeModifiers.fillMaxWidth;
                    // The outer background takes its colour from the config and a fixed shape.
                    // Padding is added on top of it, so the padding area is coloured too.
                    Modifier backgroundModifier = Backgrounds.background(fillWidth, config.backgroundColor, UnlockRolloverViews.defaultShape);
                    SpacingLocal spacingLocal = SpacingLocals.spacing;
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    // Horizontal padding is 24 dp passed through PlaybackControls.scaledDp. Every
                    // dp size in this case except the placeholder's goes through the same helper.
                    Modifier paddedBackground = LayoutHelpers.paddingSymmetric(backgroundModifier, PlaybackControls.scaledDp(24.0f, composer), 0.0f, 2);
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    // A 16 dp top edge is added before the insets padding wraps the whole chain,
                    // so the inset is applied outermost.
                    Modifier columnModifier = ScreenHelpers.insetsPadding(LayoutHelpers.paddingEdges(paddedBackground, 0.0f, PlaybackControls.scaledDp(16.0f, composer), 0.0f, 0.0f, 13));
                    HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
                    // The column centres its children horizontally, and the chip branch repeats
                    // that alignment on the chip itself.
                    ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(ArrangementUtils.columnArrangement, centerHorizontally, composer, 54);
                    // Long.hashCode folds the long to an int as high half XOR low half. For
                    // example, 0x1_00000002 becomes 3.
                    int keyHash = Long.hashCode(composer.l());
                    LocalValues localDensity = composer.n();
                    // The modifier is materialized before the node is opened, and the result is
                    // stored on the node further down.
                    Modifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                    UiNodeFactory.Companion.getClass();
                    NodeConstructor constructor = UiNodeSetters.constructor;
                    // If i() returns null, invalidApplier is called and the throw ends invoke, so
                    // no node is emitted for this case.
                    if (composer.i() == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    // The E, f, F-or-o sequence is repeated for all five layout nodes of this
                    // case. Each node opened this way is matched by a later u(), and the column's
                    // u() must come last.
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    // The node properties are written in a fixed order: measure policy, local
                    // values, key hash followed by keyHashUpdate, and modifier last. The later
                    // nodes repeat this order.
                    NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                    NodeUpdater.set(composer, columnPolicy, setMeasurePolicy);
                    NodeSetter setLocalValues = UiNodeSetters.setLocalValues;
                    NodeUpdater.set(composer, localDensity, setLocalValues);
                    Integer keyHashValue = keyHash;
                    NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
                    NodeUpdater.set(composer, keyHashValue, setKeyHash);
                    NodeAction keyHashUpdate = UiNodeSetters.keyHashUpdate;
                    NodeUpdater.apply(composer, keyHashUpdate);
                    NodeSetter setModifier = UiNodeSetters.setModifier;
                    NodeUpdater.set(composer, materialized, setModifier);
                    // The state is read once here. The single skipSeconds value feeds both skip
                    // buttons' labels and plural descriptions.
                    boolean zShowChapterList = audioPlaybackState.showChapterList;
                    boolean zIsEnabled = audioPlaybackState.isEnabled;
                    int audioSkipSeconds = audioPlaybackState.skipSeconds;
                    // EmptyModifier is the starting point for child modifiers that do not need
                    // full width.
                    EmptyModifier baseModifier = EmptyModifier.INSTANCE;
                    // showChapterList picks between the chip and the subtitle. Each branch sits in
                    // its own replace group with a distinct key and is closed by L before the
                    // slider box starts.
                    if (zShowChapterList) {
                        composer.startReplaceGroup(-1974883829);
                        ((Spacing) composer.O(spacingLocal)).getClass();
                        // The chip gets 24 dp of bottom padding, full width and horizontal
                        // centring, in that order on the chain.
                        Modifier chipModifier = LayoutHelpers.paddingEdges(baseModifier, 0.0f, 0.0f, 0.0f, PlaybackControls.scaledDp(24.0f, composer), 7).then(fillWidth).then(new HorizontalAlignElement(centerHorizontally));
                        // A new TextLambda is built only when S reports a change for the label or
                        // A returns the EMPTY sentinel. Otherwise the object from A is reused, and
                        // r is called only when a new one is made.
                        boolean changed = composer.S(label);
                        Object value = composer.A();
                        if (changed || value == composerComposeUnit) {
                            value = new TextLambda(label, 4);
                            composer.r(value);
                        }
                        Modifier semanticsModifier = Semantics.semantics(chipModifier, false, (Function1) value);
                        String chapterButtonLabel = audioPlaybackState.chapterButtonLabel;
                        ChipVariant variant = ChipVariant.chapterList;
                        boolean chapterTitleVisible = audioPlaybackState.chapterTitleVisible;
                        // The chip shows the chapter button label with a list icon. Its visible
                        // flag comes from chapterTitleVisible.
                        ChipModel chipModel = new ChipModel(chapterButtonLabel, variant, com.solvirel.app.reader0.docs.R.drawable.toc_list_16, false, chapterTitleVisible, false, 88);
                        boolean changed2 = composer.S(onAction);
                        Object value2 = composer.A();
                        if (changed2 || value2 == composerComposeUnit) {
                            // Each control wraps the same onAction in an ActionLambda with its own
                            // tag: 9 for the chip, then 10, 11, 13, 17, 18, 19, 6, 7 and 8 down
                            // the panel. A tag must stay paired with its control.
                            value2 = new ActionLambda(onAction, 9);
                            composer.r(value2);
                        }
                        Chips.chip(semanticsModifier, null, chipModel, (Function0) value2, composer, 0);
                        composer.L();
                    } else {
                        // When the chapter list is hidden, only the subtitle text appears, with 12
                        // dp of bottom padding, centred and in the config's text colour.
                        composer.startReplaceGroup(-1973883118);
                        ((Spacing) composer.O(spacingLocal)).getClass();
                        Modifier subtitleModifier = LayoutHelpers.paddingEdges(baseModifier, 0.0f, 0.0f, 0.0f, PlaybackControls.scaledDp(12.0f, composer), 7).then(new HorizontalAlignElement(centerHorizontally));
                        String subtitleText = audioPlaybackState.subtitleText;
                        TextAppearance playerSubtitleStyle = composerVar.subtitleStyle;
                        TextViews.text(subtitleText, subtitleModifier, config.textColor, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, playerSubtitleStyle, composer, 0, 24960, 110584);
                        composer.L();
                    }
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    // The slider area is a full-width box 4 scaled dp tall.
                    Modifier sliderBoxModifier = SizeModifiers.height(fillWidth, PlaybackControls.scaledDp(4.0f, composer));
                    MeasurePolicy measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false);
                    int keyHash2 = Long.hashCode(composer.l());
                    LocalValues localDensity2 = composer.n();
                    Modifier materialized2 = ModifierMaterializer.materialize(composer, sliderBoxModifier);
                    if (composer.i() == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    NodeUpdater.set(composer, measurePolicy, setMeasurePolicy);
                    NodeUpdater.set(composer, localDensity2, setLocalValues);
                    // This helper performs the set-then-apply pair for the key hash that the
                    // column wrote out explicitly.
                    NodeUpdaterHelpers.setKeyHash(keyHash2, composer, setKeyHash, composer, keyHashUpdate);
                    NodeUpdater.set(composer, materialized2, setModifier);
                    // When useCompactLayout is false, a placeholder is shown in place of the
                    // slider. The same flag is also passed to the slider and to the play button
                    // further down.
                    boolean useCompactLayout = audioPlaybackState.useCompactLayout;
                    BoxContentScope boxScope = BoxContentScope.INSTANCE;
                    if (!useCompactLayout) {
                        composer.startReplaceGroup(137124004);
                        Modifier placeholderModifier = boxScope.matchParent();
                        ((Spacing) composer.O(spacingLocal)).getClass();
                        // The placeholder's 8 padding is passed raw, not through scaledDp, so it
                        // does not scale like the other sizes here.
                        TrackPlaceholder.placeholder(LayoutHelpers.paddingSymmetric(placeholderModifier, 8.0f, 0.0f, 2), composer, 0);
                        composer.L();
                    } else {
                        composer.startReplaceGroup(137470801);
                        Modifier sliderModifier = boxScope.matchParent();
                        boolean usedInNavigation = audioPlaybackState.useCompactLayout;
                        // volumeLevel is passed as the slider's second argument and options as its
                        // third.
                        float cornerRadius = audioPlaybackState.volumeLevel;
                        List options = audioPlaybackState.options;
                        // Two SliderLambda objects wrap the same onAction with tags 1 and 2. The
                        // first goes in the slider's sixth argument and the second in its ninth.
                        // Each is rebuilt only when onAction changes or A returns EMPTY.
                        boolean changed3 = composer.S(onAction);
                        Object value3 = composer.A();
                        if (changed3 || value3 == composerComposeUnit) {
                            value3 = new SliderLambda(onAction, 1);
                            composer.r(value3);
                        }
                        Function1 onSeek = (Function1) value3;
                        boolean changed4 = composer.S(onAction);
                        Object value4 = composer.A();
                        if (changed4 || value4 == composerComposeUnit) {
                            value4 = new SliderLambda(onAction, 2);
                            composer.r(value4);
                        }
                        Sliders.slider(sliderModifier, cornerRadius, options, usedInNavigation, null, onSeek, null, null, (Function1) value4, composer, 0);
                        composer.L();
                    }
                    // Closes the slider box, so the time row that follows becomes a sibling of it
                    // inside the column.
                    composer.u();
                    ScreenDensity density = (ScreenDensity) composer.O(CompositionLocals.density);
                    long contentColorFor = composerVar.captionStyle.spanAttributes.fontSize;
                    // The caption font size is a packed text unit. The mask copies the original's
                    // unit bits onto the scaled value, so 12 sp becomes 14.4 sp before
                    // density.toDp converts it.
                    TextUnits.checkUnit(contentColorFor);
                    // The time row is at least 1.2 times the caption font size tall.
                    Modifier timeRowMinHeight = SizeModifiers.heightIn(fillWidth, density.toDp(TextUnits.pack(TextUnitValues.value(contentColorFor) * 1.2f, contentColorFor & 0xff00000000L)), 0.0f, 2);
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    // The time row gets 8 dp of horizontal padding, then a 16 dp top edge.
                    Modifier timeRowPadded = LayoutHelpers.paddingSymmetric(timeRowMinHeight, PlaybackControls.scaledDp(8.0f, composer), 0.0f, 2);
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    Modifier timeRowModifier = LayoutHelpers.paddingEdges(timeRowPadded, 0.0f, PlaybackControls.scaledDp(16.0f, composer), 0.0f, 0.0f, 13);
                    VerticalAlignment alignment = Alignments.centerVertically;
                    Alignments arrangement3 = ArrangementUtils.rowArrangement;
                    // The row centres its children vertically. The same alignment and arrangement
                    // are reused for the transport row.
                    RowPolicy rowMeasurePolicy = RowPolicies.rowMeasurePolicy(arrangement3, alignment, composer, 54);
                    int keyHash3 = Long.hashCode(composer.l());
                    LocalValues localDensity3 = composer.n();
                    Modifier materialized3 = ModifierMaterializer.materialize(composer, timeRowModifier);
                    if (composer.i() == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    NodeUpdater.set(composer, rowMeasurePolicy, setMeasurePolicy);
                    NodeUpdater.set(composer, localDensity3, setLocalValues);
                    NodeUpdaterHelpers.setKeyHash(keyHash3, composer, setKeyHash, composer, keyHashUpdate);
                    NodeUpdater.set(composer, materialized3, setModifier);
                    RowContentScope rowScopeInstance = RowContentScope.INSTANCE;
                    // The three texts have weights 1, 2 and 1. In a 400 px row, that gives the
                    // chapter name 100 px, the elapsed label 200 px and the remaining label 100
                    // px.
                    Modifier chapterNameWeight = rowScopeInstance.weight(baseModifier, 1.0f, true);
                    // The two SemanticsLambda objects, tagged 0 and 1, are keyed on the state
                    // object, so a new state instance rebuilds both.
                    boolean changed5 = composer.S(audioPlaybackState);
                    Object value5 = composer.A();
                    if (changed5 || value5 == composerComposeUnit) {
                        value5 = new SemanticsLambda(audioPlaybackState, 0);
                        composer.r(value5);
                    }
                    Modifier chapterNameModifier = Semantics.semantics(chapterNameWeight, false, (Function1) value5);
                    String chapterNameText = audioPlaybackState.chapterName;
                    // An empty chapter name becomes a single space, so the text call never
                    // receives an empty string. The other two labels follow the same rule.
                    if (chapterNameText.length() == 0) {
                        chapterNameText = " ";
                    }
                    TextAppearance chapterNameStyle = composerVar.captionStyle;
                    // Each of the three texts gets its own TextAlignment value (5, 3 and 6), all
                    // in the accent colour and caption style.
                    TextViews.text(chapterNameText, chapterNameModifier, config.accentColor, 0L, null, null, 0L, null, new TextAlignment(5), 0L, 1, false, 1, 0, null, chapterNameStyle, composer, 0, 24960, 109560);
                    Modifier elapsedModifier = rowScopeInstance.weight(baseModifier, 2.0f, true);
                    String elapsedText = audioPlaybackState.elapsedLabel;
                    if (elapsedText.length() == 0) {
                        elapsedText = " ";
                    }
                    TextAppearance elapsedStyle = composerVar.captionStyle;
                    TextViews.text(elapsedText, elapsedModifier, config.accentColor, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 1, false, 1, 0, null, elapsedStyle, composer, 0, 24960, 109560);
                    Modifier remainingWeight = rowScopeInstance.weight(baseModifier, 1.0f, true);
                    boolean changed6 = composer.S(audioPlaybackState);
                    Object value6 = composer.A();
                    if (changed6 || value6 == composerComposeUnit) {
                        value6 = new SemanticsLambda(audioPlaybackState, 1);
                        composer.r(value6);
                    }
                    Modifier remainingModifier = Semantics.semantics(remainingWeight, false, (Function1) value6);
                    String remainingText = audioPlaybackState.remainingLabel;
                    TextAppearance remainingStyle = composerVar.captionStyle;
                    // Same empty-to-space rule, done inline here rather than by reassigning the
                    // variable.
                    TextViews.text(remainingText.length() == 0 ? " " : remainingText, remainingModifier, config.accentColor, 0L, null, null, 0L, null, new TextAlignment(6), 0L, 1, false, 1, 0, null, remainingStyle, composer, 0, 24960, 109560);
                    // Closes the time row before the transport row opens.
                    composer.u();
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    // The transport row has only a 24 dp top edge and reuses the time row's
                    // arrangement and alignment.
                    Modifier transportModifier = LayoutHelpers.paddingEdges(fillWidth, 0.0f, PlaybackControls.scaledDp(24.0f, composer), 0.0f, 0.0f, 13);
                    RowPolicy rowMeasurePolicy2 = RowPolicies.rowMeasurePolicy(arrangement3, alignment, composer, 54);
                    int keyHash4 = Long.hashCode(composer.l());
                    LocalValues localDensity4 = composer.n();
                    Modifier materialized4 = ModifierMaterializer.materialize(composer, transportModifier);
                    if (composer.i() == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    NodeUpdater.set(composer, rowMeasurePolicy2, setMeasurePolicy);
                    NodeUpdater.set(composer, localDensity4, setLocalValues);
                    NodeUpdaterHelpers.setKeyHash(keyHash4, composer, setKeyHash, composer, keyHashUpdate);
                    NodeUpdater.set(composer, materialized4, setModifier);
                    // hasPrevious goes to the previous-chapter button's third argument, and
                    // hasNext later goes to the next-chapter button's.
                    boolean isLastChapter = audioPlaybackState.hasPrevious;
                    // Each chapter button's label is a string resource read through the composer.
                    String stringResource = ResourceStrings.string(composer, com.solvirel.app.reader0.docs.R.string.audio_previous_chapter_action);
                    boolean changed7 = composer.S(onAction);
                    Object value7 = composer.A();
                    if (changed7 || value7 == composerComposeUnit) {
                        value7 = new ActionLambda(onAction, 10);
                        composer.r(value7);
                    }
                    PlaybackControls.chapterButton(null, com.solvirel.app.reader0.docs.R.drawable.track_back_32, isLastChapter, stringResource, (Function0) value7, composer, 0);
                    // Both skip buttons are 48 scaled dp square, and the play button between them
                    // is 64.
                    Modifier skipBackModifier = SizeModifiers.size(baseModifier, PlaybackControls.scaledDp(48.0f, composer));
                    boolean canSkipBack = audioPlaybackState.canSkipBack;
                    // The visible label is just the number. For example, 15 gives "15", while the
                    // description uses a plural resource chosen by 15 that also receives 15 as its
                    // format argument.
                    String skipBackLabel = String.valueOf(audioSkipSeconds);
                    String skipBackDescription = ResourceStrings.plural(com.solvirel.app.reader0.docs.R.plurals.audio_skip_backward_action_description, audioSkipSeconds, new Object[]{Integer.valueOf(audioSkipSeconds)}, composer);
                    boolean changed8 = composer.S(onAction);
                    Object value8 = composer.A();
                    if (changed8 || value8 == composerComposeUnit) {
                        value8 = new ActionLambda(onAction, 11);
                        composer.r(value8);
                    }
                    PlaybackControls.skipButton(skipBackModifier, com.solvirel.app.reader0.docs.R.drawable.skip_back_48, canSkipBack, skipBackLabel, skipBackDescription, (Function0) value8, composer, 0);
                    Modifier playModifier = SizeModifiers.size(baseModifier, PlaybackControls.scaledDp(64.0f, composer));
                    boolean isSpeedDialogVisible = audioPlaybackState.useCompactLayout;
                    boolean changed9 = composer.S(onAction);
                    Object value9 = composer.A();
                    if (changed9 || value9 == composerComposeUnit) {
                        value9 = new ActionLambda(onAction, 13);
                        composer.r(value9);
                    }
                    // The play button's icon content is a PlayIconLambda over the state. It is
                    // passed through ComposableLambdaKt.b with a fixed key, and the flags 1572864
                    // and 56 are passed as given.
                    PlayButtons.playButton((Function0) value9, playModifier, isSpeedDialogVisible, null, null, ComposableLambdaKt.b(965603706, new PlayIconLambda(5, audioPlaybackState), composer), composer, 1572864, 56);
                    Modifier skipForwardModifier = SizeModifiers.size(baseModifier, PlaybackControls.scaledDp(48.0f, composer));
                    boolean canSkipForward = audioPlaybackState.canSkipForward;
                    String skipForwardLabel = String.valueOf(audioSkipSeconds);
                    String skipForwardDescription = ResourceStrings.plural(com.solvirel.app.reader0.docs.R.plurals.audio_skip_forward_action_description, audioSkipSeconds, new Object[]{Integer.valueOf(audioSkipSeconds)}, composer);
                    boolean changed10 = composer.S(onAction);
                    Object value10 = composer.A();
                    if (changed10 || value10 == composerComposeUnit) {
                        value10 = new ActionLambda(onAction, 17);
                        composer.r(value10);
                    }
                    // Mirrors the skip-back button, with the forward icon and the canSkipForward
                    // flag.
                    PlaybackControls.skipButton(skipForwardModifier, com.solvirel.app.reader0.docs.R.drawable.skip_forward_48, canSkipForward, skipForwardLabel, skipForwardDescription, (Function0) value10, composer, 0);
                    boolean isLastChapter2 = audioPlaybackState.hasNext;
                    String stringResource2 = ResourceStrings.string(composer, com.solvirel.app.reader0.docs.R.string.audio_next_chapter_action);
                    boolean changed11 = composer.S(onAction);
                    Object value11 = composer.A();
                    if (changed11 || value11 == composerComposeUnit) {
                        value11 = new ActionLambda(onAction, 18);
                        composer.r(value11);
                    }
                    PlaybackControls.chapterButton(null, com.solvirel.app.reader0.docs.R.drawable.track_forward_32, isLastChapter2, stringResource2, (Function0) value11, composer, 0);
                    // Closes the transport row, so the toolbar becomes the column's last child.
                    composer.u();
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    // The toolbar gets 24 dp on top and 8 dp on the bottom, and uses its own
                    // toolbarArrangement.
                    Modifier toolbarTopPadded = LayoutHelpers.paddingEdges(fillWidth, 0.0f, PlaybackControls.scaledDp(24.0f, composer), 0.0f, 0.0f, 13);
                    ((Spacing) composer.O(spacingLocal)).getClass();
                    Modifier toolbarModifier = LayoutHelpers.paddingEdges(toolbarTopPadded, 0.0f, 0.0f, 0.0f, PlaybackControls.scaledDp(8.0f, composer), 7);
                    RowPolicy rowMeasurePolicy3 = RowPolicies.rowMeasurePolicy(ArrangementUtils.toolbarArrangement, alignment, composer, 54);
                    int keyHash5 = Long.hashCode(composer.l());
                    LocalValues localDensity5 = composer.n();
                    Modifier materialized5 = ModifierMaterializer.materialize(composer, toolbarModifier);
                    if (composer.i() == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    NodeUpdater.set(composer, rowMeasurePolicy3, setMeasurePolicy);
                    NodeUpdater.set(composer, localDensity5, setLocalValues);
                    NodeUpdaterHelpers.setKeyHash(keyHash5, composer, setKeyHash, composer, keyHashUpdate);
                    NodeUpdater.set(composer, materialized5, setModifier);
                    // All four toolbar items have weight 1 and split the row equally. A 400 px row
                    // gives each one 100 px.
                    Modifier firstToolbarModifier = rowScopeInstance.weight(baseModifier, 1.0f, true);
                    boolean changed12 = composer.S(onAction);
                    Object value12 = composer.A();
                    if (changed12 || value12 == composerComposeUnit) {
                        value12 = new ActionLambda(onAction, 19);
                        composer.r(value12);
                    }
                    // This helper takes its flags and composer before the modifier, unlike the
                    // other buttons. It and the next button share the isEnabled value read at the
                    // start.
                    PlaybackControls.firstToolbarButton(0, composer, firstToolbarModifier, (Function0) value12, zIsEnabled);
                    Modifier secondToolbarModifier = rowScopeInstance.weight(baseModifier, 1.0f, true);
                    boolean changed13 = composer.S(onAction);
                    Object value13 = composer.A();
                    if (changed13 || value13 == composerComposeUnit) {
                        value13 = new ActionLambda(onAction, 6);
                        composer.r(value13);
                    }
                    PlaybackControls.secondToolbarButton(48, composer, secondToolbarModifier, (Function0) value13, zIsEnabled);
                    Modifier speedModifier = rowScopeInstance.weight(baseModifier, 1.0f, true);
                    boolean speedEnabled = audioPlaybackState.isEnabled;
                    String speedLabel = audioPlaybackState.speedLabel;
                    boolean changed14 = composer.S(onAction);
                    Object value14 = composer.A();
                    if (changed14 || value14 == composerComposeUnit) {
                        value14 = new ActionLambda(onAction, 7);
                        composer.r(value14);
                    }
                    // The speed button receives a fixed true as its fourth argument and 3072 as
                    // its flags.
                    PlaybackControls.speedButton(speedModifier, speedEnabled, speedLabel, true, (Function0) value14, composer, 3072);
                    Modifier progressModifier = rowScopeInstance.weight(baseModifier, 1.0f, true);
                    boolean progressEnabled = audioPlaybackState.isEnabled;
                    float progress = audioPlaybackState.progress;
                    boolean changed15 = composer.S(onAction);
                    Object value15 = composer.A();
                    if (changed15 || value15 == composerComposeUnit) {
                        value15 = new ActionLambda(onAction, 8);
                        composer.r(value15);
                    }
                    // The progress button receives the state's progress float along with the same
                    // isEnabled flag.
                    PlaybackControls.progressButton(progressModifier, progressEnabled, progress, (Function0) value15, composer, 0);
                    // These two u() calls close the toolbar and then the column. Dropping either
                    // one leaves a node unclosed.
                    composer.u();
                    composer.u();
                } else {
                    // Reached when p returns false. Nothing in the panel is built on this pass.
                    composer.H();
                }
                return Unit.INSTANCE;
            }
            // Kind 1 ignores p2 and passes its five values to the sheet content, with flags from
            // ChangedFlags.update(24577).
            case 1: {
                Modifier modifier = (Modifier) first;
                ModalSheetState sheetState = (ModalSheetState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // The delegating cases use either 24577 or 1 as the input to ChangedFlags.update.
                // Each kind keeps its own value.
                ModalSheetHost.content(modifier, sheetState, dataFlow, onAction, function1, composer, ChangedFlags.update(24577));
                return Unit.INSTANCE;
            }
            case 2: {
                Modifier modifier = (Modifier) first;
                AudioPlaybackState audioPlaybackState = (AudioPlaybackState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 onBack = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 2 passes the playback state, rather than a layout, to playerContent, with
                // flags from update(1).
                PlaybackControls.playerContent(modifier, audioPlaybackState, dataFlow, onAction, onBack, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            // Kind 3 converts the current offset to a fraction, adds the delta p2 in pixels, and
            // writes back the coerced result.
            case 3: {
                FloatRef offsetState = (FloatRef) first;
                ThumbState activeTrackColor = (ThumbState) second;
                FloatRef value = (FloatRef) third;
                FloatRef edgeState = (FloatRef) fourth;
                AnimatedValueHolder onValueChangeFinished = (SizeState) fifth;
                // scope.getClass() throws NullPointerException for a null p1 before any state is
                // read or written.
                CompositionScope scope = (CompositionScope) p1;

                float sign = ((Float) p2).floatValue();
                scope.getClass();
                MutableFloatRef offset = (MutableFloatRef) offsetState;
                float fb = SliderMath.fraction(activeTrackColor, offset.get());
                float tr = ((MutableFloatRef) value).get();
                MutableFloatRef edge = (MutableFloatRef) edgeState;
                // The usable track is the total width minus the edge inset on both sides. With a
                // total of 300 and an edge of 10, that gives 280.
                float trackWidth = tr - (edge.get() * 2.0f);
                // A track of zero or negative width, such as a total of 20 with an edge of 10,
                // leaves the offset untouched and calls no callback.
                if (trackWidth > 0.0f) {
                    // Continuing the example, a fraction of 0.5 and a delta of 5 give 0.5 × 280 +
                    // 10 + 5 = 155 before coercion.
                    float offsetPx = (fb * trackWidth) + edge.get() + sign;
                    float coercedOffset = SliderMath.coerceOffset(activeTrackColor, value, edgeState, offsetState, offsetPx);
                    // The coerced value is stored first and then passed to the callback read from
                    // the holder, so the callback sees the new offset already in place.
                    offset.set(coercedOffset);
                    ((Function1) onValueChangeFinished.getValue()).invoke(Float.valueOf(coercedOffset));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Modifier modifier = (Modifier) first;
                ListState snackbarHostState = (ListState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 4 forwards a list state, with flags from update(1).
                SwitchRowHost.content(modifier, snackbarHostState, dataFlow, onAction, function1, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 5: {
                Modifier modifier = (Modifier) first;
                ToggleState toggleState = (ToggleState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 5 forwards a toggle state, with flags from update(24577).
                ToggleSwitchHost.content(modifier, toggleState, dataFlow, onAction, function1, composer, ChangedFlags.update(24577));
                return Unit.INSTANCE;
            }
            case 6: {
                Modifier modifier = (Modifier) first;
                SwitchPanelState switchState = (SwitchPanelState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 6 forwards a switch panel state to the dialog content, with flags from
                // update(24577).
                DialogHost.content(modifier, switchState, dataFlow, onAction, function1, composer, ChangedFlags.update(24577));
                return Unit.INSTANCE;
            }
            // Kind 7 is the only delegating case whose state comes first and whose three callbacks
            // are Function0.
            case 7: {
                ContentState contentState = (ContentState) first;
                Modifier modifier = (Modifier) second;
                Function0 onLoad = (Function0) third;
                Function0 function0 = (Function0) fourth;
                Function0 function02 = (Function0) fifth;
                Composer composer = (Composer) p1;

                ContentCardHost.content(contentState, modifier, onLoad, function0, function02, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            // Kind 8 wraps a modifier so size changes reach contentPadding, then draws the content
            // and a tray inside one box.
            case 8: {
                Modifier modifier = (Modifier) first;
                SizeState contentPadding = (SizeState) second;
                ComposableContent content = (ComposableContent) third;
                TrayContent onDismissRequest = (TrayContent) fourth;
                Function0 function0 = (Function0) fifth;
                Composer composer = (Composer) p1;

                int activeColor = ((Integer) p2).intValue();
                if (composer.p(activeColor & 1, (activeColor & 3) != 2)) {
                    Object value = composer.A();
                    // Unlike kind 0's callbacks, this SizeLambda has no S check. It is built only
                    // when A returns the EMPTY sentinel.
                    if (value == composerComposeUnit) {
                        value = new SizeLambda(contentPadding, 10);
                        composer.r(value);
                    }
                    Modifier sizedModifier = LayoutCallbacks.onSizeChanged(modifier, (Function1) value);
                    // This box policy passes true as its second argument, whereas kind 0's slider
                    // box passes false.
                    MeasurePolicy rememberBoxMeasurePolicy2 = BoxPolicies.boxMeasurePolicy(Alignments.topStart, true);
                    int keyHash = Long.hashCode(composer.l());
                    LocalValues localDensity2 = composer.n();
                    Modifier materialized = ModifierMaterializer.materialize(composer, sizedModifier);
                    UiNodeFactory.Companion.getClass();
                    NodeConstructor constructor = UiNodeSetters.constructor;
                    if (composer.i() == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    NodeUpdater.set(composer, rememberBoxMeasurePolicy2, UiNodeSetters.setMeasurePolicy);
                    NodeUpdater.set(composer, localDensity2, UiNodeSetters.setLocalValues);
                    NodeUpdater.set(composer, Integer.valueOf(keyHash), UiNodeSetters.setKeyHash);
                    NodeUpdater.apply(composer, UiNodeSetters.keyHashUpdate);
                    NodeUpdater.set(composer, materialized, UiNodeSetters.setModifier);
                    // The content is drawn first and the tray shown after it, both before u()
                    // closes the box.
                    content.invoke(composer, Integer.valueOf(0));
                    onDismissRequest.show(function0, composer, 6);
                    composer.u();
                } else {
                    // Reached when p returns false. Neither the content nor the tray is drawn on
                    // this pass.
                    composer.H();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Modifier modifier = (Modifier) first;
                ProgressState audioEdge = (ProgressState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 9 forwards a progress state to the navigation content, with flags from
                // update(1).
                NavigationHost.content(modifier, audioEdge, dataFlow, onAction, function1, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 10: {
                Modifier modifier = (Modifier) first;
                TabState chapters = (TabState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 10 forwards a tab state, with flags from update(24577).
                BadgeHost.content(modifier, chapters, dataFlow, onAction, function1, composer, ChangedFlags.update(24577));
                return Unit.INSTANCE;
            }
            case 11: {
                Modifier modifier = (Modifier) first;
                ShareViewModel navController = (ShareViewModel) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 11 forwards a share view model, with flags from update(1).
                ScreenHelpers.shareContent(modifier, navController, dataFlow, onAction, function1, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 12: {
                Modifier modifier = (Modifier) first;
                PlayerUiState additionalState = (PlayerUiState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 12 forwards a player UI state to the tier content, with flags from
                // update(24577).
                CatalogTierResolver.content(modifier, additionalState, dataFlow, onAction, function1, composer, ChangedFlags.update(24577));
                return Unit.INSTANCE;
            }
            case 13: {
                Modifier modifier = (Modifier) first;
                ListScope listViewModel = (ListScope) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // Kind 13 forwards a list scope, with flags from update(24577).
                ListContentHost.content(modifier, listViewModel, dataFlow, onAction, function1, composer, ChangedFlags.update(24577));
                return Unit.INSTANCE;
            }
            // Any kind not matched above lands here and casts the second slot to the unlock state.
            default: {
                Modifier modifier = (Modifier) first;
                UnlockRolloverState unlockState = (UnlockRolloverState) second;
                DataFlow dataFlow = (DataFlow) third;
                Function1 onAction = (Function1) fourth;
                Function1 function1 = (Function1) fifth;
                Composer composer = (Composer) p1;

                // The default forwards the unlock state, with flags from update(1).
                UnlockRolloverViews.content(modifier, unlockState, dataFlow, onAction, function1, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
        }
    }
}
