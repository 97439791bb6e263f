/*
 * A book-page action with an empty static label whose click does nothing; it never calls
 * notifyCompleted and never touches the callback.
 */
package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.StaticText;

public class EmptyAction extends BookPageAction {

    public EmptyAction(FragmentActivity activity, @NonNull Document document, boolean isFromReader, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return new StaticText("");
    }

    @Override
    public void handleClick() {
    }
}
