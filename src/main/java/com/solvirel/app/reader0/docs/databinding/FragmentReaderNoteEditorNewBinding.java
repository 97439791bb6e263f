/*
 * Binds the note editor layout, giving callers the toolbar, the delete and save buttons, the note
 * view and the root, which is also stored as noteEditorRoot. bind checks the four child ids in
 * order and throws through missing at the first one absent. inflate builds the tree, attaches it
 * only when asked, then calls bind.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_reader_note_editor_new.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentReaderNoteEditorNewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Same object as rootView: bind passes the root for both, with no lookup of its own.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout noteEditorRoot;
    public final com.solvirel.presentation.document.ReaderToolbarView toolbar;
    public final android.widget.Button buttonDelete;
    public final android.widget.Button buttonSave;
    /**
     * Typed as a plain View, so callers must cast before using any subtype behavior.
     */
    public final android.view.View layoutNote;

    public FragmentReaderNoteEditorNewBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout noteEditorRoot, com.solvirel.presentation.document.ReaderToolbarView toolbar, android.widget.Button buttonDelete, android.widget.Button buttonSave, android.view.View layoutNote) {
        this.rootView = rootView;
        this.noteEditorRoot = noteEditorRoot;
        this.toolbar = toolbar;
        this.buttonDelete = buttonDelete;
        this.buttonSave = buttonSave;
        this.layoutNote = layoutNote;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentReaderNoteEditorNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReaderNoteEditorNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent shape the root's layout params;
        // with a null parent nothing is added.
        View root = inflater.inflate(R.layout.fragment_reader_note_editor_new, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReaderNoteEditorNewBinding bind(View rootView) {
        // Holds the id being checked. If toolbar and buttonSave are both absent, the message names
        // toolbar because it is checked first.
        int id;
        id = R.id.toolbar;
        com.solvirel.presentation.document.ReaderToolbarView toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        id = R.id.buttonDelete;
        android.widget.Button buttonDelete = rootView.findViewById(id);
        if (buttonDelete == null) {
            return missing(rootView, id);
        }
        id = R.id.buttonSave;
        android.widget.Button buttonSave = rootView.findViewById(id);
        if (buttonSave == null) {
            return missing(rootView, id);
        }
        id = R.id.layoutNote;
        android.view.View layoutNote = rootView.findViewById(id);
        if (layoutNote == null) {
            return missing(rootView, id);
        }
        // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException after
        // all four lookups passed.
        return new FragmentReaderNoteEditorNewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, toolbar, buttonDelete, buttonSave, layoutNote);
    }

    /**
     * Never returns; the return type exists so bind can write return missing(...).
     */
    private static FragmentReaderNoteEditorNewBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
