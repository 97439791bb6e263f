/*
 * A Kotlin Function0 that, when invoked, makes the same call on its Recomposer and returns Unit.
 * The kind given at construction picks a switch branch, but case 0 and every other value run
 * identical steps, so the result does not depend on kind.
 */
package unnamed;

import androidx.compose.runtime.Recomposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecomposerAction implements Function0 {
    public final int kind;
    public final Recomposer recomposer;

    public RecomposerAction(Recomposer recomposer, int kind) {
        this.kind = kind;
        this.recomposer = recomposer;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0: {
                RecomposerRegistry registry = Recomposer.z;
                this.recomposer.D();
                return Unit.INSTANCE;
            }
            default: {
                RecomposerRegistry registry = Recomposer.z;
                this.recomposer.D();
                return Unit.INSTANCE;
            }
        }
    }
}
