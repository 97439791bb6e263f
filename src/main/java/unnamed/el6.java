/*
 * Adapts a composable call to a two-argument function: invoke receives the Composer and an
 * integer, then renders either the document view or the image document view with the stored state,
 * modifier, manager and two integer values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pspdfkit.jetpack.compose.interactors.DocumentManager;
import com.pspdfkit.jetpack.compose.interactors.DocumentState;
import com.pspdfkit.jetpack.compose.views.DocumentViewKt;
import com.pspdfkit.jetpack.compose.views.ImageDocumentViewKt;

import kotlin.jvm.functions.Function2;

public final class el6 implements Function2 {
    // 0: document view, otherwise image document view
    public final int a;
    public final DocumentState b;
    public final DocumentManager d;
    public final Modifier c;
    public final int e;
    public final int f;

    /**
     * mode is stored in a and only chooses the branch; the other arguments are passed through
     * unchanged on every invocation.
     */
    public el6(DocumentState documentState, Modifier modifier, DocumentManager documentManager, int changed, int defaults, int mode) {
        this.a = mode;
        this.b = documentState;
        this.c = modifier;
        this.d = documentManager;
        this.e = changed;
        this.f = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.a) {
            case 0:
                // p1 must be an Integer, or the cast throws before anything is rendered.
                return DocumentViewKt.g(this.b, this.c, this.d, this.e, this.f, (Composer) p0, ((Integer) p1).intValue());
            default:
                return ImageDocumentViewKt.d(this.b, this.c, this.d, this.e, this.f, (Composer) p0, ((Integer) p1).intValue());
        }
    }
}
