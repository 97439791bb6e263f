package com.solvirel.app.bookpage;

import android.view.View;

import java.util.List;

import unnamed.ClickListener;
import unnamed.IconInterest;
import unnamed.InterestBadgeViews;

/**
 * Grid of the document's icon interests, shown as clickable badges.
 */
public class DifficultyInstrumentsGridFragment extends BookPageDetailCircularItemInGridFragment<IconInterest> {
    @Override
    public final List getItems() {
        return document.getIconInterests();
    }

    @Override
    public final View createItemView(Object obj) {
        final IconInterest interest = (IconInterest) obj;
        View interest_knowledge_badge = InterestBadgeViews.createBadge(interest, getContext(), flowLayout);
        // When no badge is created, no listener is attached and the base grid skips the null view.
        if (interest_knowledge_badge != null) {
            interest_knowledge_badge.setOnClickListener(new ClickListener(8, this, interest));
        }
        return interest_knowledge_badge;
    }
}
