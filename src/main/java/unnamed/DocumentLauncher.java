package unnamed;

import android.app.Activity;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.ContentOpener;

/**
 * Opens a document from a screen that is not a list of documents (a dialog's answer, a finished
 * form): its book page, or the reader with directRead. Goes through ContentOpener.
 */
public final class DocumentLauncher {
    private final Activity activity;

    public DocumentLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * docId names the document when no Document is at hand (0: take it from document); the book
     * page needs the whole document, so an id alone opens nothing. Returns whether a screen was
     * started.
     */
    public boolean launchDocument(int docId, String referrer, Document document, boolean directRead) {
        if (document == null) {
            LogHelper.warn("DocumentLauncher", "no document to open for id " + docId);
            return false;
        }
        ContentOpener.Builder builder = ContentOpener.Builder.from(activity).document(document).referrer(referrer);
        if (directRead) {
            builder.directRead();
        }
        return builder.open();
    }
}
