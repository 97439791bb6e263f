/*
 * Compose body for an information banner built from a PurchaseInfo, wrapped as a two-argument
 * function whose behaviour depends on which constructor was used. Variant 0 lays out a full-width
 * padded column with three parts: the title, a row on a tinted rounded background holding a fixed
 * glyph and the message, and a small annotated line built from the prefix, decorated text, suffix
 * and optional extra text. Variant 1 hands the same info to InfoBannerKt.infoBanner along with
 * ChangedFlags.update(1).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import com.solvirel.app.reader0.docs.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Variant 0 draws the banner content; variant 1 restarts the banner group.
public final class InfoBannerComposable implements Function2 {
    public final int variant;
    public final PurchaseInfo info;

    public InfoBannerComposable(PurchaseInfo info) {
        variant = 0;
        this.info = info;
    }

    /**
     * The int parameter is never read; calling this overload is what selects variant 1.
     */
    public InfoBannerComposable(PurchaseInfo info, int i) {
        variant = 1;
        this.info = info;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        PurchaseInfo info = this.info;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // The change flags gate the body: the low bit and a test of whether the low
                    // two bits differ from 2 are passed to the composer. For example, changed = 2
                    // passes 0 and false, and changed = 3 passes 1 and true. When the call returns
                    // false, only the else branch's composer call runs and nothing is laid out.
                    if (composer.p(changed & 1, (changed & 3) != 2)) {
                        SizeModifier fill = SizeModifiers.fill;
                        ProvidableLocal spacingLocal = Spacings.localSpacing;
                        ((SpacingValues) composer.O(spacingLocal)).getClass();
                        Modifier modifier = ViewUtils.padding(fill, 16.0F);
                        ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(ArrangementUtils.verticalDefault,
                                kw6.columnAlignment, composer, 0);
                        // Long.hashCode folds the composer's 64-bit value to an int, which is
                        // later stored through setCompositeKeyHash; the row below repeats this
                        // with its own value.
                        int hashCode = Long.hashCode(composer.l());
                        LocalValues localValues = composer.n();
                        Modifier materialized = DiffCalculator.materialize(composer, modifier);
                        UiNode.companion.getClass();
                        NodeFactory constructor = UiNodeSetters.constructor;
                        // If the composer returns null here, the path ends in an exception, so
                        // nothing below runs.
                        if (composer.i() == null) {
                            ViewUtils.invalidApplier();
                            throw null;
                        }
                        composer.E();
                        if (composer.f()) {
                            composer.F(constructor);
                        } else {
                            composer.o();
                        }
                        // Node setup runs in this order: measure policy, local values, key hash,
                        // the key-hash action, then the modifier. The setters are kept in locals
                        // and reused in the same order for the row.
                        NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                        DurationSpec.set(composer, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocalMap = UiNodeSetters.setLocalMap;
                        DurationSpec.set(composer, localValues, setLocalMap);
                        Integer keyHash = hashCode;
                        NodeSetter setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash;
                        DurationSpec.set(composer, keyHash, setCompositeKeyHash);
                        NodeAction applyCompositeKeyHash = UiNodeSetters.applyCompositeKeyHash;
                        DurationSpec.apply(composer, applyCompositeKeyHash);
                        NodeSetter setModifier = UiNodeSetters.setModifier;
                        DurationSpec.set(composer, materialized, setModifier);
                        String title = info.title;
                        ProvidableLocal textStylesLocal = ThemeLocals.textStyles;
                        StyleSpec titleStyle = ((TextStyles) composer.O(textStylesLocal)).titleStyle;
                        TextComposables.text(title, null,
                                ItemPredicates.colorResource(composer, R.color.spl_color_mobile_text_secondary),
                                0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131066);
                        ((SpacingValues) composer.O(spacingLocal)).getClass();
                        SpacedArrangement arrangement = new SpacedArrangement(12.0F, true, new AlignmentFunction(17));
                        AlignmentValue rowAlignment = kw6.rowAlignment;
                        ((SpacingValues) composer.O(spacingLocal)).getClass();
                        // For the row background, padding is first applied to the full-width
                        // modifier, then the info-notification colour resource and the theme's
                        // corner shape are added, and symmetric padding is layered on top of the
                        // result.
                        Modifier background = eyi.background(ViewUtils.paddingEachDefault(fill, 0.0F, 8.0F, 0.0F, 0.0F, 13),
                                ItemPredicates.colorResource(composer,
                                R.color.spl_color_mobile_background_infonotification),
                                ((ShapeSet) composer.O(ShapeLocals.shapes)).corner);
                        ((SpacingValues) composer.O(spacingLocal)).getClass();
                        ((SpacingValues) composer.O(spacingLocal)).getClass();
                        Modifier padded = ViewUtils.paddingSymmetric(background, 12.0F, 8.0F);
                        RowPolicy rowPolicy = RowLayout.measurePolicy(arrangement, rowAlignment, composer, 48);
                        int rowHashCode = Long.hashCode(composer.l());
                        LocalValues rowLocalValues = composer.n();
                        Modifier rowMaterialized = DiffCalculator.materialize(composer, padded);
                        if (composer.i() == null) {
                            ViewUtils.invalidApplier();
                            throw null;
                        }
                        composer.E();
                        if (composer.f()) {
                            composer.F(constructor);
                        } else {
                            composer.o();
                        }
                        DurationSpec.set(composer, rowPolicy, setMeasurePolicy);
                        DurationSpec.set(composer, rowLocalValues, setLocalMap);
                        // Here the key hash and both key-hash helpers go through
                        // UpdaterHelpers.setKeyHash instead of the two separate calls the column
                        // used.
                        UpdaterHelpers.setKeyHash(rowHashCode, composer, setCompositeKeyHash, composer, applyCompositeKeyHash);
                        DurationSpec.set(composer, rowMaterialized, setModifier);
                        AlignmentValue emojiAlignment = kw6.emojiAlignment;
                        // The row's first child is a fixed glyph string placed with the emoji
                        // alignment value; the message follows it in the ebony colour resource.
                        TextComposables.text("\ud83c\udf89", new AlignModifier(emojiAlignment), 0L, 0L, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null,
                                ((TextStyles) composer.O(textStylesLocal)).bodyStyle, composer, 6, 0, 131068);
                        String message = info.message;
                        StyleSpec bodyStyle = ((TextStyles) composer.O(textStylesLocal)).bodyStyle;
                        TextComposables.text(message, null,
                                ItemPredicates.colorResource(composer, R.color.spl_color_ebony_100), 0L,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 131066);
                        // This call comes after the row's last child, so the annotated line built
                        // next is placed after it; the same call is made again once that line is
                        // emitted.
                        composer.u();
                        // Worked example: prefix "Order", decoratedText "Plan", suffix "active",
                        // showExtra true and extraText "now" give "Order - Plan active now", with
                        // only "Plan" carrying the pushed decoration style.
                        StyledTextBuilder builder = new StyledTextBuilder();
                        builder.append(info.prefix);
                        builder.append(" - ");
                        int styleIndex = builder.pushStyle(new SpanStyleSpec(0L, 0L, null, null, null, null, null, 0L,
                                null, null, null, 0L, TextDecorations.decoration, null, 61439));
                        // The finally block pops the style even if the append throws, so the
                        // decoration stays limited to decoratedText.
                        try {
                            builder.append(info.decoratedText);
                        } finally {
                            builder.pop(styleIndex);
                        }
                        // The separating spaces are appended straight to the builder's underlying
                        // text buffer, outside any style, and not through builder.append.
                        StringBuilder plain = builder.text.append(' ');
                        builder.append(info.suffix);
                        // Without showExtra, neither the second space nor extraText is added, so
                        // the line ends at the suffix.
                        if (info.showExtra) {
                            plain.append(' ');
                            builder.append(info.extraText);
                        }
                        AnnotatedString string = builder.toAnnotatedString();
                        StyleSpec smallStyle = ((TextStyles) composer.O(textStylesLocal)).smallStyle;
                        long color = ItemPredicates.colorResource(composer, R.color.spl_color_mobile_text_tertiary);
                        ((SpacingValues) composer.O(spacingLocal)).getClass();
                        TextComposables.annotatedText(string,
                                ViewUtils.paddingEachDefault(Modifiers.empty, 0.0F, 8.0F, 0.0F, 0.0F, 13), color, 0L, 0L,
                                null, 0L, 0, false, 0, 0, null, null, smallStyle, composer, 0, 262136);
                        composer.u();
                    } else {
                        composer.H();
                    }
                    return Unit.INSTANCE;
                }
            // Every variant other than 0 takes this path, and only variant 1 is ever constructed.
            // The unused o1 is still cast, so a non-Integer throws here.
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    InfoBannerKt.infoBanner(info, composer, ChangedFlags.update(1));
                    return Unit.INSTANCE;
                }
        }
    }
}
