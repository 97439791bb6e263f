/*
 * Renders an account-linking row for a state object, or re-runs that row composable, depending on
 * the variant fixed by the constructor. The rendering path reads spacing and typography locals
 * from the composer and emits a padded full-width column with a header in the secondary text
 * color. It then branches on the state's type. A LinkedAccountState shows the account name and an
 * unlink text whose click calls onClick. An UnlinkedAccountState shows a link button whose click
 * handler wraps onAction together with the state. The re-run path forwards the same state and
 * callbacks to AccountLinkRowKt.AccountLinkRowContent.
 */
package unnamed;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Both variants treat the first argument as a Composer and the second as a boxed Integer of change
 * flags.
 */
public final class AccountLinkRowContent implements Function2 {
    // 0 renders the row body, 1 re-invokes the row composable
    public final int variant;
    /**
     * Picks the rendered branch; only LinkedAccountState and UnlinkedAccountState produce content.
     */
    public final AccountLinkState $state;
    /**
     * Becomes the click handler of the unlink text in the linked branch, wrapped in a ClickAction.
     */
    public final Function0 $onClick;
    /**
     * Wrapped with the state into a StateAction that serves as the link button's click handler.
     */
    public final Function1 $onAction;

    /**
     * Builds the rendering variant, 0.
     */
    public AccountLinkRowContent(AccountLinkState state, Function0 onClick, Function1 onAction) {
        this.variant = 0;
        this.$state = state;
        this.$onClick = onClick;
        this.$onAction = onAction;
    }

    /**
     * Builds the re-invoking variant, 1. The trailing int is not stored, and onAction comes before
     * onClick here, the same order AccountLinkRowKt.AccountLinkRowContent takes them.
     */
    public AccountLinkRowContent(AccountLinkState state, Function1 onAction, Function0 onClick, int i) {
        this.variant = 1;
        this.$state = state;
        this.$onAction = onAction;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object $value, Object $changed) {
        int variant = this.variant;
        Function0 onClick = this.$onClick;
        Function1 onAction = this.$onAction;
        AccountLinkState state = this.$state;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) $value;
                int changed = (Integer) $changed;
                Unit unit;
                // The second argument is false only when the low two bits of changed equal 2; for
                // example, changed = 6 gives 6 & 3 = 2. When composer.p returns false, the whole
                // body is passed over and composer.H runs instead.
                if (composer.p(1 & changed, (changed & 3) != 2)) {
                    FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                    CompositionLocalKey spacingKey = LocalSpacing.KEY;
                    ((SpacingValues) composer.O(spacingKey)).getClass();
                    Modifier modifier = LayoutHelpers.padding(fillWidth, 16.0F);
                    ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0);
                    int keyHash = Long.hashCode(composer.l());
                    LocalValuesMap localMap = composer.n();
                    Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
                    UiNodeFactory.COMPANION.getClass();
                    NodeConstructor constructor = UiNodeCompanion.CONSTRUCTOR;
                    Applier applier = composer.i();
                    unit = null;
                    // A null applier goes to invalidApplier; the throw null after it raises a
                    // NullPointerException if that call ever returns.
                    if (applier == null) {
                        LayoutHelpers.invalidApplier();
                        throw null;
                    }
                    // Emit the column node and apply its measure policy, locals, key hash and modifier
                    composer.E();
                    if (composer.f()) {
                        composer.F(constructor);
                    } else {
                        composer.o();
                    }
                    NodeUpdater.set(composer, measurePolicy, UiNodeCompanion.SET_MEASURE_POLICY);
                    NodeUpdater.set(composer, localMap, UiNodeCompanion.SET_LOCALS);
                    NodeUpdater.set(composer, keyHash, UiNodeCompanion.SET_KEY_HASH);
                    NodeUpdater.apply(composer, UiNodeCompanion.APPLY_KEY_HASH);
                    NodeUpdater.set(composer, materialized, UiNodeCompanion.SET_MODIFIER);
                    String header = ComposeResources.stringResource(composer, com.solvirel.app.reader0.docs.R.string.fable_account_row_header);
                    CompositionLocalKey typographyKey = ThemeLocals.TYPOGRAPHY;
                    TextStyleSpec headerStyle = ((TypeScale) composer.O(typographyKey)).labelStyle;
                    TextComposables.Text(header, null,
                            ColorResources.colorResource(composer, com.solvirel.app.reader0.docs.R.color.spl_color_mobile_text_secondary),
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 131066);
                    // Read once and shared by the account name and the unlink text in the linked
                    // branch.
                    long tertiaryColor = ColorResources.colorResource(composer, com.solvirel.app.reader0.docs.R.color.spl_color_mobile_text_tertiary);
                    boolean linked = state instanceof LinkedAccountState;
                    EmptyMarker empty = ComposerDefaults.EMPTY;
                    // Each branch opens a replace group with its own key and closes it with
                    // composer.L before leaving, so linked, unlinked and unmatched states get
                    // distinct groups.
                    if (linked) {
                        composer.startReplaceGroup(321324256);
                        String accountName = ((LinkedAccountState) state).accountName;
                        TextStyle bodyStyle = null;
                        TextStyleSpec accountStyle = ((TypeScale) composer.O(typographyKey)).bodyStyle;
                        ((SpacingValues) composer.O(spacingKey)).getClass();
                        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                        TextComposables.Text(accountName, LayoutHelpers.paddingDefault(modifierCompanion, 0.0F, 8.0F, 0.0F, 0.0F, 13), tertiaryColor, 0L, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, accountStyle, composer, 0, 0, 131064);
                        String unlinkText = ComposeResources.stringResource(composer, com.solvirel.app.reader0.docs.R.string.fable_unlink_account_text);
                        TextStyleSpec unlinkStyle = TextStyleSpec.copy(((TypeScale) composer.O(typographyKey)).bodyStyle, 0L, 0L, null, null, 0L, 0L, null, 16773119);
                        ((SpacingValues) composer.O(spacingKey)).getClass();
                        Modifier unlinkModifier = LayoutHelpers.paddingDefault(modifierCompanion, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                        // The click object is cached. A new ClickAction is built and passed to
                        // composer.r only when composer.S(onClick) is true or composer.A yields
                        // the EMPTY marker; otherwise the stored object is reused.
                        boolean clickChanged = composer.S(onClick);
                        Object clickAction = composer.A();
                        if (clickChanged || clickAction == empty) {
                            clickAction = new ClickAction(8, onClick);
                            composer.r(clickAction);
                        }
                        TextComposables.Text(unlinkText, ClickableKt.b(unlinkModifier, false, null, null, (Function0) clickAction, 15), tertiaryColor, 0L, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, unlinkStyle, composer, 0, 0, 131064);
                        composer.L();
                    } else {
                        // A state of neither known type opens and closes an empty group and then
                        // goes to WhenBranches.noMatch; the null unit is returned only if that
                        // call returns.
                        if (!(state instanceof UnlinkedAccountState)) {
                            composer.startReplaceGroup(-543825639);
                            composer.L();
                            WhenBranches.noMatch();
                            return unit;
                        }
                        composer.startReplaceGroup(322181127);
                        boolean linking = ((UnlinkedAccountState) state).isLinking;
                        ((SpacingValues) composer.O(spacingKey)).getClass();
                        Modifier buttonModifier = LayoutHelpers.paddingDefault(fillWidth, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                        // The non-short-circuit | makes sure both onAction and state are passed to
                        // composer.S, so a change in either rebuilds the StateAction.
                        boolean inputsChanged = composer.S(onAction) | composer.S(state);
                        Object linkAction = composer.A();
                        if (inputsChanged || linkAction == empty) {
                            linkAction = new StateAction(2, onAction, state);
                            composer.r(linkAction);
                        }
                        AccountLinkRowKt.LinkAccountButton(linking, ClickableKt.b(buttonModifier, false, null, null, (Function0) linkAction, 15), composer, 0);
                        composer.L();
                    }
                    composer.u();
                } else {
                    composer.H();
                }
                unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                Composer composer = (Composer) $value;
                ((Integer) $changed).getClass();
                AccountLinkRowKt.AccountLinkRowContent(state, onAction, onClick, composer, ComposeUtils2.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
