/*
 * Computes one of eight document results when get is called, with kind choosing which static
 * helper receives owner, arg1 and arg2. Each branch casts the three stored objects to its helper's
 * types, so the kind and the argument types must match at construction. Kinds 0 to 6 have their
 * own cases, and any other kind takes the default bookmark path.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.pspdfkit.annotations.SoundAnnotation;
import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.document.search.SearchOptions;
import com.pspdfkit.document.search.TextSearch;
import com.pspdfkit.document.sharing.DocumentSharingIntentHelper;
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor;
import com.pspdfkit.document.sharing.ShareAction;
import com.pspdfkit.internal.Nc;
import com.pspdfkit.utils.Size;

import java.io.File;

public final class SwitchingSupplier implements SupplierTask
{
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    public SwitchingSupplier(final Object owner, final Object arg1, final Object arg2, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Takes arg1 before the Context but fills the same fields as the other constructor. This suits
     * kinds 0 to 3, which all read owner as a Context.
     */
    public SwitchingSupplier(final String arg1, final Context owner, final Object arg2, final int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.owner = owner;
        this.arg2 = arg2;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        Object arg2 = this.arg2;
        final Object arg3 = this.arg1;
        final Object owner = this.owner;
        switch (kind) {
            default: {
                // Any kind outside 0 to 6, e.g. 7, arrives here and casts owner to Bookmark, arg1
                // to e2 and arg2 to Size.
                return com.pspdfkit.internal.e2.b((Bookmark)owner, (com.pspdfkit.internal.e2)arg3, (Size)arg2);
            }
            case 6: {
                // Kind 6 passes a query string and SearchOptions to the text search.
                return TextSearch.a((TextSearch)owner, (String)arg3, (SearchOptions)arg2);
            }
            case 5: {
                return Nc.n((Nc)owner, (Uri)arg3, (PdfDocument)arg2);
            }
            case 4: {
                return HtmlToPdfConverter.d((HtmlToPdfConverter)owner, (File)arg3, (WebView[])arg2);
            }
            case 3: {
                // Kinds 3, 2 and 1 pass a string and the context to the sharing processor, along
                // with a PdfDocument, a SoundAnnotation or a DataProvider respectively.
                return DocumentSharingProviderProcessor.e((Context)owner, (String)arg3, (PdfDocument)arg2);
            }
            case 2: {
                return DocumentSharingProviderProcessor.g((String)arg3, (Context)owner, (SoundAnnotation)arg2);
            }
            case 1: {
                return DocumentSharingProviderProcessor.c((String)arg3, (Context)owner, (DataProvider)arg2);
            }
            case 0: {
                // Kind 0 builds a share intent from the context, a Uri and a ShareAction, reusing
                // the arg2 local to hold the result.
                arg2 = DocumentSharingIntentHelper.b((Context)owner, (Uri)arg3, (ShareAction)arg2);
                return arg2;
            }
        }
    }
}
