/*
 * Wraps the publication module layout in a data binding. The constructor looks up the image, title
 * and subtitle once from the root, and the static methods create instances through
 * DataBindingUtil.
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
 * Binding over layout/search_publication_module.xml: the views with an id, looked up once from the root.
 */
public class SearchPublicationModuleBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so callers must cast it before using any method that View lacks.
     */
    public final android.view.View imagePublication;
    public final component.TextView textPublisherSubtitle;
    public final component.TextView textPublisherTitle;

    public SearchPublicationModuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // There are no null checks: a lookup that misses leaves its field null, and the two text
        // casts throw ClassCastException on a view of another type.
        this.imagePublication = root.findViewById(R.id.imagePublication);
        this.textPublisherSubtitle = (component.TextView) root.findViewById(R.id.textPublisherSubtitle);
        this.textPublisherTitle = (component.TextView) root.findViewById(R.id.textPublisherTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchPublicationModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchPublicationModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added to parent; the binding is returned either
        // way.
        return DataBindingUtil.inflate(inflater, R.layout.search_publication_module, parent, attachToParent);
    }

    public static SearchPublicationModuleBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
