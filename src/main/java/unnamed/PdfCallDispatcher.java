/*
 * Stores a kind code, a receiver and an argument for a deferred PSPDFKit call. get() uses the kind
 * to pick one of eight static library calls, casts the receiver and argument to the types that
 * call takes, and returns its result. This lets one class stand in for several different
 * suppliers.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.pspdfkit.annotations.SoundAnnotation;
import com.pspdfkit.annotations.actions.AbstractFormAction;
import com.pspdfkit.annotations.actions.HideAction;
import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.files.EmbeddedFile;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.document.sharing.DocumentSharingIntentHelper;
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor;

import java.io.File;
import java.util.List;

public final class PdfCallDispatcher implements SupplierTask {
    public final int kind;
    public final Object argument;
    public final Object receiver;

    /**
     * The receiver comes before the argument here, which is the reverse of the field order.
     */
    public PdfCallDispatcher(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Kinds 0 to 6 each map to one call. Any other value, including a negative one, goes to
        // the sound annotation call. A kind whose objects do not match the expected types fails at
        // the cast with ClassCastException.
        switch (kind) {
            case 0:
                return AbstractFormAction.a((AbstractFormAction) receiver, (PdfDocument) argument);
            case 1:
                return DocumentSharingIntentHelper.a((Context) receiver, (List) argument);
            case 2:
                return DocumentSharingProviderProcessor.f((Context) receiver, (File) argument);
            case 3:
                return DocumentSharingProviderProcessor.a((Context) receiver, (EmbeddedFile) argument);
            case 4:
                return HideAction.a((HideAction) receiver, (PdfDocument) argument);
            case 5:
                return HtmlToPdfConverter.i((HtmlToPdfConverter) receiver, (WebView) argument);
            case 6:
                return StampPickerItem.a((StampPickerItem) receiver, (Context) argument);
            default:
                return com.pspdfkit.internal.r1.c.b((SoundAnnotation) receiver, (Context) argument);
        }
    }
}
