/*
 * Gives typed access to the end-of-preview screen's toolbar and return button through the
 * data-binding library. The constructor looks both ids up from the root once. With no null check,
 * either field is null when the root lacks that id. inflate and bind let DataBindingUtil create
 * the instance.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/fragment_end_of_preview_epub.xml: the views with an id, looked up once from the root.
 */
public class FragmentEndOfPreviewEpubBinding extends ViewDataBinding {
    public final com.solvirel.presentation.document.ReaderToolbarView toolbar;
    public final androidx.appcompat.widget.AppCompatButton buttonReturn;

    public FragmentEndOfPreviewEpubBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A cast of null yields null, so this line never fails for an absent toolbar id.
        this.toolbar = (com.solvirel.presentation.document.ReaderToolbarView) root.findViewById(R.id.toolbar);
        this.buttonReturn = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.buttonReturn);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Throws ClassCastException if the root given to the base class is not a LinearLayout.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static FragmentEndOfPreviewEpubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static FragmentEndOfPreviewEpubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent and parent go straight to DataBindingUtil, which inflates the layout and
        // returns the binding for it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_end_of_preview_epub, parent, attachToParent);
    }

    public static FragmentEndOfPreviewEpubBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
