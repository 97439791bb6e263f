package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import unnamed.AccountFlowAction;
import unnamed.AccountFlowLauncher;
import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.PageName;

/**
 * Primary action for a reader who cannot open the document yet: starts the account flow from the
 * book page to subscribe, carrying the document so the flow can come back to it.
 */
public class SubscribeAction extends BookPageAction {

    public SubscribeAction(FragmentActivity activity, @NonNull Document document, boolean isFromReader, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.book_page_subscribe);
    }

    @Override
    public void handleClick() {
        AccountFlowLauncher launcher = new AccountFlowLauncher(activity, PageName.BOOKPAGE);
        launcher.actionType = AccountFlowAction.SUBSCRIBE_MODAL;
        launcher.documentId = document.getServerId();
        launcher.start();
        notifyCompleted();
    }
}
