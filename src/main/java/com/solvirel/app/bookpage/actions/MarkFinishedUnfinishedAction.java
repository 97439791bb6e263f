/*
 * Switches a document's library status between finished and not finished. The label and the click
 * both read the current status through isMarkedAsFinished, so the button always offers the
 * opposite of the present state. The click writes the new status code through DocumentActions,
 * which is backed by the DocumentRepository instance.
 */
package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import database.DocumentRepository;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.DocumentActions;
import unnamed.StringFormatter;

public class MarkFinishedUnfinishedAction extends BookPageAction {

    public MarkFinishedUnfinishedAction(FragmentActivity activity, @NonNull Document document, boolean isFromReader, ActionCallback callback) {
        super(activity, document, isFromReader, callback);
    }

    private boolean isMarkedAsFinished() {
        // status code 2 stands for a finished title
        int status = StringFormatter.toStatusCode(document.getLibraryStatus());
        return status == 2;
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        final int textId = isMarkedAsFinished() ? R.string.mark_as_unfinished : R.string.mark_as_finished;
        return justFromStringRes(textId);
    }

    @Override
    public void handleClick() {
        // A finished status (2) becomes 1, and any other status, including one that doesn't map to
        // a known code, becomes 2.
        final int statusCode = isMarkedAsFinished() ? 1 : 2;
        DocumentActions documentActions = new DocumentActions(DocumentRepository.getInstance());
        documentActions.updateLibraryStatus(statusCode, document);
    }
}
