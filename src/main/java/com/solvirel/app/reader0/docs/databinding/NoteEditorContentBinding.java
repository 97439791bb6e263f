/*
 * Gives typed access to six views of the note editor content layout, so callers skip repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each id in a fixed order and creates the binding only once all six are found. The constructor
 * does no checking of its own, and the final fields tie each binding to the tree it was bound
 * from.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/note_editor_content.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class NoteEditorContentBinding {
    /**
     * Kept as a plain View because bind accepts any root and never casts it, so getRoot returns
     * the root unchanged.
     */
    private final android.view.View rootView;
    public final com.solvirel.app.ui.ExposedScrollView scrollView;
    public final android.view.View scrollShadowTop;
    public final android.view.View scrollShadowBottom;
    public final android.widget.TextView textHighlight;
    public final com.google.android.material.textfield.TextInputLayout textContentLayout;
    public final com.google.android.material.textfield.TextInputEditText textContent;

    public NoteEditorContentBinding(android.view.View rootView, com.solvirel.app.ui.ExposedScrollView scrollView, android.view.View scrollShadowTop, android.view.View scrollShadowBottom, android.widget.TextView textHighlight, com.google.android.material.textfield.TextInputLayout textContentLayout, com.google.android.material.textfield.TextInputEditText textContent) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.scrollShadowTop = scrollShadowTop;
        this.scrollShadowBottom = scrollShadowBottom;
        this.textHighlight = textHighlight;
        this.textContentLayout = textContentLayout;
        this.textContent = textContent;
    }

    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container, so the caller must
     * supply them when adding it.
     */
    public static NoteEditorContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NoteEditorContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the inflated root rather than
        // parent, while parent still shapes the root's layout params. If attachToParent is true
        // but parent is null, the add below is simply skipped.
        View root = inflater.inflate(R.layout.note_editor_content, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NoteEditorContentBinding bind(View rootView) {
        int id;
        // The id variable is reassigned before each lookup so that missing names whichever id
        // failed. For example, if scrollView is found but scrollShadowTop is not, the message
        // names scrollShadowTop and no later id is checked.
        id = R.id.scrollView;
        // findViewById searches the root and its descendants. A view of another class under this
        // id throws ClassCastException at this assignment, not the missing-view error.
        com.solvirel.app.ui.ExposedScrollView scrollView = rootView.findViewById(id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        id = R.id.scrollShadowTop;
        android.view.View scrollShadowTop = rootView.findViewById(id);
        if (scrollShadowTop == null) {
            return missing(rootView, id);
        }
        id = R.id.scrollShadowBottom;
        android.view.View scrollShadowBottom = rootView.findViewById(id);
        if (scrollShadowBottom == null) {
            return missing(rootView, id);
        }
        id = R.id.textHighlight;
        android.widget.TextView textHighlight = rootView.findViewById(id);
        if (textHighlight == null) {
            return missing(rootView, id);
        }
        id = R.id.textContentLayout;
        com.google.android.material.textfield.TextInputLayout textContentLayout = rootView.findViewById(id);
        if (textContentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.textContent;
        com.google.android.material.textfield.TextInputEditText textContent = rootView.findViewById(id);
        if (textContent == null) {
            return missing(rootView, id);
        }
        return new NoteEditorContentBinding(rootView, scrollView, scrollShadowTop, scrollShadowBottom, textHighlight, textContentLayout, textContent);
    }

    private static NoteEditorContentBinding missing(View rootView, int id) {
        // Always throws; its binding return type only lets bind exit with return missing(...).
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
