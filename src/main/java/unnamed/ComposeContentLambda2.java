/*
 * A three-argument function that composes a subtitle for the stored text and value. invoke casts
 * its arguments to a LayoutScope, a Composer and an int of flag bits. When composer.p returns true
 * for those bits, it wraps value in a Duration2 and calls ViewUtils.SubtitleText; otherwise it
 * calls composer.H. It returns Unit.INSTANCE in both cases.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposeContentLambda2 implements Function3 {
    public final long value;
    public final String text;

    public ComposeContentLambda2(String text, long value) {
        this.value = value;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutScope scope = (LayoutScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // getClass() makes a null scope throw before anything is composed.
        scope.getClass();
        if (composer.p(intValue & 1, (intValue & 17) != 16)) {
            Duration2 duration = new Duration2(this.value);
            ViewUtils.SubtitleText(null, this.text, duration, composer, 0, 1);
        } else {
            composer.H();
        }
        return Unit.INSTANCE;
    }
}
