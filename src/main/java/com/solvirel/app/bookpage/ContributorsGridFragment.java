/*
 * Shows the document's contributors as a grid of ContributorProfile views, each filled from its
 * ContributionLegacy and given a ClickListener that carries that contribution.
 */
package com.solvirel.app.bookpage;

import android.view.View;

import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.app.ui.ContributorProfile;

import java.util.List;

import unnamed.ClickListener;

public class ContributorsGridFragment extends BookPageDetailCircularItemInGridFragment<ContributionLegacy> {
    @Override
    public final List getItems() {
        // The list comes straight from the document, which the parent grid checks for null before
        // calling this.
        return this.document.getContributionsList();
    }

    @Override
    public final View createItemView(Object obj) {
        final ContributionLegacy contribution = (ContributionLegacy) obj;
        ContributorProfile contributorProfile = new ContributorProfile(getActivity());
        contributorProfile.setupValuesWithUser(contribution);
        contributorProfile.setOnClickListener(new ClickListener(6, this, contribution));
        return contributorProfile;
    }
}
