/*
 * Primary book-page action that opens the document in the reader or player. The create factories
 * construct the action and run setUp, which decides whether the label says continue or start; the
 * preview overload also stores a preview flag that takes precedence in the label. While
 * UserManager reports dunning, the button looks disabled but stays clickable unless the fragment
 * can use the data gateway. A click is limited to one per second and then either goes back to the
 * reader it came from, opens the document through the fragment, or logs a fatal entry and shows a
 * dialog.
 */
package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.reader0.docs.R;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.DescriptionFormatter;
import unnamed.LogHelper;
import unnamed.UserManager;

public class OpenReaderAction extends BookPageAction {

    private static final String TAG = "OpenReaderAction";
    private final BookPageFragment fragment;
    private boolean hasProgress;
    private boolean isPreview;

    /**
     * Wall-clock time of the last accepted click; it starts at 0, so the first click always passes
     * the one-second check.
     */
    private long lastClickTime;

    public OpenReaderAction(FragmentActivity activity, @NonNull Document document, @NonNull BookPageFragment fragment, boolean isFromReader, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
        this.fragment = fragment;
    }

    /**
     * hasProgress is only computed in setUp, so an action built with the bare constructor shows
     * the not-started label (listen_now or read_now).
     */
    public static OpenReaderAction create(FragmentActivity activity, @NonNull Document document, @NonNull BookPageFragment fragment, boolean isFromReader, ActionCallback callback) {
        OpenReaderAction openReaderAction = new OpenReaderAction(activity, document, fragment, isFromReader, callback);
        openReaderAction.setUp();
        return openReaderAction;
    }

    public static OpenReaderAction create(FragmentActivity activity, @NonNull Document document, @NonNull BookPageFragment fragment, boolean isFromReader, ActionCallback callback, boolean isPreview) {
        OpenReaderAction openReaderAction = new OpenReaderAction(activity, document, fragment, isFromReader, callback);
        openReaderAction.setUp(isPreview);
        return openReaderAction;
    }

    public void setUp() {
        // A document opened straight from the reader counts as in progress even without stored
        // progress, and songs never get the continue label.
        hasProgress = (fragment.directFromReader && document == fragment.getDocument())
                || (document.hasProgress() && !document.isSong());
    }

    public void setUp(Boolean isPreview) {
        hasProgress = (fragment.directFromReader && document == fragment.getDocument())
                || (document.hasProgress() && !document.isSong());
        this.isPreview = isPreview;
    }

    @Override
    public boolean isEnabled() {
        // isEnabled and appearsDisabledButClickable are exact complements. For example, dunning
        // with no gateway access gives false here and true below.
        return !UserManager.instance.isDunning()
                || fragment.canUseDataGateway();
    }

    @Override
    public boolean appearsDisabledButClickable() {
        return UserManager.instance.isDunning() && !fragment.canUseDataGateway();
    }

    @Override
    @NonNull
    public ConsumerFactory getPrimaryText() {

        // Preview wins over progress: a previewed audio document that has progress still shows
        // play_sample.
        if (isPreview) {
            if (document.isReaderTypeAudio()) {
                return justFromStringRes(R.string.play_sample);
            } else {
                return justFromStringRes(R.string.read_preview);
            }
        }

        if (hasProgress) {
            if(document.isReaderTypeAudio()) {
                return justFromStringRes(R.string.continue_listening);
            } else {
                return justFromStringRes(R.string.continue_reading);
            }
        } else {
            if (document.isReaderTypeAudio()) {
                return justFromStringRes(R.string.listen_now);
            } else {
                return justFromStringRes(R.string.read_now);
            }
        }
    }

    @Override
    public void handleClick() {
        // Checked before the debounce, so this podcast-episode case always opens the payment
        // dialog and does not record a click time.
        if(document.isPodcastEpisode() && UserManager.instance.isDunning() && !fragment.canUseDataGateway()) {
            UpdatePaymentDialogActivity.launch(activity);
            return;
        }

        // For example, clicks at 5000 ms and 5600 ms: the second is dropped because 600 < 1000,
        // and lastClickTime stays at 5000.
        if (System.currentTimeMillis() - lastClickTime < 1000){
            return;
        }

        lastClickTime = System.currentTimeMillis();
        if (document.isAvailable(UserManager.instance.isPmp())) {

            // When the fragment's document is the very same object and the page came from the
            // reader, going back returns to that reader instead of opening a new one.
            if (fragment.directFromReader && document == fragment.getDocument()) {
                this.activity.onBackPressed();
            } else {
                fragment.openDocumentIfPossible(document, true, -1);
            }
            // Completion is reported only on the available branch; the unavailable branch leaves
            // the callback untouched.
            notifyCompleted();
        } else {
            LogHelper.fatal(TAG, "handleClick - document with id "
                    + document.getServerId() + " is unavailable. It's likely that this "
                    + "is concrete summary document and has different restrictions when compared "
                    + "to it's canonical document. This shouldn't happen. The restrictions must be the same");
            DescriptionFormatter.showDocumentDialog(fragment.getActivity(), document);
        }
    }

    public boolean isPreview() {
        return isPreview;
    }
}
