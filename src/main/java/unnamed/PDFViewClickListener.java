/*
 * Click handler for a PDF viewer fragment that either forwards the click to the fragment or undoes
 * the fragment's pending annotation removal. The undo path reads pendingRemoval, puts its
 * annotation back into the fragment's stores, logs an ANNOTATION_UNREMOVED analytics event, and
 * then clears pendingRemoval.
 */
package unnamed;

import android.view.View;

import com.solvirel.app.viewer.PDFViewFragment;

import java.util.HashMap;
import java.util.Set;

public final class PDFViewClickListener implements View.OnClickListener {
    /**
     * 0 forwards the click to handleClick; any other value runs the undo path.
     */
    public final int kind;
    public final PDFViewFragment fragment;

    public PDFViewClickListener(PDFViewFragment pDFViewFragment, int i) {
        this.kind = i;
        this.fragment = pDFViewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.handleClick();
                return;
            default:
                // Requires pendingRemoval to be set; when it is null, the first field access below
                // throws NullPointerException.
                PDFViewFragment pDFViewFragment = this.fragment;
                // Put the removed annotation back, together with its related annotations if it has any
                if (AnnotationMapper.isComposite((PdfAnnotation) pDFViewFragment.pendingRemoval.annotation)) {
                    // A composite annotation goes into annotationGroupStore, while each of its
                    // related annotations is added one by one to annotationStore.
                    pDFViewFragment.annotationGroupStore.add((PdfAnnotation) pDFViewFragment.pendingRemoval.annotation);
                    Set set = (Set) pDFViewFragment.pendingRemoval.relatedAnnotations;
                    // A null or empty related set restores only the composite annotation itself.
                    if (set != null && !set.isEmpty()) {
                        Set<PdfAnnotation> set2 = (Set) pDFViewFragment.pendingRemoval.relatedAnnotations;
                        for (PdfAnnotation annotation : set2) {
                            pDFViewFragment.annotationStore.add(annotation);
                        }
                    }
                } else {
                    pDFViewFragment.annotationStore.add((PdfAnnotation) pDFViewFragment.pendingRemoval.annotation);
                }
                // Built before pendingRemoval is cleared because it reads the annotation from it;
                // the document type and id come from the fragment's arguments, and the last two
                // inputs are null.
                HashMap params = AnnotationsUtilsKt.buildAnalyticsParams((PdfAnnotation) pDFViewFragment.pendingRemoval.annotation, pDFViewFragment.documentArgs.get("document_type"), pDFViewFragment.documentArgs.getDocumentId(), null, null);
                Tracker tracker = TrackerProvider.DEFAULT;
                Analytics.logEvent("ANNOTATION_UNREMOVED", params);
                // Cleared last because every step above reads it.
                pDFViewFragment.pendingRemoval = null;
                return;
        }
    }
}
