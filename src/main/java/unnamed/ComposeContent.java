/*
 * Packs the arguments of one of five composable calls into a single two-argument function object,
 * so the call can be replayed later with a Composer and an int. Each constructor fixes kind and
 * stores its arguments in the shared untyped slots first, second, third, fourth, fifth and
 * content. The matching case of invoke casts the same slots back to the same types. Kinds 0, 1, 3
 * and 4 re-call their composable with the stored flags; kind 2 instead emits a layout node with a
 * text-field measure policy, followed by the selection and cursor handles.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContent implements Function2 {
    /**
     * Set by the constructor used. 0 replays ActivityNavigator.screen, 1 DiffCalculator.render, 2
     * the node and handle emission, 3 ScreenContent.render and 4 SliderComposables.slider. invoke
     * treats any value outside 0 to 3 as 4.
     */
    public final int kind;
    /**
     * The slots mean different things for each kind. A constructor and its invoke case must agree
     * on the mapping, or the casts fail with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object content;
    /**
     * Flags from the original call. Kinds 0, 1, 3 and 4 pass changed | 1 through
     * updateChangedFlags before the re-call. Kind 2 hands the raw value to the measure policy and
     * reads its own flags from the int argument of invoke.
     */
    public final int changed;

    /**
     * Kind 2 stores the progress update in first, the API context in second and the callback in
     * third. The edit value, index mapper and transform go to fourth, fifth and content.
     */
    public ComposeContent(ProgressUpdate progressUpdate, ApiContext apiContext, boolean z, Function1 function1, EditValue editValue, IndexMapper indexMapper, TransformInput transformInput, int i) {
        this.kind = 2;
        this.first = progressUpdate;
        this.second = apiContext;
        this.enabled = z;
        this.third = function1;
        this.fourth = editValue;
        this.fifth = indexMapper;
        this.content = transformInput;
        this.changed = i;
    }

    /**
     * Kind 3 puts the content lambda in content and the Function0 in third, so the slot order
     * differs from the parameter order.
     */
    public ComposeContent(ContentLambda contentLambda, Function0 function0, Modifier modifier, Function2 function2, boolean z, LayoutSpec layoutSpec, ThemeConfig themeConfig, int i) {
        this.kind = 3;
        this.content = contentLambda;
        this.third = function0;
        this.first = modifier;
        this.second = function2;
        this.enabled = z;
        this.fourth = layoutSpec;
        this.fifth = themeConfig;
        this.changed = i;
    }

    /**
     * Kind 1 puts the Function0 in third, the modifier in first and the shape in second.
     */
    public ComposeContent(Function0 function0, Modifier modifier, boolean z, ShapeSpec shapeSpec, LongQuad longQuad, BorderSpec borderSpec, ContentLambda contentLambda, int i) {
        this.kind = 1;
        this.third = function0;
        this.first = modifier;
        this.enabled = z;
        this.second = shapeSpec;
        this.fourth = longQuad;
        this.fifth = borderSpec;
        this.content = contentLambda;
        this.changed = i;
    }

    /**
     * Kind 0 keeps its parameters in slot order, with the state cell in fifth and the content
     * lambda in content.
     */
    public ComposeContent(ScreenModel screenModel, ScreenState screenState, Function0 function0, CoroutineScopeOwner coroutineScopeOwner, boolean z, StateCell stateCell, ContentLambda contentLambda, int i) {
        this.kind = 0;
        this.first = screenModel;
        this.second = screenState;
        this.third = function0;
        this.fourth = coroutineScopeOwner;
        this.enabled = z;
        this.fifth = stateCell;
        this.content = contentLambda;
        this.changed = i;
    }

    /**
     * Kind 4 holds two content lambdas, the first in content and the second in fifth; invoke
     * passes them in that order.
     */
    public ComposeContent(SliderModel sliderModel, Modifier modifier, boolean z, SliderPalette sliderPalette, ModifierSpec modifierSpec, ContentLambda contentLambda, ContentLambda contentLambda2, int i) {
        this.kind = 4;
        this.first = sliderModel;
        this.second = modifier;
        this.enabled = z;
        this.third = sliderPalette;
        this.fourth = modifierSpec;
        this.content = contentLambda;
        this.fifth = contentLambda2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0;
        switch (this.kind) {
            case 0:
                ScreenModel screenModel = (ScreenModel) this.first;
                ScreenState screenState = (ScreenState) this.second;
                function0 = (Function0) this.third;
                CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) this.fourth;
                StateCell stateCell = (StateCell) this.fifth;
                ContentLambda contentLambda = (ContentLambda) this.content;
                // The int argument is only cast, which throws if it is null or not an Integer. Its
                // value is not used, because the stored flags are replayed instead.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // For example, stored flags 6 become 7 before updateChangedFlags is applied.
                int changedFlags = ComposeUtils2.updateChangedFlags(this.changed | 1);
                ActivityNavigator.screen(screenModel, screenState, function0, coroutineScopeOwner, this.enabled, stateCell, contentLambda, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                function0 = (Function0) this.third;
                Modifier modifier = (Modifier) this.first;
                ShapeSpec shapeSpec = (ShapeSpec) this.second;
                LongQuad longQuad = (LongQuad) this.fourth;
                BorderSpec borderSpec = (BorderSpec) this.fifth;
                ContentLambda contentLambda2 = (ContentLambda) this.content;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = ComposeUtils2.updateChangedFlags(this.changed | 1);
                DiffCalculator.render(function0, modifier, this.enabled, shapeSpec, longQuad, borderSpec, contentLambda2, composer2, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                ProgressUpdate progressUpdate = (ProgressUpdate) this.first;
                ApiContext apiContext = (ApiContext) this.second;
                Function1 function1 = (Function1) this.third;
                EditValue editValue = (EditValue) this.fourth;
                IndexMapper indexMapper = (IndexMapper) this.fifth;
                TransformInput transformInput = (TransformInput) this.content;
                Composer composer3 = (Composer) obj;
                int intValue = (Integer) obj2;
                // Only this case reads the int argument: p gets its bit 0 and whether its two low
                // bits differ from 2. An argument of 2 gives p(0, false) and 3 gives p(1, true).
                // When p returns false nothing is emitted and H is called.
                if (composer3.p(intValue & 1, (intValue & 3) != 2)) {
                    TextFieldMeasurePolicy measurePolicy = new TextFieldMeasurePolicy(apiContext, function1, editValue, indexMapper, transformInput, this.changed);
                    // These values are read before E() and are written into the node by the
                    // setters below.
                    int hashCode = Long.hashCode(composer3.l());
                    LocalValueMap localValueMap = composer3.n();
                    Modifier materialized = DiffCalculator.materialize(composer3, Modifiers.NONE);
                    UiNodeFactory.COMPANION.getClass();
                    ComposeSlotKey composeSlotKey = UiNodeSetters.CONSTRUCTOR;
                    // A null from i() goes to ComposeErrors.invalidApplier instead of emitting the
                    // node.
                    if (composer3.i() != null) {
                        composer3.E();
                        // When f() is true the constructor key is passed to F, otherwise o is
                        // called. Both paths then run the same setters.
                        if (composer3.f()) {
                            composer3.F(composeSlotKey);
                        } else {
                            composer3.o();
                        }
                        // Setter order is measure policy, locals, key hash, the NODE_CHECK
                        // reconcile, then the modifier. u() follows the last setter and comes
                        // before any handle.
                        NodeUpdater.set(composer3, measurePolicy, UiNodeSetters.SET_MEASURE_POLICY);
                        NodeUpdater.set(composer3, localValueMap, UiNodeSetters.SET_LOCALS);
                        NodeUpdater.set(composer3, Integer.valueOf(hashCode), UiNodeSetters.SET_KEY_HASH);
                        NodeUpdater.reconcile(composer3, UiNodeSetters.NODE_CHECK);
                        NodeUpdater.set(composer3, materialized, UiNodeSetters.SET_MODIFIER);
                        composer3.u();
                        // All four must hold: handle state not None, layout coordinates present,
                        // their l() true, and enabled.
                        boolean z = apiContext.getHandleState() != HandleMode.None && apiContext.getLayoutCoordinates() != null && (apiContext.getLayoutCoordinates().l() && this.enabled);
                        TextFieldHandles.selectionHandles(progressUpdate, z, composer3, 0);
                        // The cursor handle needs state Cursor and enabled. Each branch opens a
                        // replace group with its own key, so showing and hiding the handle place
                        // different groups at this position.
                        if (apiContext.getHandleState() != HandleMode.Cursor || !this.enabled) {
                            composer3.startReplaceGroup(-714589318);
                            composer3.L();
                        } else {
                            composer3.startReplaceGroup(-714666198);
                            TextFieldHandles.cursorHandle(progressUpdate, composer3, 0);
                            composer3.L();
                        }
                    } else {
                        ComposeErrors.invalidApplier();
                        throw null;
                    }
                } else {
                    composer3.H();
                }
                return Unit.INSTANCE;
            case 3:
                ContentLambda contentLambda3 = (ContentLambda) this.content;
                Function0 function02 = (Function0) this.third;
                Modifier modifier2 = (Modifier) this.first;
                Function2 function2 = (Function2) this.second;
                LayoutSpec layoutSpec = (LayoutSpec) this.fourth;
                ThemeConfig themeConfig = (ThemeConfig) this.fifth;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags4 = ComposeUtils2.updateChangedFlags(this.changed | 1);
                ScreenContent.render(contentLambda3, function02, modifier2, function2, this.enabled, layoutSpec, themeConfig, composer4, changedFlags4);
                return Unit.INSTANCE;
            // Any kind outside 0 to 3 lands here. For this kind the modifier sits in second and
            // the palette in third.
            default:
                SliderModel sliderModel = (SliderModel) this.first;
                Modifier modifier3 = (Modifier) this.second;
                SliderPalette sliderPalette = (SliderPalette) this.third;
                ModifierSpec modifierSpec = (ModifierSpec) this.fourth;
                ContentLambda contentLambda4 = (ContentLambda) this.content;
                ContentLambda contentLambda5 = (ContentLambda) this.fifth;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = this.changed | 1;
                Modifier modifier4 = modifier3;
                SliderComposables.slider(sliderModel, modifier4, this.enabled, sliderPalette, modifierSpec, contentLambda4, contentLambda5, composer5, ComposeUtils2.updateChangedFlags(flags));
                return Unit.INSTANCE;
        }
    }
}
