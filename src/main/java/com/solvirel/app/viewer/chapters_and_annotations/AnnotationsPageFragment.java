/*
 * Adds annotation-list behaviour on top of the shared chapters-and-annotations page. It reads the
 * IS_FILTERED flag, sorts the annotations by the saved sort order, rebuilds the list in that order
 * and attaches an ItemTouchHelper. It reports different analytics for the filtered and full lists,
 * and adapts the empty-state panel for audiobooks and bookmark-only documents.
 */
package com.solvirel.app.viewer.chapters_and_annotations;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.solvirel.app.reader0.docs.R;

import java.util.HashMap;

import unnamed.Analytics;
import unnamed.AnalyticsParamMaps;
import unnamed.AnnotationLoader;
import unnamed.RefreshListener;
import unnamed.ReloadListener;
import unnamed.SortOrder;

public abstract class AnnotationsPageFragment extends ChaptersAndAnnotationsPageFragment {

    @Override
    public final void loadArguments() {
        super.loadArguments();
        // This runs after the base arguments are read and before onViewCreated, so trackView,
        // getTitleResId and createRefreshListener in subclasses can already rely on isFiltered.
        isFiltered = requireArguments().getBoolean("IS_FILTERED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SortOrder sortOrder = loadSortOrder();
        // Store the sort order that is being applied
        SharedPreferences.Editor editor = preferences.prefs.edit();
        // The resolved order is written back, so a blank preference is stored as
        // POSITION_IN_BOOK_BEGINNING and later reads get the same order.
        editor.putString("annotations_sort_pref", sortOrder.name());
        editor.apply();

        annotations.sort(sortOrder.comparator);

        // The base onViewCreated already built an adapter from the unsorted list; rebuilding it
        // here makes the rows follow the sorted order.
        setupRecyclerView();
        updateEmptyState();

        // The recycler view and its adapter must already exist when the touch helper is attached.
        new ItemTouchHelper(new AnnotationLoader(this)).attachToRecyclerView(recyclerView);
    }

    @Override
    public RefreshListener createRefreshListener() {
        return new ReloadListener(4, this);
    }

    @Override
    public final void trackView() {
        if (isFiltered) {
            String formatType = getFormatType();
            String readerType = document.getStringAttribute("document_type");
            HashMap map = AnalyticsParamMaps.buildDocumentParams(document.getServerId(),
                    formatType, readerType,
                    isPreview, document.getDocumentUuid());
            // Filtered lists report the count as a string and send no source.
            map.put("number_of_annotations", String.valueOf(annotations.size()));
            Analytics.track("FILTERED_ANNOTATIONS_LIST_VIEWED", map);
        } else {
            String formatType = getFormatType();
            String readerType = document.getStringAttribute("document_type");
            HashMap map = AnalyticsParamMaps.buildDocumentParams(document.getServerId(),
                    formatType, readerType,
                    isPreview, document.getDocumentUuid());
            map.putAll(AnalyticsParamMaps.of(new Object[]{
                    "number_of_annotations", annotations.size(),
                    "source", source}));
            Analytics.track("ANNOTATIONS_LIST_VIEWED", map);
        }
    }

    public final void updateEmptyState() {
        if (annotations.isEmpty()) {
            emptyStateContainer.setVisibility(View.VISIBLE);
            // For audiobooks and bookmark-only documents, the highlight and note hints are hidden
            // and the bookmark headline and description are used instead; other documents keep the
            // layout's texts.
            if (document.isAudiobook() || document.isBookmarkOnly()) {
                emptyHighlightContainer.setVisibility(View.GONE);
                emptyNoteContainer.setVisibility(View.GONE);
                emptyTitle.setText(R.string.empty_audiobook_bookmark_headline);
                emptyBookmarkText.setText(R.string.empty_audiobook_bookmark_description);
            }
        } else {
            emptyStateContainer.setVisibility(View.GONE);
        }
    }
}
