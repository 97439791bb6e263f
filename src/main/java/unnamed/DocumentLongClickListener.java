/*
 * Long-click listener that shows the document's title in a long toast and always reports the click
 * as consumed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.solvirel.api.models.Document;

public final class DocumentLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Document mDocument;

    public DocumentLongClickListener(int kind, Document document) {
        this.kind = kind;
        this.mDocument = document;
    }

    @Override  // android.view.View$OnLongClickListener
    public final boolean onLongClick(View view) {
        // Kind 0 skips the toast when the title is null; kind 1 and every other kind pass the
        // title to ToastMaker even when it is null.
        switch(this.kind) {
            case 0: {
                int style = 0; // CohesiveContentThumbnail.DEFAULT_STYLE
                String title = this.mDocument.getTitle();
                if(title != null) {
                    ToastMaker.show(Toast.LENGTH_LONG, title);
                }

                return true;
            }
            case 1: {
                int style = 0; // CohesiveContentThumbnail.DEFAULT_STYLE
                ToastMaker.show(Toast.LENGTH_LONG, this.mDocument.getTitle());
                return true;
            }
            default: {
                ToastMaker.show(Toast.LENGTH_LONG, this.mDocument.getTitle());
                return true;
            }
        }
    }
}
