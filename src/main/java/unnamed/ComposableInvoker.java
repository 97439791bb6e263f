/*
 * Function2 that re-invokes one of two composable render functions with its captured arguments,
 * choosing the target by classId. A classId of 0 calls ComposeUtils.renderScreen, and any other
 * value calls ComposeUtils2.renderComponent. The invoke arguments are a Composer and an Integer;
 * the Integer is unboxed but its value is not used.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final int changed;
    public final ComposableContent content;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;
    public final ModifierSpec isVarargs;
    /**
     * Chooses the branch taken in invoke; only the value 0 has its own case.
     */
    public final int classId;

    public ComposableInvoker(Modifier modifier, ModifierSpec modifierSpec, ComposableContent composableContent, Function0 function0, int i, int changedFlags, int i2) {
        this.classId = i2;
        this.modifier = modifier;
        this.isVarargs = modifierSpec;
        this.content = composableContent;
        this.onClick = function0;
        this.changed = i;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The captured changed mask is ORed with 1 before it goes through
                // updateChangedFlags, so 4 becomes 5. changedFlags is passed on unchanged.
                int iUpdateChangedFlags = ComposeUtils2.updateChangedFlags(this.changed | 1);
                int i = this.changedFlags;
                ModifierSpec modifierSpec = this.isVarargs;
                ComposeUtils.renderScreen(this.modifier, modifierSpec, this.content, this.onClick, composer, iUpdateChangedFlags, i);
                return Unit.INSTANCE;
            // Every classId other than 0 reaches this branch, which sends the same arguments to
            // renderComponent.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = ComposeUtils2.updateChangedFlags(this.changed | 1);
                int i2 = this.changedFlags;
                ComposeUtils2.renderComponent(this.modifier, this.isVarargs, this.content, this.onClick, composer2, iUpdateChangedFlags2, i2);
                return Unit.INSTANCE;
        }
    }
}
