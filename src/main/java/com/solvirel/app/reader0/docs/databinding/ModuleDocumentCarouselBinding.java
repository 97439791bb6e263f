/*
 * Holds a carousel module's list, title row, texts and view-all button as typed fields, each
 * filled once from the root during construction. Inflation and binding both go through
 * DataBindingUtil, which ends in this constructor. Because the fields are final, the binding keeps
 * the same view objects for as long as it lives.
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
 * Binding over layout/module_document_carousel.xml: the views with an id, looked up once from the root.
 */
public class ModuleDocumentCarouselBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout constraintLayoutModuleTitle;
    public final component.TextView carouselTitle;
    public final component.TextView textSubtitle;
    public final com.solvirel.app.ui.MoreButton viewAllButton;

    /**
     * Each lookup searches the whole tree from the root and returns the first match. An id absent
     * from the layout leaves its field null, and a view of a different class under an id throws a
     * ClassCastException.
     */
    public ModuleDocumentCarouselBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The list keeps its RecyclerView type, so callers can set its adapter and layout manager
        // through this field directly.
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recyclerView);
        this.constraintLayoutModuleTitle = (android.widget.LinearLayout) root.findViewById(R.id.constraintLayoutModuleTitle);
        this.carouselTitle = (component.TextView) root.findViewById(R.id.carouselTitle);
        this.textSubtitle = (component.TextView) root.findViewById(R.id.textSubtitle);
        // The button is cast to its own class, so only that view class or a subclass of it passes
        // here.
        this.viewAllButton = (com.solvirel.app.ui.MoreButton) root.findViewById(R.id.viewAllButton);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Casts on each call; a root that is not a LinearLayout fails here with a
        // ClassCastException.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleDocumentCarouselBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleDocumentCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_document_carousel, parent, attachToParent);
    }

    public static ModuleDocumentCarouselBinding bind(View root) {
        // The result is inferred as this class, so a tree bound to another binding class fails at
        // this return.
        return DataBindingUtil.bind(root);
    }
}
