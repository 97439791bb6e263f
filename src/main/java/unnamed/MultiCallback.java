/*
 * Implements several single-method callback interfaces in one class, each bound to a target object
 * and an integer index; mode changes behaviour only in the two methods that switch on it. It looks
 * up a document by index for an emitter, maps values through a target, updates a media session's
 * button layout and replies with a result, opens a feedback menu from a carousel thumbnail click,
 * and forwards a view command to a side sheet behaviour. Each method casts target without
 * checking, so an instance works only for the interface its target type fits.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.CarouselPortraitMetadata;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import java.util.List;
import java.util.UUID;

public final class MultiCallback
implements ValueMapper,
EmitterSource,
Ib.c,
ChangeObserver,
ViewCommand,
ThumbnailClickListener {
    public final int mode;
    public final int index;
    public final Object target;

    public MultiCallback(int index, Object target, int mode) {
        this.mode = mode;
        this.index = index;
        this.target = target;
    }

    /**
     * Same fields as the other constructor, with target and index in swapped parameter positions.
     */
    public MultiCallback(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public void a(DocumentView documentView) {
        // Mode 2 passes the target as Ib together with the index and view; every other mode treats
        // the target as a Range.
        switch (this.mode) {
            case 2:
                Ib.f((Ib) this.target, this.index, documentView);
                return;
            default:
                PdfFragment.v(this.index, (Range) this.target, documentView);
                return;
        }
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        // A missing document is reported as an error on the emitter rather than a null success;
        // exactly one of onError or onSuccess is called.
        DocumentEntry document = ((DocumentStore) this.target).findDocument(this.index);
        if (document == null) {
            emitter.onError(new Exception("Unable to find document"));
            return;
        }
        emitter.onSuccess(document);
    }

    @Override
    public Object map(Object value) {
        return com.pspdfkit.internal.qb.c((com.pspdfkit.internal.qb) this.target, this.index, (com.pspdfkit.internal.oe) value);
    }

    @Override
    public void applyTo(MediaSessionHost host) {
        switch (this.mode) {
            case 3: {
                IndexedList preferences = (IndexedList) this.target;
                // Changes apply only while the host is connected; a disconnected host gets no
                // update and no result.
                if (host.isConnected()) {
                    ButtonLayout previousLayout = host.resolvedLayout;
                    ButtonLayout previousPreferences = host.resolvedPreferences;
                    // Stores the new preferences, then resolves the layout from them and the
                    // custom layout before resolving preferences from that layout; the assignment
                    // inside the argument list fixes that order.
                    host.buttonPreferences = IndexedList.copyOf(preferences);
                    host.resolvedPreferences = MediaSessionHost.resolvePreferences(host.resolvedLayout = MediaSessionHost.resolveLayout(preferences, host.customLayout, host.sessionCommands, host.playerCommands, host.commandFilter), host.customLayout, host.commandFilter, host.sessionCommands,
                            host.playerCommands, host.sessionExtras());
                    host.resolvedLayout.equals(previousLayout);
                    host.resolvedPreferences.equals(previousPreferences);
                    ListenerQueue listeners = host.listeners;
                    // The reply must go out on the listeners' handler thread; checkState fails if
                    // this runs on another looper.
                    Assertions.checkState(Looper.myLooper() == listeners.handler.getLooper());
                    // Replies under this callback's index once both resolved values are updated.
                    host.sendResult(this.index, SessionResultFactory.create());
                }
                return;
            }
            // Mirror of mode 3 for the custom layout: the stored button preferences stay, and the
            // target list replaces customLayout.
            default: {
                List list = (List) this.target;
                if (host.isConnected()) {
                    ButtonLayout previousLayout = host.resolvedLayout;
                    ButtonLayout previousPreferences = host.resolvedPreferences;
                    host.customLayout = IndexedList.copyOf(list);
                    host.resolvedPreferences = MediaSessionHost.resolvePreferences(host.resolvedLayout = MediaSessionHost.resolveLayout(host.buttonPreferences, list, host.sessionCommands, host.playerCommands, host.commandFilter), list, host.commandFilter, host.sessionCommands,
                            host.playerCommands, host.sessionExtras());
                    host.resolvedLayout.equals(previousLayout);
                    host.resolvedPreferences.equals(previousPreferences);
                    ListenerQueue listeners = host.listeners;
                    Assertions.checkState(Looper.myLooper() == listeners.handler.getLooper());
                    host.sendResult(this.index, SessionResultFactory.create());
                }
                return;
            }
        }
    }

    @Override
    public void onThumbnailClick(ThumbnailView view, int position) {
        // The document is chosen by this callback's own index; the clicked position is only passed
        // on to the feedback item listener.
        DocumentCarouselBinder binder = (DocumentCarouselBinder) this.target;
        FragmentActivity activity = binder.activity;
        Document[] documents = binder.documents;
        boolean requestFeedback = binder.module.getAuxDataAsBoolean("request_feedback");
        int index = this.index;
        boolean showFeedback;
        // Feedback shows only when the module's request_feedback flag is set and the document at
        // index has an analytics id.
        if (requestFeedback && documents[index].getAnalyticsId() != null) {
            showFeedback = true;
        } else {
            showFeedback = false;
        }
        FeedbackViewModel viewModel = binder.feedbackViewModel;
        // The coroutine starts whenever a view model exists, even when no menu will be shown, and
        // it receives showFeedback.
        if (viewModel != null) {
            UUID pageViewUUID = ((PageViewTracker) binder.moduleContext.screen.pageViewTracker).getPageViewUUID();
            String analyticsId = documents[index].getAnalyticsId();
            AppUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new MultiStepCoroutine2(showFeedback, pageViewUUID, analyticsId, viewModel, null), 3);
        }
        if (!showFeedback) {
            return;
        }
        FeedbackMenuPopup popup = new FeedbackMenuPopup(activity);
        popup.itemListener = new FeedbackItemListener(binder, position, index, popup);
        DocumentCarouselBinder.bindFeedbackMenu(popup, documents[index]);
        popup.showAt(view, 1, activity.getResources().getDimensionPixelOffset(R.dimen.doc_feedback_menu_carousel_y_offset), true);
        // The thumbnail's parent must be a CarouselPortraitMetadata or this cast fails; it scales
        // to 95% over 250 ms, and the animator is handed to the dismiss listener.
        ViewPropertyAnimator animator = ((CarouselPortraitMetadata) view.getParent()).animate();
        animator.setDuration(250L);
        animator.scaleX(0.95f);
        animator.scaleY(0.95f);
        popup.setOnDismissListener(new AnimatorDismissListener(animator));
    }

    @Override
    public boolean perform(View view, ViewCommandArguments arguments) {
        ((SideSheetBehavior) this.target).i(this.index);
        // Always reports the command as handled.
        return true;
    }
}
