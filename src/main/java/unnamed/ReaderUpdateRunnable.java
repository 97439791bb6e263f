/*
 * Runnable whose caseId selects one of four deferred UI jobs, each reading the three constructor
 * objects as different types. Case 0 logs a page-view event for a document view state. Cases 1 and
 * 2 pass a module title and an anchor view edge to notifySetTitleOnScroll. Any other id removes
 * and adds annotations in the PDF fragment and logs a highlight event. Each branch casts without
 * checking, so the id must be paired with objects of the matching types.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.viewer.PDFViewFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ReaderUpdateRunnable implements RunnableTask {
    public final int caseId;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ReaderUpdateRunnable(Object obj, Object obj2, Object obj3, int id) {
        this.caseId = id;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override
    public final void run() {
        int i = this.caseId;
        Object obj = this.tertiary;
        final Object obj2 = this.secondary;
        final Object obj3 = this.primary;

        switch (i) {
            case 0:
                DocumentViewState analytics = (DocumentViewState) obj3;
                LogHelper.info("DocumentViewAnalytics", "executing page update runnable with timestamp=" + analytics.timestamp);
                // The activity is held weakly. If it has been collected or isActivityGone reports
                // it gone, the job returns without logging the event or clearing pendingUpdate.
                FragmentActivity activity = (FragmentActivity) ((WeakReference) obj2).get();
                if (activity != null && !TextFieldHost.isActivityGone(activity)) {
                    // A missing document is logged at fatal level, and the job stops before any
                    // event is sent.
                    if (analytics.document == null) {
                        LogHelper.fatal("DocumentViewAnalytics", "executing page update runnable with solvirelDocument is null");
                        return;
                    }
                    LogHelper.info("DocumentViewAnalytics", "posting page update runnable");
                    HashMap a = analytics.buildPageParams();

                    Analytics obj4 = Analytics.INSTANCE;

                    Analytics.getInstance().trackEvent("PAGE_VIEW", a, true, analytics.timestamp);
                    ((SharedHolder) obj).maybeShowPrompt(null);
                    analytics.pendingUpdate = null;
                    break;
                } else {
                    return;
                }
            case 1:
                ((TitleScrollBinder) obj3)
                        .target
                        .notifySetTitleOnScroll(((HeaderViewHolder) obj2).anchorView.getBottom(), ((DiscoverModule) obj).getTitle(), null);
                break;
            case 2:
                OffsetTitleScrollBinder binder = (OffsetTitleScrollBinder) obj3;
                // Case 1 uses the anchor view's bottom, while this case passes its top minus the
                // spacing_xsmall dimension in pixels; a top of 48 with 8px spacing gives 40.
                int dimensionPixelOffset = binder.context.getResources().getDimensionPixelOffset(R.dimen.spacing_xsmall);
                binder.target.notifySetTitleOnScroll(((ListHeaderViewHolder) obj2).anchorView.getTop() - dimensionPixelOffset, ((DiscoverModule) obj).getTitle(), null);
                break;
            default:
                ReaderSession readerEditTextStateController = (ReaderSession) obj3;
                HighlightManager manager = readerEditTextStateController.highlightManager;
                // Nothing happens when the manager has no activity. Otherwise the secondary list's
                // annotations are removed by id before the tertiary list's are added, so an
                // annotation present in both ends up added.
                if ((FragmentActivity) manager.activity != null) {
                    Iterator it = ((ArrayList) obj2).iterator();
                    while (it.hasNext()) {
                        manager.removeAnnotation(((Annotation2) it.next()).annotationId);
                    }
                    Iterator it2 = ((ArrayList) obj).iterator();
                    while (it2.hasNext()) {
                        Annotation2 annotation3 = (Annotation2) it2.next();
                        ((HashMap) manager.annotations).put(annotation3.annotationId, annotation3);
                        PDFViewFragment pDFViewFragment = (PDFViewFragment) ((DelegatingHost) manager.host).delegate;
                        pDFViewFragment.annotationHandler.addAnnotation(annotation3);
                        ArrayList arrayList = pDFViewFragment.annotationList;
                        arrayList.add(annotation3);
                        pDFViewFragment.refreshAnnotations(arrayList.size());
                    }

                    // Event parameters come from the session, with from_note fixed at false and
                    // reader_version at "1.0".
                    HashMap map = AnalyticsParamMaps.of("length", readerEditTextStateController.selectedText.length(), "is_book",
                            readerEditTextStateController.isBook, "doc_id", readerEditTextStateController.docId, "doc_type",
                            readerEditTextStateController.docType, "reader_type", readerEditTextStateController.readerType,
                            "from_note", Boolean.FALSE, "reader_version", "1.0");

                    Analytics obj5 = Analytics.INSTANCE;
                    Analytics.logEvent("HIGHLIGHT_CREATED", map);
                    break;
                } else {
                    break;
                }
        }
    }
}
