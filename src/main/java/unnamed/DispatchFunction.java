/*
 * Zero-argument function that forwards to one of ten static helpers, selected by kind. Each helper
 * gets the stored receiver and argument cast to the types it expects, and its result is returned
 * unchanged. Nothing ties kind to the object types when the function is built, so a mismatched
 * pair only fails, with ClassCastException, when invoke runs.
 */
package unnamed;

import android.content.Context;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.files.EmbeddedFile;
import com.pspdfkit.internal.C4;
import com.pspdfkit.internal.J0;
import com.pspdfkit.internal.N0;
import com.pspdfkit.internal.Ug;
import com.pspdfkit.internal.W0;
import com.pspdfkit.internal.a5;
import com.pspdfkit.internal.a6;
import com.pspdfkit.internal.c3;
import com.pspdfkit.internal.d6;
import com.pspdfkit.internal.k3;
import com.pspdfkit.internal.lb;
import com.pspdfkit.internal.t5;
import com.pspdfkit.internal.w4;
import com.pspdfkit.internal.y8;
import com.pspdfkit.ui.signatures.ElectronicSignatureOptions;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                return a5.g((ElectronicSignatureOptions) receiver, (Context) argument);
            case 1:
                return a6.a((a6) receiver, (d6) argument);
            case 2:
                return k3.A((c3) receiver, (Integer) argument);
            case 3:
                // Unlike every other case, this one passes the argument first and the receiver
                // second.
                return k3.s((k3) argument, (PopupToolbarMenuItem) receiver);
            case 4:
                return lb.z((lb) receiver, (N0) argument);
            case 5:
                return lb.D((J0) receiver, (W0) argument);
            case 6:
                return lb.w((lb) receiver, (Annotation) argument);
            case 7:
                return t5.e((Function1) receiver, (EmbeddedFile) argument);
            case 8:
                return w4.c((C4) receiver, (Context) argument);
            // Every kind outside 0 to 8 lands here, so an unexpected kind is cast for this helper
            // rather than rejected.
            default:
                return y8.e((Ug) receiver, (y8) argument);
        }
    }

    /**
     * The caller must pair each kind with the receiver and argument types its case casts to.
     */
    public DispatchFunction(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
}
