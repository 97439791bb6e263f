/*
 * Table-of-contents page for a document. It reads the chapter list and the selected chapter from
 * the arguments, uses a ChapterAdapter for the rows and turns off pull-to-refresh. When first
 * created, it reports a TOC_VIEW event carrying the selected chapter index and the source.
 */
package com.solvirel.app.viewer.chapters_and_annotations;

import android.os.Bundle;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.Analytics;
import unnamed.AnalyticsParamMaps;
import unnamed.ChapterAdapter;
import unnamed.LogHelper;
import unnamed.RefreshListener;
import unnamed.AnnotationRowsAdapter;
import unnamed.TitledItem;

public class DocumentChaptersPageFragment extends ChaptersAndAnnotationsPageFragment {


    public int selectedChapterIndex;
    public ArrayList<TitledItem> chapters;
    public ArrayList<TitledItem> chaptersWithText;

    @Override
    public final AnnotationRowsAdapter createAdapter() {
        // Receives the same annotations list that the base class loaded from the arguments; the
        // list is empty when none were given.
        return new ChapterAdapter(this, annotations);
    }

    @Override
    public final void loadArguments() {
        super.loadArguments();
        Bundle args = getArguments();
        chapters = args.getParcelableArrayList("DOC_CHAPTERS");
        // Keeps only the chapters with a non-null anchor, in their original order, while chapters
        // still holds the full list.
        chaptersWithText = new ArrayList<>();
        for (TitledItem d : chapters) {
            if (d.getAnchor() != null) {
                chaptersWithText.add(d);
            }
        }
        // Defaults to -1 when no chapter was selected, and trackView sends this value to analytics
        // unchanged.
        selectedChapterIndex = args.getInt("SELECTED_CHAPTER", -1);
    }

    @Override
    public final String getFormatType() {
        if (document.isMpub()) {
            return "mpub";
        } else if ("pdf".equals((document.getFormat()))) {
            return "pdf";
        } else {
            final String error = String.format(
                    Locale.US,
                    "Unknown format type for document %s, reader type: %s",
                    document.getServerId(), document.getStringAttribute("document_type"));
            LogHelper.info("DocumentChaptersPageFragment", error);
            return "unknown";
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.toc;
    }

    @Override
    public final RefreshListener createRefreshListener() {
        // A null listener makes the base page disable swipe-to-refresh.
        return null;
    }

    @Override
    public final void trackView() {
        // Called from onCreate after loadArguments, so selectedChapterIndex, source and isPreview
        // are already set.
        final String formatType = getFormatType();
        final String readerType = document.getStringAttribute("document_type");

        HashMap map = AnalyticsParamMaps.buildDocumentParams(document.getServerId(), formatType, readerType, isPreview,
                document.getDocumentUuid());
        map.putAll(AnalyticsParamMaps.of(new Object[]{
                "source_chapter", selectedChapterIndex,
                "source", source}));
        Analytics.track("TOC_VIEW", map);
    }
}
