/*
 * Wraps the inflated end-of-reading layout in an object that holds its root and four child views,
 * each checked once to exist when the binding is made. Both inflate overloads end in bind. bind
 * looks up each id with findViewById and throws at the first one it cannot find; otherwise it
 * passes all four views to the constructor. The fields are final, so a binding reflects the view
 * tree as it was when bind ran.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_end_of_reading_epub.xml that have an id, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public class FragmentEndOfReadingEpubBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object bind received, only cast to
     * LinearLayout.
     */
    private final android.widget.LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton buttonReturn;
    public final component.ContentStateView contentState;
    public final androidx.recyclerview.widget.RecyclerView moduleList;
    public final com.solvirel.presentation.document.ReaderToolbarView toolbar;

    public FragmentEndOfReadingEpubBinding(android.widget.LinearLayout rootView, androidx.appcompat.widget.AppCompatButton buttonReturn, component.ContentStateView contentState, androidx.recyclerview.widget.RecyclerView moduleList, com.solvirel.presentation.document.ReaderToolbarView toolbar) {
        this.rootView = rootView;
        this.buttonReturn = buttonReturn;
        this.contentState = contentState;
        this.moduleList = moduleList;
        this.toolbar = toolbar;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEndOfReadingEpubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEndOfReadingEpubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent without adding it yet. The root is added below only when asked, so a null
        // parent yields a detached root.
        View root = inflater.inflate(R.layout.fragment_end_of_reading_epub, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in field order, so when several are missing the message names buttonReturn before
     * contentState, and so on. The root must be a LinearLayout or the final cast throws
     * ClassCastException.
     */
    public static FragmentEndOfReadingEpubBinding bind(View rootView) {
        androidx.appcompat.widget.AppCompatButton buttonReturn = rootView.findViewById(R.id.buttonReturn);
        if (buttonReturn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonReturn));
        }
        component.ContentStateView contentState = rootView.findViewById(R.id.contentState);
        if (contentState == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentState));
        }
        androidx.recyclerview.widget.RecyclerView moduleList = rootView.findViewById(R.id.moduleList);
        if (moduleList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moduleList));
        }
        com.solvirel.presentation.document.ReaderToolbarView toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        return new FragmentEndOfReadingEpubBinding((android.widget.LinearLayout) rootView, buttonReturn, contentState, moduleList, toolbar);
    }
}
