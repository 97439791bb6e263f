/*
 * Binds the vote layout, a merge of a header and up and down buttons, each with an icon and a
 * label. inflate adds the layout's children to a required parent and then binds on that parent.
 * bind looks up the seven views by id in a fixed order and throws at the first one absent. The
 * views are held in public final fields.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/vote_up_down.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class VoteUpDownBinding {
    /**
     * For a merged layout this is the parent given to inflate, not a view of the layout itself.
     */
    private final android.view.ViewGroup rootView;
    public final component.TextView header;
    public final android.widget.LinearLayout upButton;
    public final component.SolvirelImageView upIcon;
    public final component.TextView upLabel;
    public final android.widget.LinearLayout downButton;
    public final component.SolvirelImageView downIcon;
    public final component.TextView downLabel;

    public VoteUpDownBinding(android.view.ViewGroup rootView, component.TextView header, android.widget.LinearLayout upButton, component.SolvirelImageView upIcon, component.TextView upLabel, android.widget.LinearLayout downButton, component.SolvirelImageView downIcon, component.TextView downLabel) {
        this.rootView = rootView;
        this.header = header;
        this.upButton = upButton;
        this.upIcon = upIcon;
        this.upLabel = upLabel;
        this.downButton = downButton;
        this.downIcon = downIcon;
        this.downLabel = downLabel;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static VoteUpDownBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // LayoutInflater cannot inflate a merge layout without a root to add to, so this check
        // fails early with a plain NullPointerException.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the merged children to parent.
        inflater.inflate(R.layout.vote_up_down, parent);
        // Lookups search the whole parent, including views it held before. If one of those shares
        // an id, it may be found in place of the merged view.
        return bind(parent);
    }

    public static VoteUpDownBinding bind(View rootView) {
        int id;
        // The order of the checks decides which id is reported: if header and downLabel are both
        // absent, the message names header.
        id = R.id.header;
        component.TextView header = rootView.findViewById(id);
        if (header == null) {
            return missing(rootView, id);
        }
        id = R.id.upButton;
        // findViewById casts to the variable's type, so a view of another type under this id
        // throws ClassCastException here, not through missing.
        android.widget.LinearLayout upButton = rootView.findViewById(id);
        if (upButton == null) {
            return missing(rootView, id);
        }
        id = R.id.upIcon;
        component.SolvirelImageView upIcon = rootView.findViewById(id);
        if (upIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.upLabel;
        component.TextView upLabel = rootView.findViewById(id);
        if (upLabel == null) {
            return missing(rootView, id);
        }
        id = R.id.downButton;
        android.widget.LinearLayout downButton = rootView.findViewById(id);
        if (downButton == null) {
            return missing(rootView, id);
        }
        id = R.id.downIcon;
        component.SolvirelImageView downIcon = rootView.findViewById(id);
        if (downIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.downLabel;
        component.TextView downLabel = rootView.findViewById(id);
        if (downLabel == null) {
            return missing(rootView, id);
        }
        // Binding a root that is not a ViewGroup throws ClassCastException here. From inflate, the
        // root is always the parent.
        return new VoteUpDownBinding((android.view.ViewGroup) rootView, header, upButton, upIcon, upLabel, downButton, downIcon, downLabel);
    }

    private static VoteUpDownBinding missing(View rootView, int id) {
        // getResourceName gives the id's full package:type/name form, so the message names the
        // layout id, not its number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
