/*
 * Annotation page for a document that chooses its title, analytics format type and refresh
 * behaviour from the document and the isFiltered flag. It also indents the divider of a row whose
 * next row is a closed ResultHolder. The margin is read from a dimension once the view exists, and
 * the list's divider decoration applies it through getExtraMarginLeft.
 */
package com.solvirel.app.viewer.chapters_and_annotations;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.LogHelper;
import unnamed.RefreshListener;
import unnamed.ReloadListener;
import unnamed.ResultHolder;

public class DocumentAnnotationsPageFragment extends AnnotationsPageFragment {

    public int annotationLeftMargin;

    @Override
    public final int getExtraMarginLeft(RecyclerView recyclerView, int pos) {
        ArrayList items = (ArrayList) adapter.items;
        if (pos < items.size() - 1) {
            Object nextItem = items.get(pos + 1);
            if (nextItem instanceof ResultHolder && !isFiltered) {
                ResultHolder resultHolder = (ResultHolder) nextItem;
                if (resultHolder.closed) {
                    return annotationLeftMargin;
                }
            }
        }
        return 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationLeftMargin = (int) getResources().getDimension(R.dimen.annotlist_left);
    }

    @Override
    public final String getFormatType() {
        // A format that is neither mpub nor pdf is logged and reported as unknown.
        if (document.isMpub()) {
            return "mpub";
        } else if ("pdf".equals((document.getFormat()))) {
            return "pdf";
        } else {
            final String error = String.format(
                    Locale.US,
                    "Unknown format type for document %s, reader type: %s",
                    document.getServerId(), document.getStringAttribute("document_type"));
            LogHelper.info("DocumentAnnotationsPageFragment", error);
            return "unknown";
        }

    }

    @Override
    public final int getTitleResId() {
        // Bookmark-only documents take priority over the filtered flag when choosing the title.
        if (document.isBookmarkOnly()) {
            return R.string.toc_bookmarks;
        } else if (isFiltered) {
            return R.string.notes;
        }
        return R.string.toc_annotations;
    }

    @Override
    public final RefreshListener createRefreshListener() {
        // Returning null makes the base page disable swipe-to-refresh for the filtered list.
        if (isFiltered) {
            return null;
        }
        return new ReloadListener(4, this);
    }
}
