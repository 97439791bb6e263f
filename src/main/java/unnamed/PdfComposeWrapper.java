/*
 * Compose lambda holder that passes its stored int, the Composer and the int flags argument to one
 * of two PSPDFKit internal functions chosen by mode. Mode 0 picks the first function, and any
 * other mode picks the second.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.pspdfkit.internal.Vd;

import kotlin.jvm.functions.Function2;

public final class PdfComposeWrapper implements Function2 {

    public final int mode;

    public final int value;

    /**
     * The value comes first and the mode second, the opposite of the field declaration order.
     */
    public PdfComposeWrapper(int i, int i2) {
        this.mode = i2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        int iIntValue = (Integer) obj2;
        int i = this.value;
        switch (mode) {
            case 0:
                return Vd.u(i, composer, iIntValue);
            default:
                return com.pspdfkit.internal.q2.h(i, composer, iIntValue);
        }
    }
}
