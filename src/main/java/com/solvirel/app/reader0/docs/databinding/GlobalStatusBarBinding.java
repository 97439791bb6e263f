/*
 * Binds the global status bar, a merge layout whose views go straight into a caller's ViewGroup,
 * so the binding root is that parent rather than a view of its own. inflate adds the children to
 * parent and calls bind on parent. bind requires five ids and throws through missing at the first
 * one not found.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/global_status_bar.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class GlobalStatusBarBinding {
    /**
     * Typed ViewGroup because the root is whatever container received the merged children.
     */
    private final android.view.ViewGroup rootView;
    public final androidx.constraintlayout.widget.Group activeDownloadsContent;
    public final android.widget.ProgressBar downloadProgressBar;
    public final component.TextView downloadPercentage;
    public final component.TextView downloadText;
    public final component.TextView offlineText;

    public GlobalStatusBarBinding(android.view.ViewGroup rootView, androidx.constraintlayout.widget.Group activeDownloadsContent, android.widget.ProgressBar downloadProgressBar, component.TextView downloadPercentage, component.TextView downloadText, component.TextView offlineText) {
        this.rootView = rootView;
        this.activeDownloadsContent = activeDownloadsContent;
        this.downloadProgressBar = downloadProgressBar;
        this.downloadPercentage = downloadPercentage;
        this.downloadText = downloadText;
        this.offlineText = offlineText;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static GlobalStatusBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout cannot be inflated without a parent, so a null parent fails here with a
        // plain message instead of inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent because parent is non-null. bind then
        // searches all of parent, so a view already in parent with one of these ids can be found
        // before the new one.
        inflater.inflate(R.layout.global_status_bar, parent);
        return bind(parent);
    }

    public static GlobalStatusBarBinding bind(View rootView) {
        int id;
        id = R.id.activeDownloadsContent;
        androidx.constraintlayout.widget.Group activeDownloadsContent = rootView.findViewById(id);
        if (activeDownloadsContent == null) {
            return missing(rootView, id);
        }
        id = R.id.downloadProgressBar;
        android.widget.ProgressBar downloadProgressBar = rootView.findViewById(id);
        if (downloadProgressBar == null) {
            return missing(rootView, id);
        }
        id = R.id.downloadPercentage;
        component.TextView downloadPercentage = rootView.findViewById(id);
        if (downloadPercentage == null) {
            return missing(rootView, id);
        }
        id = R.id.downloadText;
        component.TextView downloadText = rootView.findViewById(id);
        if (downloadText == null) {
            return missing(rootView, id);
        }
        id = R.id.offlineText;
        component.TextView offlineText = rootView.findViewById(id);
        if (offlineText == null) {
            return missing(rootView, id);
        }
        // Any ViewGroup passes this cast, so bind accepts whatever container inflate used.
        return new GlobalStatusBarBinding((android.view.ViewGroup) rootView, activeDownloadsContent, downloadProgressBar, downloadPercentage, downloadText, offlineText);
    }

    private static GlobalStatusBarBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
