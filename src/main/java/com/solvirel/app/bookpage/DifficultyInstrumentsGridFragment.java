/*
 * Shows the document's icon interests as badge views in the parent grid; each badge gets a
 * ClickListener that carries its tag.
 */
package com.solvirel.app.bookpage;

import android.view.View;

import java.util.List;

import unnamed.ClickListener;
import com.solvirel.api.models.Document;
import unnamed.InterestBadgeViews;

public class DifficultyInstrumentsGridFragment extends BookPageDetailCircularItemInGridFragment<Document.Tag> {
    @Override
    public final List getItems() {
        return document.getIconInterests();
    }

    @Override
    public final View createItemView(Object obj) {
        final Document.Tag interest = (Document.Tag) obj;
        View badge = InterestBadgeViews.createBadge(interest, getContext(), flowLayout);
        // When createBadge returns no view, the null passes through and the parent grid skips this
        // tag.
        if (badge != null) {
            badge.setOnClickListener(new ClickListener(8, this, interest));
        }
        return badge;
    }
}
