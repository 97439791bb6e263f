/*
 * Wraps the empty-result overview layout in a data binding. The constructor looks up the title,
 * subtitle and three description points once from the root, and the static methods create
 * instances through DataBindingUtil.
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
 * Binding over layout/search_overview_result_empty.xml: the views with an id, looked up once from the root.
 */
public class SearchOverviewResultEmptyBinding extends ViewDataBinding {
    /**
     * All five text fields are set once in the constructor; each is null if the layout lacks its
     * id.
     */
    public final component.TextView searchNoResultOverviewDescriptionFirstPoint;
    public final component.TextView searchNoResultOverviewDescriptionSecondPoint;
    public final component.TextView searchNoResultOverviewDescriptionThirdPoint;
    public final component.TextView searchNoResultOverviewSubtitle;
    public final component.TextView searchNoResultOverviewTitle;

    public SearchOverviewResultEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each cast throws ClassCastException when the view with that id is not a
        // component.TextView, while a missing id only leaves the field null.
        this.searchNoResultOverviewDescriptionFirstPoint = (component.TextView) root.findViewById(R.id.searchNoResultOverviewDescriptionFirstPoint);
        this.searchNoResultOverviewDescriptionSecondPoint = (component.TextView) root.findViewById(R.id.searchNoResultOverviewDescriptionSecondPoint);
        this.searchNoResultOverviewDescriptionThirdPoint = (component.TextView) root.findViewById(R.id.searchNoResultOverviewDescriptionThirdPoint);
        this.searchNoResultOverviewSubtitle = (component.TextView) root.findViewById(R.id.searchNoResultOverviewSubtitle);
        this.searchNoResultOverviewTitle = (component.TextView) root.findViewById(R.id.searchNoResultOverviewTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchOverviewResultEmptyBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so no parent layout params are applied and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchOverviewResultEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_overview_result_empty, parent, attachToParent);
    }

    public static SearchOverviewResultEmptyBinding bind(View root) {
        // Returns any binding already held by root instead of making a new one.
        return DataBindingUtil.bind(root);
    }
}
