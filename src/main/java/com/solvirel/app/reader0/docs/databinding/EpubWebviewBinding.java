package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/epub_webview.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class EpubWebviewBinding {
    private final android.view.ViewGroup rootView;
    public final com.solvirel.presentation.document.epub.EpubWebview epubWebView;

    public EpubWebviewBinding(android.view.ViewGroup rootView, com.solvirel.presentation.document.epub.EpubWebview epubWebView) {
        this.rootView = rootView;
        this.epubWebView = epubWebView;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static EpubWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.epub_webview, parent);
        return bind(parent);
    }

    public static EpubWebviewBinding bind(View rootView) {
        int id;
        id = R.id.epubWebView;
        com.solvirel.presentation.document.epub.EpubWebview epubWebView = rootView.findViewById(id);
        if (epubWebView == null) {
            return missing(rootView, id);
        }
        return new EpubWebviewBinding((android.view.ViewGroup) rootView, epubWebView);
    }

    private static EpubWebviewBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
