/*
 * Default dimensions, window insets and a drag-handle composable for a bottom sheet. DragHandle
 * takes the usual composer, changed and defaults arguments. It either skips when nothing changed
 * or fills in defaults from SheetTokens and the theme shapes, then draws a Surface carrying a
 * remembered semantics block. It finishes by registering a restarter that re-runs it with the
 * values it resolved.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.solvirel.app.reader0.docs.R;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class BottomSheetDefaults {
    public static final BottomSheetDefaults INSTANCE = new BottomSheetDefaults();
    public static final float MaxWidth;

    public static final float MinHeight;

    public static final float PeekHeight;

    static {
        TokenSet tokens = SheetTokens.tokens;
        float maxWidthToken = SheetTokens.sheetMaxWidth;
        // The sizes are fixed literals set once at class load.
        MaxWidth = 640.0f;
        MinHeight = 56.0f;
        PeekHeight = 125.0f;
    }

    public static LimitedInsets getWindowInsets(Composer composer) {
        WeakHashMap viewMap = InsetsHolder.viewMap;
        // Takes the systemBars insets from the current composition and wraps them in LimitedInsets
        // with the value 48.
        SystemInsets systemBars = InsetsHolders.current(composer).systemBars;
        return new LimitedInsets(systemBars, 48);
    }

    public final void DragHandle(Modifier modifier, float width, float height, ShapeSpec shape, long color, Composer composer, int changed, int defaults) {
        Composer restartGroup = composer.startRestartGroup(-1364277227);
        // Bit 1 of defaults means the caller left modifier out; otherwise the dirty flags record
        // whether the composer saw the modifier change.
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else {
            modifier2 = modifier;
            dirty = changed | (restartGroup.S(modifier) ? 4 : 2);
        }
        int dirtyAll = dirty | 0x25b0;
        ShapeSpec shape2;
        // When this check passes the body runs; otherwise the group is skipped and the shape
        // passed in is kept for the restarter.
        if (restartGroup.p(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            restartGroup.D();
            // When bit 1 of changed is set and the composer is not inserting, the defaults step is
            // skipped and the passed values stay as they are. Otherwise width, height and color
            // come from SheetTokens, the shape is the theme's extraLarge shape, and the modifier
            // becomes EmptyModifier only when its defaults bit is set.
            if ((changed & 1) != 0 && !restartGroup.K()) {
                restartGroup.H();
                shape2 = shape;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = EmptyModifier.INSTANCE;
                }
                width = SheetTokens.dragHandleWidth;
                height = SheetTokens.dragHandleHeight;
                RoundedShape extraLarge = ((ShapeScheme) restartGroup.O(ShapeLocals.shapes)).extraLarge;
                color = ColorTokens.resolve(SheetTokens.dragHandleColor, restartGroup);
                shape2 = extraLarge;
            }
            restartGroup.v();
            // The content description comes from string resources, so it follows the app's locale.
            String description = CommonUtils.stringResource(restartGroup, R.string.m3c_bottom_sheet_drag_handle_description);
            SemanticsProperty property = SheetSemantics.property;
            Modifier padded = PaddingModifiers.paddingSymmetricDefault(modifier2, 0.0f, 22.0f, 1);
            boolean descriptionChanged = restartGroup.S(description);
            Object remembered = restartGroup.A();
            // The semantics block is stored in the slot table and rebuilt only when the
            // description changes or nothing was stored yet, so recomposing with the same text
            // reuses it.
            if (descriptionChanged || remembered == ComposerEmptyValue.EMPTY) {
                remembered = new SemanticsBlock(description, 6);
                restartGroup.r(remembered);
            }
            // The Surface gets the padded modifier with semantics attached, plus the resolved
            // shape and color, and DragHandleContent receives the resolved width and height.
            SurfaceComposable.Surface(SemanticsModifiers.semantics(padded, false, (Function1) remembered), shape2, color, 0L, 0.0f, 0.0f, null,
                    ComposableLambdaKt.b(-1039573072, new DragHandleContent(width, height), restartGroup), restartGroup, 12582912, 120);
        } else {
            restartGroup.H();
            shape2 = shape;
        }
        // The restarter captures the resolved modifier, size, shape and color, so a later
        // recomposition re-runs with them rather than with the caller's originals.
        SlotHandle scope = restartGroup.j();
        if (scope != null) {
            scope.restartBlock = new DragHandleRestarter(this, modifier2, width, height, shape2, color, changed, defaults);
        }
    }
}
