/*
 * Builds a holder for an end-of-reading row: a LinearLayout with a caret image, description and
 * title text, and a thumbnail view. inflate creates the tree detached, adds it to parent only when
 * asked and a parent exists, then calls bind. bind looks up the four ids in the order caret,
 * description, thumbnail, title and throws on the first one absent. Unlike the other view-binding
 * classes shown, this one is not final and throws inline instead of through a helper.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/end_of_reading_view.xml that have an id, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public class EndOfReadingViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView caret;
    public final android.widget.TextView description;
    /**
     * A plain View, so any view type with the thumbnail id is accepted.
     */
    public final android.view.View thumbnail;
    public final android.widget.TextView title;

    public EndOfReadingViewBinding(android.widget.LinearLayout rootView, android.widget.ImageView caret, android.widget.TextView description, android.view.View thumbnail, android.widget.TextView title) {
        this.rootView = rootView;
        this.caret = caret;
        this.description = description;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static EndOfReadingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EndOfReadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.end_of_reading_view, parent, false);
        // Both conditions are needed. With attachToParent true but parent null, nothing is added,
        // and a bound, detached root is still returned.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EndOfReadingViewBinding bind(View rootView) {
        android.widget.ImageView caret = rootView.findViewById(R.id.caret);
        if (caret == null) {
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.caret));
        }
        android.widget.TextView description = rootView.findViewById(R.id.description);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.description));
        }
        android.view.View thumbnail = rootView.findViewById(R.id.thumbnail);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thumbnail));
        }
        android.widget.TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // Reached only when all four views are non-null. The root cast still fails if the root is
        // not a LinearLayout.
        return new EndOfReadingViewBinding((android.widget.LinearLayout) rootView, caret, description, thumbnail, title);
    }
}
