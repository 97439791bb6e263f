/*
 * Composable body bound to an ExperimentationDevActivity and split by kind. It takes a Composer
 * and an integer of change flags and returns Unit. Kind 0 wraps a kind 1 instance with
 * ComposableLambdaKt.b and passes it to DevTheme.apply. Kind 1 passes an IndexedAction of kind 25
 * over the activity to ActivityNavigator.render.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solvirel.presentation.dev.experimentation.ExperimentationDevActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExperimentationComposable implements Function2 {
    public final int kind;
    public final ExperimentationDevActivity activity;

    public ExperimentationComposable(ExperimentationDevActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ExperimentationDevActivity activity = this.activity;
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        switch (this.kind) {
            case 0: {
                int stability = ExperimentationDevActivity.stability;
                // Either body runs only when composer.p returns true, given bit 0 of flags and
                // whether the low two bits differ from 2; otherwise composer.H is called.
                if (composer.p(flags & 1, (flags & 3) != 2)) {
                    DevTheme.apply(false, ComposableLambdaKt.b(-1433600713, new ExperimentationComposable(activity, 1), composer), composer, 48, 1);
                } else {
                    composer.H();
                }
                return Unit.INSTANCE;
            }
            default: {
                int stability = ExperimentationDevActivity.stability;
                if (composer.p(flags & 1, (flags & 3) != 2)) {
                    boolean changed = composer.C(activity);
                    Object nextSlot = composer.A();
                    // A new IndexedAction is made and stored through composer.r only when
                    // composer.C reports a change for the activity or composer.A gives the EMPTY
                    // marker; otherwise the object from composer.A is reused.
                    if (changed || nextSlot == ComposerEmptyValue.EMPTY) {
                        nextSlot = new IndexedAction(25, activity);
                        composer.r(nextSlot);
                    }
                    ActivityNavigator.render((Function0) nextSlot, composer, 0);
                } else {
                    composer.H();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
