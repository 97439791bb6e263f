package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ContentOpener;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;

/**
 * Primary action of a crosslink (a title offered under another brand): opens the title's
 * canonical document, or the crosslink itself when it carries none.
 */
public class BrandCrosslinkAction extends BookPageAction {

    public BrandCrosslinkAction(FragmentActivity activity, @NonNull Document document, ActionCallback callback) {
        super(activity, document, false, callback);
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.book_page_open_in_brand, getString(R.string.crosslink_app_name_everand));
    }

    @Override
    public void handleClick() {
        Document target = document.getCanonicalDocument() != null ? document.getCanonicalDocument() : document;
        ContentOpener.Builder.from(activity).document(target).referrer("book_page").open();
        notifyCompleted();
    }
}
