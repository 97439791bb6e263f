package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/search_document_unavailable.xml: the views with an id, looked up once from the root.
 */
public class SearchDocumentUnavailableBinding extends ViewDataBinding {
    public final component.TextView unavailableText;

    public SearchDocumentUnavailableBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.unavailableText = (component.TextView) root.findViewById(R.id.unavailableText);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return (android.widget.FrameLayout) super.getRoot();
    }

    public static SearchDocumentUnavailableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchDocumentUnavailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_document_unavailable, parent, attachToParent);
    }

    public static SearchDocumentUnavailableBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
