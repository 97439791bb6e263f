/*
 * Lists the document's chapters in a ListView, with each row built from the table-of-contents item
 * layout and the chapterTitle view. Taps go to a ChapterClickListener that gets this fragment and
 * the adapter. When the inherited document is null, the list stays empty but still gets its
 * adapter, listener and title.
 */
package com.solvirel.app.bookpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvirel.app.reader0.docs.R;

import unnamed.ChapterClickListener;
import unnamed.ChapterListAdapter;

public class TableOfContentsFragment extends BaseBookPageDetailFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_bookpage_table_of_contents, container, false);
        ListView tableOfContents = layout.findViewById(R.id.tableOfContents);

        ChapterListAdapter adapter = new ChapterListAdapter(getContext(), R.layout.bookpage_table_of_contents_fragment_item, R.id.chapterTitle);

        if (document != null) {
            adapter.addAll(document.getChapterDocuments());
        }

        tableOfContents.setAdapter(adapter);
        tableOfContents.setOnItemClickListener(new ChapterClickListener(this, adapter));

        setTitle(getString(R.string.book_page_table_of_contents));

        return layout;
    }
}
