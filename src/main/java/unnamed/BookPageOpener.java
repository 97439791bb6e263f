/*
 * Suspend block for a book-page destination that sends an analytics event describing the opened
 * document and returns whether it did so. invoke builds a new copy bound to the given continuation
 * through create, then runs invokeSuspend on it with Unit. The document is resolved beforehand and
 * passed in. When it is null, the block logs a fatal message carrying the page's document id and
 * returns false without sending anything.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.navigationia.transformer.IntentNavDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookPageOpener extends SuspendBlock implements Function2 {
    public final FragmentActivity activity;
    public final DocumentWrapper document;
    public final IntentNavDestination.BookPage page;

    public BookPageOpener(DocumentWrapper documentWrapper, FragmentActivity fragmentActivity, IntentNavDestination.BookPage bookPage, Continuation2 continuation) {
        super(2, continuation);
        this.document = documentWrapper;
        this.activity = fragmentActivity;
        this.page = bookPage;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new BookPageOpener(this.document, this.activity, this.page, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BookPageOpener) create((LaunchScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A resumed value that carries a failure is rethrown before any work is done.
        ResultUtils.throwOnFailure(obj);
        boolean valueOf = false;

        if (this.document != null) {
            AnalyticsEventBuilder analyticsEventBuilder = AnalyticsEventBuilder.forActivity(this.activity);

            analyticsEventBuilder.addDocument(DocumentUtils.toDocumentId(this.document));
            // Referrer, source and position are copied from the destination, so the event records
            // where the page was opened from.
            analyticsEventBuilder.referrer = this.page.referrer;
            analyticsEventBuilder.source = this.page.source;
            analyticsEventBuilder.position = this.page.position;
            analyticsEventBuilder.send();
            valueOf = true;
        } else {
            LogHelper.fatal("BookPageOpener", "unable to retrieve document " + this.page.documentId);
        }

        return valueOf;
    }
}
