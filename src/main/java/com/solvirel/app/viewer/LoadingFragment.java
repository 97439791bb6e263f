/*
 * Shows a loading screen for a document: the layout is inflated, the document named by the
 * "doc_id" argument is looked up in DocumentStore and shown as a cover, and then a
 * WindshieldWiperAnimation is posted on the outline container.
 */
package com.solvirel.app.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.OldThumbnailView;

import unnamed.DocumentStore;
import unnamed.DocumentWrapper;
import unnamed.WindshieldWiperAnimation;

public class LoadingFragment extends Fragment {

    public OldThumbnailView coverImage;
    public View outlineContainer;
    public View windshieldWiper;
    public View outline;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so its fields outlive
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reader_loading_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        coverImage = (OldThumbnailView) view.findViewById(R.id.bookCoverImage);
        outlineContainer = view.findViewById(R.id.bookOutlineContainer);
        windshieldWiper = view.findViewById(R.id.bookWindshieldWiper);
        outline = view.findViewById(R.id.bookOutline);

        // requireArguments throws when the fragment was created without arguments.
        Bundle args = requireArguments();
        // A missing "doc_id" reads as 0; when the store has no document for the id, the cover is
        // left unset and the animation still starts.
        int docId = args.getInt("doc_id", 0);
        DocumentWrapper doc = DocumentStore.getInstance().getDocument(docId);
        if (doc != null) {
            if (doc.isBook() || doc.isAudiobook() || "podcast".equals(doc.getStringAttribute("document_type"))) {
                coverImage.setThumbnailSquareMatchType(2);
            }
            coverImage.setDocument(doc);
        }

        // Posting queues the animation on the view's message queue, so it runs after the current
        // layout work rather than during onViewCreated.
        outlineContainer.post(new WindshieldWiperAnimation(this));
    }
}
