package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;

import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/reader_toolbar_view.xml that ReaderToolbarView uses: the inner toolbar (id appBar)
 * and the divider under it. bind fails with a NullPointerException naming the first id the view
 * tree lacks.
 */
public final class ReaderToolbarViewBinding {
    private final View rootView;
    public final MaterialToolbar toolbar;
    public final View divider;

    private ReaderToolbarViewBinding(View rootView, MaterialToolbar toolbar, View divider) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout and adds it to parent. */
    public static ReaderToolbarViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.reader_toolbar_view, parent, false);
        parent.addView(root);
        return bind(root);
    }

    public static ReaderToolbarViewBinding bind(View rootView) {
        MaterialToolbar toolbar = rootView.findViewById(R.id.appBar);
        if (toolbar == null) {
            throw missing(rootView, R.id.appBar);
        }
        View divider = rootView.findViewById(R.id.divider);
        if (divider == null) {
            throw missing(rootView, R.id.divider);
        }
        return new ReaderToolbarViewBinding(rootView, toolbar, divider);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
