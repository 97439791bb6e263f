/*
 * ScreenContentLambda captures four strings, a long series id and a ConsentViewModel, and composes
 * MockUtils.CookieDetails with them each time Compose invokes it with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String caption;
    public final String url;
    public final long seriesId;
    public final ConsentViewModel modifier;

    /**
     * The trailing int argument is accepted but not stored.
     */
    public ScreenContentLambda(String str, String str2, String str3, String str4, long j, ConsentViewModel modifier, int i) {
        this.title = str;
        this.subtitle = str2;
        this.caption = str3;
        this.url = str4;
        this.seriesId = j;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();

        int i = 1;

        int changed = ComposeUtils2.updateChangedFlags(i);

        MockUtils.CookieDetails(this.title, this.subtitle, this.caption, this.url, this.seriesId, this.modifier, composer, changed);

        // Function2 needs a return value, so Unit.INSTANCE is returned once the composition call
        // finishes.
        return Unit.INSTANCE;
    }
}
