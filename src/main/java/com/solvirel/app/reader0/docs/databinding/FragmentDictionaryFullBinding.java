/*
 * Binds the full-screen dictionary: a LinearLayout root with a ReaderToolbarView and a nested
 * dictionary block. bind checks toolbar first, then finds the dictionaryView container and hands
 * it to DictionaryFullBinding.bind. That bind checks the web view and loader and binds the
 * loader's progress bar, so one call here validates three levels of the tree. The first id absent
 * at any level ends binding with a NullPointerException naming that id.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_dictionary_full.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentDictionaryFullBinding {
    private final android.widget.LinearLayout rootView;
    public final com.solvirel.presentation.document.ReaderToolbarView toolbar;
    /**
     * Its getRoot is the dictionaryView container, which DictionaryFullBinding casts to
     * FrameLayout.
     */
    public final DictionaryFullBinding dictionaryView;

    public FragmentDictionaryFullBinding(android.widget.LinearLayout rootView, com.solvirel.presentation.document.ReaderToolbarView toolbar, DictionaryFullBinding dictionaryView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.dictionaryView = dictionaryView;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDictionaryFullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDictionaryFullBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached with parent for layout params. Attaching is done by the addView below,
        // and only when requested with a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dictionary_full, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDictionaryFullBinding bind(View rootView) {
        int id;
        id = R.id.toolbar;
        com.solvirel.presentation.document.ReaderToolbarView toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        id = R.id.dictionaryView;
        View dictionaryViewView = rootView.findViewById(id);
        if (dictionaryViewView == null) {
            return missing(rootView, id);
        }
        // Example: a tree with toolbar and dictionaryView but no loaderProgress passes both checks
        // here. It then throws from DictionaryLoaderBinding, naming loaderProgress.
        DictionaryFullBinding dictionaryView = DictionaryFullBinding.bind(dictionaryViewView);
        // The root cast happens last, so the nested checks run before a non-LinearLayout root
        // causes ClassCastException.
        return new FragmentDictionaryFullBinding((android.widget.LinearLayout) rootView, toolbar, dictionaryView);
    }

    private static FragmentDictionaryFullBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
