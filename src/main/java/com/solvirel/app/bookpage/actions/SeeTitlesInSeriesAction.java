/*
 * Book-page action, only for canonical documents, that passes its click to the fragment's series
 * handler and then reports completion.
 */
package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.reader0.docs.R;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;
import unnamed.Assertions;

public class SeeTitlesInSeriesAction extends BookPageAction {

    private BookPageFragment bookFragment;

    public SeeTitlesInSeriesAction(FragmentActivity activity, @NonNull Document document, BookPageFragment bookFragment, ActionCallback callback) {
        super(activity, document, false, callback);
        // Non-canonical documents are rejected: Assertions.fail runs and, if it returns, throw
        // null raises a NullPointerException, so no instance is built.
        if (!document.isCanonical()) {
            Assertions.fail("Cannot have see titles in series with non-canonical document");
            throw null;
        }
        this.bookFragment = bookFragment;
    }

    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.book_page_see_titles);
    }

    @Override
    public void handleClick() {

        // Completion is reported only after the fragment has handled the series click.
        bookFragment.onSeriesButtonClicked();
        notifyCompleted();
    }
}
